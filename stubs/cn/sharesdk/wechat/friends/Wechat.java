/*
 * NAME is what OnekeyShare.show always shares to, and it keys the authorize identity.
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

/** Stand-in for ShareSDK's WeChat platform (see Platform for what it does here). */
public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }
}
