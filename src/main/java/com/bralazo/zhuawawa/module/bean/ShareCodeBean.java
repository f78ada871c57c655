/*
 * Holds the invite page's data: the user's own code, an explanatory text, and the share content
 * (title, desc, url, img). The shape matches ShareBean plus the two invite fields. The inner key
 * "code" would clash with the response's own code, so it is mapped onto codeX through the
 * annotation.
 */
package com.bralazo.zhuawawa.module.bean;

import com.google.gson.annotations.SerializedName;

/**
 * SiSi/getInviteCode 的返回：我的邀请码、说明文字和分享的内容。
 */
public class ShareCodeBean extends BaseRespose {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * json 里的键是 "code"，和外层的响应码同名，所以字段叫 codeX。
         */
        @SerializedName("code")
        private String codeX;
        private String text;
        private String title;
        private String desc;
        private String url;
        private String img;

        /**
         * Returns the invite code read from data.code, not the response status code.
         */
        public String getCodeX() {
            return codeX;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImg() {
            return img;
        }
    }
}
