/*
 * Plain holder of seven fields. Each getter and setter stores and returns its value unchanged,
 * with no checks.
 */
package com.bralazo.zhuawawa.model;

import java.io.Serializable;

/**
 * 一条消息：房间里的弹幕和结果（messageType 见 MessageType），也借来装抓取记录和系统通知的一行。
 * 借用时各字段装什么由填它的地方决定（例如房间记录里 uid 放的是时间），不要按名字去猜。
 * Serializable，以 "item" 交给 VideoPlayerActivity。
 */
public class DanmuMessage implements Serializable {
    private String id;
    private String uid;
    private String remoteUid;
    private String userName;
    private String avator;
    /**
     * The only primitive field, so it reads 0 until set, while the string fields read null.
     */
    private int messageType;
    private String messageContent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRemoteUid() {
        return remoteUid;
    }

    public void setRemoteUid(String remoteUid) {
        this.remoteUid = remoteUid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }
}
