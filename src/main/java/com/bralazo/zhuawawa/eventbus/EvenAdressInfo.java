package com.bralazo.zhuawawa.eventbus;

/**
 * 在地址管理里选定的收货地址，发给下单的页面。addr 是整行地址（省市区加详细地址）。
 */
public class EvenAdressInfo {
    private String id;
    private String name;
    private String mobile;
    private String addr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }
}
