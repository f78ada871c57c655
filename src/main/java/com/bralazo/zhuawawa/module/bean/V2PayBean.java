/*
 * Models the recharge page under data. It holds the current balance string and two lists of
 * purchasable items: coin packages (coins) and weekly or monthly cards (card). Each item has an
 * if_check flag that the list adapter rewrites in place to move the on-screen selection. All
 * amounts stay strings, and the adapter builds display text from them without parsing.
 */
package com.bralazo.zhuawawa.module.bean;

import java.util.List;

/**
 * Pay/get_recharge_package 的返回：余额、乐币套餐 coins 和周卡月卡 card。
 */
public class V2PayBean extends BaseRespose {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Has a setter so the balance can be updated locally after parsing.
         */
        private String balance;
        private List<CoinsBean> coins;
        private List<CardBean> card;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public List<CoinsBean> getCoins() {
            return coins;
        }

        public List<CardBean> getCard() {
            return card;
        }

        /**
         * 乐币套餐：money 元买 diamond_num 个乐币，memo 是附言（如赠送），if_check 为 "1" 是选中的一项。
         */
        public static class CoinsBean {
            private String id;
            /**
             * Displayed with a prefix by PayListRecyclerListAdapter: money "6" shows as "¥6".
             */
            private String money;
            /**
             * Displayed with a suffix by PayListRecyclerListAdapter: "60" shows as "60乐币".
             */
            private String diamond_num;
            private String memo;
            /**
             * Only the exact string "1" counts as selected. Any other value, or null, is
             * unselected.
             */
            private String if_check;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMoney() {
                return money;
            }

            public String getDiamond_num() {
                return diamond_num;
            }

            public String getMemo() {
                return memo;
            }

            public String getIf_check() {
                return if_check;
            }

            /**
             * PayListRecyclerListAdapter.setCheck and setAllNoCheck write "1" or "0" here, so the
             * selection lives in these parsed beans themselves.
             */
            public void setIf_check(String if_check) {
                this.if_check = if_check;
            }
        }

        /**
         * 周卡、月卡：图片 img 和说明 text，买下立得 diamond_num 个乐币，if_check 为 "1" 是选中的一张。
         */
        public static class CardBean {
            private String id;
            private String img;
            private String text;
            private String diamond_num;
            private String if_check;

            public String getDiamond_num() {
                return diamond_num;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getImg() {
                return img;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getIf_check() {
                return if_check;
            }

            /**
             * Lets a caller mark or clear a card in place, the same way the coin packages are
             * handled.
             */
            public void setIf_check(String if_check) {
                this.if_check = if_check;
            }
        }
    }
}
