/*
 * Holds one room viewer, with fields named exactly like the json keys id, avatar, sex and
 * user_nicename so the parser can fill them by name. It has no logic of its own. Because it is
 * Serializable, a whole list of viewers can be put into a Bundle as a single extra.
 */
package com.bralazo.zhuawawa.module.bean;

import java.io.Serializable;

/**
 * 房间里的一个观众。Serializable，列表以 "list" 交给 OnlinesListActivity。
 */
public class OnlineBean implements Serializable {
    private String id;
    private String avatar;
    private String sex;
    /**
     * Keeps the json key's spelling; renaming the field stops the value from being filled.
     */
    private String user_nicename;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getUser_nicename() {
        return user_nicename;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }
}
