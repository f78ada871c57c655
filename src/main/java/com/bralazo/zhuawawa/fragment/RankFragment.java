/*
 * Shows a ranking page in a WebView. Its address is built from the url_rank string resource with
 * the stored token and uid appended. initData builds that address, sets a transparent background
 * and turns on JavaScript, file access and DOM storage, then loads it. The fragment listens on the
 * default EventBus from onCreate to onDestroy. A ReloadUrl event rebuilds the address from the
 * current token and uid and reloads the page. The static removeCookie and synCookies helpers clear
 * or set cookies in the shared CookieManager.
 */
package com.bralazo.zhuawawa.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;

import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.base.IBaseFragment;
import com.bralazo.zhuawawa.eventbus.ReloadUrl;
import com.bralazo.zhuawawa.utils.AppCommonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RankFragment extends IBaseFragment {

    @Bind(R.id.webViewRank)
    WebView mWebView;
    String url;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_rank;
    }

    @Override
    public void initView() {
        mWebView.loadUrl(url);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with unregister in onDestroy, so events stop reaching the fragment once it is
        // destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReLoadUrlEvent(ReloadUrl event) {
        // Rebuilt rather than reused so that a changed token or uid reaches the page; main-thread
        // delivery is needed because WebView calls must run on the UI thread.
        url = getResources().getString(R.string.url_rank) + "&token=" + AppCommonUtils.getLoacalToken() + "&uid=" + AppCommonUtils.getLoacalId();
        mWebView.loadUrl(url);
    }

    @Override
    public void initData() {
        url = getResources().getString(R.string.url_rank) + "&token=" + AppCommonUtils.getLoacalToken() + "&uid=" + AppCommonUtils.getLoacalId();
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings settings = mWebView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.loadUrl(url);
    }

    public static void removeCookie(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    public void synCookies(Context context, String url, String cookies) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, cookies);
        cookieManager.getCookie(url);
        // From Lollipop on, CookieManager stores cookies itself, so CookieSyncManager is used only
        // on older versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context).sync();
        }
    }
}
