/*
 * Plain holder of seven strings with getters and setters. The list adapters read name, img, price
 * and status, and the room fields deviceid, room_id and channel_stream travel with the same
 * object.
 */
package com.bralazo.zhuawawa.module.bean;

import java.io.Serializable;

/**
 * 一台娃娃机（房间）。Serializable，以 "item" 整个交给 PlayerActivity。
 */
public class Games implements Serializable {
    private String name;
    private String img;
    /**
     * Kept as text; the adapters append 币/次 to it unchanged, so "10" shows 10币/次.
     */
    private String price;
    /**
     * 房间状态，0 空闲，1 游戏中。
     */
    private String status;
    private String deviceid;
    /**
     * room_id and channel_stream keep their underscore names, and their accessors follow them
     * (getRoom_id).
     */
    private String room_id;
    private String channel_stream;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getChannel_stream() {
        return channel_stream;
    }

    public void setChannel_stream(String channel_stream) {
        this.channel_stream = channel_stream;
    }
}
