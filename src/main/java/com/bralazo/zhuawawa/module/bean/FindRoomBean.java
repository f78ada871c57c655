/*
 * Response carrying one Games object as data, alongside the inherited code and descrp.
 */
package com.bralazo.zhuawawa.module.bean;

public class FindRoomBean extends BaseRespose {
    private Games data;

    public Games getData() {
        return data;
    }

    public void setData(Games data) {
        this.data = data;
    }
}
