/*
 * Adds one DataBean to BaseRespose; its single string info is read through getInfo and has no
 * setter.
 */
package com.bralazo.zhuawawa.module.bean;

/**
 * SiSi/getChannelKey 的返回：info 是进频道用的 key。
 */
public class GetChannelKeyBean extends BaseRespose {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String info;

        public String getInfo() {
            return info;
        }
    }
}
