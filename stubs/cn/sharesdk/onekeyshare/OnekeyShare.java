/*
 * Setters only store fields. show records this object as lastShown and always targets WeChat,
 * posting onComplete with ACTION_SHARE only when a callback is set; titleUrl, imageUrl, site,
 * siteUrl and ssoDisabled are never read.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Stand-in for ShareSDK's one-tap share sheet. No share service or platform picker exists here:
 * show() shares to WeChat as if the user picked it and it succeeded, answering the callback's
 * onComplete on a later pass of the main looper (the app's callbacks touch the UI). The last share
 * shown is kept so a check can see what was shared.
 */
public class OnekeyShare {
    private static OnekeyShare lastShown;

    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String url;
    private String site;
    private String siteUrl;
    private boolean ssoDisabled;
    private PlatformActionListener callback;

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        lastShown = this;
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        if (callback != null) {
            platform.setPlatformActionListener(callback);
            platform.answerComplete(Platform.ACTION_SHARE);
        }
    }

    /** Stand-in only: the share most recently shown, or null. */
    public static OnekeyShare getLastShown() {
        return lastShown;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }
}
