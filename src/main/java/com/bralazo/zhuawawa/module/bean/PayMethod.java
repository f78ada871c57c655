/*
 * One payment option: balance, money, if_check, memo, wxurl and aliurl, all Strings with plain
 * accessors. Amounts need parsing before any arithmetic.
 */
package com.bralazo.zhuawawa.module.bean;

public class PayMethod {
    /**
     * Spelled getbalance and setbalance with a lowercase b, matching PayBean.DatasBean; callers
     * must use these names as written.
     */
    public String getbalance() {
        return balance;
    }

    public void setbalance(String balance) {
        this.balance = balance;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    private String balance;
    private String money;
    private String if_check;
    private String memo;
    private String wxurl;
    private String aliurl;

    public String getIf_check() {
        return if_check;
    }

    public void setIf_check(String if_check) {
        this.if_check = if_check;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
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
}
