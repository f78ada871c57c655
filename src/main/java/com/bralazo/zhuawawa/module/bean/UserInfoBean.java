/*
 * Models the signed-in user's record under data: identity (id, token), profile (nickname, avatar,
 * sex), money (balance, score, pay_amount), messaging keys (chat_token, signaling_key), level
 * progress, card state and all_num. Most values are strings straight from the json. Setters exist
 * only for the fields that can be changed locally, such as profile and balance. Because the whole
 * json is stored as it arrives, any field added here is also read back from that stored copy.
 */
package com.bralazo.zhuawawa.module.bean;

/**
 * 登录、注册和 SiSi/getUserInfo 的返回。整段 json 原样存在 SPUtils 的 "userInfo" 下。
 */
public class UserInfoBean extends BaseRespose {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String token;
        private String user_nicename;
        private String avatar;
        private String sex;
        /**
         * balance, score and pay_amount are strings, so callers parse them before any arithmetic
         * and must handle null when a key is absent.
         */
        private String balance;
        private String score;
        private String pay_amount;
        private String chat_token;
        private String signaling_key;
        private String grade;
        private String grade_next;
        /**
         * A missing key leaves this at 0.0, which reads as no progress.
         */
        private double grade_process;
        /**
         * As an int this reads 0 when the key is missing, which is the same value as having no
         * card.
         */
        private int user_card;
        private String all_num;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getToken() {
            return token;
        }

        public String getUser_nicename() {
            return user_nicename;
        }

        public void setUser_nicename(String user_nicename) {
            this.user_nicename = user_nicename;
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

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getScore() {
            return score;
        }

        public String getPay_amount() {
            return pay_amount;
        }

        public String getChat_token() {
            return chat_token;
        }

        public String getSignaling_key() {
            return signaling_key;
        }

        public String getGrade() {
            return grade;
        }

        public String getGrade_next() {
            return grade_next;
        }

        /**
         * 当前等级的进度，百分数，可带小数。
         */
        public double getGrade_process() {
            return grade_process;
        }

        /**
         * 月卡：0 没有，1 今天可领，其它 已领。
         */
        public int getUser_card() {
            return user_card;
        }

        public String getAll_num() {
            return all_num;
        }
    }
}
