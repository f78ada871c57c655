/*
 * Wraps the viewer list at data.list. Callers reach it through getData().getList(). Either step is
 * null when the json lacks that key.
 */
package com.bralazo.zhuawawa.module.bean;

import java.util.List;

/**
 * Live/getRoomWatchs 的返回：房间里的观众列表。
 */
public class OnlinesBean extends BaseRespose {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Has no setter, so only the json parser fills this list.
         */
        private List<OnlineBean> list;

        public List<OnlineBean> getList() {
            return list;
        }
    }
}
