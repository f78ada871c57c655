/*
 * Holds three strings with accessors; icon has a getter only, so it cannot be set through this
 * class's methods.
 */
package com.bralazo.zhuawawa.model;

/**
 * 一种支付方式：id、名字和图标地址。
 */
public class PayModel {
    private String id;
    private String name;
    private String icon;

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

    public String getIcon() {
        return icon;
    }
}
