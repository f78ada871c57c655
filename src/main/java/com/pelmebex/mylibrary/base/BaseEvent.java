/*
 * Plain mutable message for EventBus. Subscribers tell events apart by comparing the public type
 * and action fields.
 */
package com.pelmebex.mylibrary.base;

/**
 * 通用的 EventBus 事件：type 是事件的种类，action 通常是发给谁或谁发的（类名）。
 * 例如 new BaseEvent(8, HomeActivity.class.getName())，WXPayEntryActivity 支付成功发 type 11。
 */
public class BaseEvent {

    public int type;
    public String action;

    public BaseEvent(int type, String action) {
        this.type = type;
        this.action = action;
    }
}
