/*
 * Event object with one public int field, shareCode, set by whoever creates it.
 */
package com.bralazo.zhuawawa.eventbus;

/**
 * 分享成功
 */

public class ShareScusseEvent {
    public int shareCode;
}
