/*
 * Adds a DataBean to BaseRespose. all_num is the total count as a string, and info is one page of
 * InfoBean entries. Each entry is a caught doll with its status code, three exchange values and a
 * local selection mark.
 */
package com.bralazo.zhuawawa.module.bean;

import java.io.Serializable;
import java.util.List;

/**
 * SiSi/getNotTakenWawaByUid 的返回：抓中总次数 all_num 和一页娃娃 info。
 */
public class MyWaWaBean extends BaseRespose {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Kept as a string, so any arithmetic needs a parse first.
         */
        private String all_num;
        private List<InfoBean> info;

        public String getAll_num() {
            return all_num;
        }

        public List<InfoBean> getInfo() {
            return info;
        }

        /**
         * 一个抓到的娃娃。Serializable，选中的几个整个交给 OrderWaWaActivity。
         * stat：1 抓取成功，2 获赠送，3 已发货（remark2 是运单号），4 已兑换，5 已赠送，8 已提交邮寄申请。
         * exchange_price、score、exchange_money 是兑换成乐币、积分、现金的数目。
         */
        public static class InfoBean implements Serializable {
            private String doll_id;
            private String name;
            private String img;
            private String play_time;
            /**
             * An int, so an entry never filled reads 0, which is none of the listed codes.
             */
            private int stat;
            /**
             * Only meaningful when stat is 3.
             */
            private String remark2;
            private String exchange_price;
            private String score;
            private String exchange_money;
            /**
             * 不是服务器的字段：列表里的选中标记，"1" 选中，"0" 未选。
             */
            private String remoteUid;

            public String getDoll_id() {
                return doll_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImg() {
                return img;
            }

            public String getPlay_time() {
                return play_time;
            }

            public int getStat() {
                return stat;
            }

            public String getRemark2() {
                return remark2;
            }

            public String getExchange_price() {
                return exchange_price;
            }

            public String getScore() {
                return score;
            }

            public String getExchange_money() {
                return exchange_money;
            }

            public String getRemoteUid() {
                return remoteUid;
            }

            public void setRemoteUid(String remoteUid) {
                this.remoteUid = remoteUid;
            }
        }
    }
}
