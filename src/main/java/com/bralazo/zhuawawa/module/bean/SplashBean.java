/*
 * Models the startup data under data. launchscreen.info gives the splash image address,
 * is_close_rp is read as an int, and user_guid is a list of guide image strings. Every field is
 * read-only after parsing.
 */
package com.bralazo.zhuawawa.module.bean;

import java.util.List;

/**
 * System/init 的返回：启动图、红包开关、两张引导图。
 */
public class SplashBean extends BaseRespose {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private LaunchscreenBean launchscreen;
        /**
         * An int field reads as 0 when the key is missing, so a caller cannot tell that apart from
         * a sent 0.
         */
        private int is_close_rp;
        private List<String> user_guid;

        public LaunchscreenBean getLaunchscreen() {
            return launchscreen;
        }

        public int getIs_close_rp() {
            return is_close_rp;
        }

        public List<String> getUser_guid() {
            return user_guid;
        }
    }

    /**
     * info 是启动图的地址。
     */
    public static class LaunchscreenBean {
        private String info;

        public String getInfo() {
            return info;
        }
    }
}
