/*
 * Carries the share content under data as four plain strings: title, desc, url and img. All four
 * have getters. Only title and url have setters, so those two can be replaced after parsing while
 * desc and img stay as the server sent them.
 */
package com.bralazo.zhuawawa.module.bean;

/**
 * Act/share 的返回：分享的标题、描述、链接和图片。
 */
public class ShareBean extends BaseRespose {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        private String desc;
        private String url;
        private String img;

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
