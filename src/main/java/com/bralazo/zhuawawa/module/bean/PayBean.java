/*
 * Response describing payment options. data holds an app_id, an int balance, a list of CardBean
 * entries and a list of PayMethod coins. Each CardBean carries an image, text, an int balance,
 * wxurl and aliurl links and an if_check string. Accessors do no conversion, so callers read every
 * value in its stored type.
 */
package com.bralazo.zhuawawa.module.bean;

import java.util.List;

public class PayBean extends BaseRespose {

    DatasBean data;

    public DatasBean getData() {
        return data;
    }

    public void setData(DatasBean data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so every DatasBean holds a reference to the PayBean that encloses
     * it.
     */
    public class DatasBean {

        int app_id;
        /**
         * balance is an int here, while PayMethod keeps its balance as a String, so convert one
         * before comparing them.
         */
        int balance;
        List<CardBean> card;

        public List<PayMethod> getCoins() {
            return coins;
        }

        public void setCoins(List<PayMethod> coins) {
            this.coins = coins;
        }

        List<PayMethod> coins;

        public int getApp_id() {
            return app_id;
        }

        public void setApp_id(int app_id) {
            this.app_id = app_id;
        }

        /**
         * The accessors are spelled getbalance and setbalance with a lowercase b; this class has
         * no getBalance.
         */
        public int getbalance() {
            return balance;
        }

        public void setbalance(int balance) {
            this.balance = balance;
        }

        public List<CardBean> getCard() {
            return card;
        }

        public void setCard(List<CardBean> card) {
            this.card = card;
        }

        public class CardBean {

            private String aliurl;
            private String img;
            private String text;
            private int balance;
            /**
             * money and memo are Strings with no accessors in this class.
             */
            private String money;
            private String if_check;
            private String memo;
            private String wxurl;

            /**
             * Despite the "is" prefix this returns the raw String, so test its content rather than
             * treating it as a boolean.
             */
            public String isIf_check() {
                return if_check;
            }

            public void setIf_check(String if_check) {
                this.if_check = if_check;
            }

            public int getBalance() {
                return balance;
            }

            public void setBalance(int balance) {
                this.balance = balance;
            }

            public String getWxurl() {
                return wxurl;
            }

            public void setWxurl(String wxurl) {
                this.wxurl = wxurl;
            }

            public String getAliurl() {
                return aliurl;
            }

            public void setAliurl(String aliurl) {
                this.aliurl = aliurl;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }
        }
    }
}
