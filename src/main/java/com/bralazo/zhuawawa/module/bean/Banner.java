/*
 * Plain holder with a getter and setter for each of its two strings; nothing is checked or
 * transformed.
 */
package com.bralazo.zhuawawa.module.bean;

/**
 * System/getBanner 的一项：图片地址 pic 和标题 title。
 */
public class Banner {
    private String title;
    private String pic;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
