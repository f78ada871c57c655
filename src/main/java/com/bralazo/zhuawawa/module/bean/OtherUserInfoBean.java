/*
 * Models another user's home page as two parts under data: info holds the profile (id, nickname,
 * avatar, sex) and list holds the dolls that user caught, each a name and an image address.
 * Callers go through getData() and then getInfo() or getList(). Each level stays null when its key
 * is absent from the json, so a user with no catches may give a null list rather than an empty
 * one.
 */
package com.bralazo.zhuawawa.module.bean;

import java.util.List;

/**
 * SiSi/getUserHome 的返回：别人的资料 info 和他抓到的娃娃 list。
 */
public class OtherUserInfoBean extends BaseRespose {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private InfoBean info;
        private List<ListBean> list;

        public InfoBean getInfo() {
            return info;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class InfoBean {
            private String id;
            private String user_nicename;
            private String avatar;
            private String sex;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUser_nicename() {
                return user_nicename;
            }

            public void setUser_nicename(String user_nicename) {
                this.user_nicename = user_nicename;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }
        }

        /**
         * One caught doll. name is shown as text and img is its picture address. img has a getter
         * only, so it is set by parsing alone.
         */
        public static class ListBean {
            private String name;
            private String img;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
