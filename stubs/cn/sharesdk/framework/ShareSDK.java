/*
 * Each call builds a new object, so listeners and db are never shared.
 */
package cn.sharesdk.framework;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/** Stand-in for ShareSDK's entry point: hands out the sign-in/share platform stand-ins by name. */
public class ShareSDK {

    /** A new platform object for the name, or null when no such platform is known. */
    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) return new Wechat();
        if (QQ.NAME.equals(name)) return new QQ();
        return null;
    }
}
