/*
 * Loads an in-app web page from the caller's url and optional titleRes image, adding the local
 * token and user id to its query. Pages get two JavaScript bridges: share calls
 * ShareCodeActivity.showShare, and JumpWithEvent posts ToHotEvent, opens HomeActivity and closes
 * this screen. Links with the wawa scheme go to other activities, all other links load inside the
 * WebView, and on destroy every WebView cookie is cleared.
 */
package com.bralazo.zhuawawa.module.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.github.naturs.logger.Logger;
import com.bralazo.zhuawawa.HomeActivity;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.base.IBaseActivity;
import com.bralazo.zhuawawa.eventbus.ToHotEvent;
import com.bralazo.zhuawawa.utils.AppCommonUtils;
import com.bralazo.zhuawawa.widget.BarClickListener;
import com.bralazo.zhuawawa.widget.BarView2;
import com.hss01248.dialog.StyledDialog;

import org.greenrobot.eventbus.EventBus;

public class AppWebActivity extends IBaseActivity {
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.barView)
    BarView2 barView;
    String url;
    int titleRes;
    Dialog progressDialog;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_webview;
    }

    @Override
    public void initData() {
        url = getIntent().getStringExtra("url");
        // 0 is the default when the extra is absent and means keep the bar's own title.
        titleRes = getIntent().getIntExtra("titleRes", 0);
        if (titleRes != 0) {
            barView.setBarTitleNameImg(titleRes);
        }
        barView.setBarOnClickListener(new BarClickListener() {
            @Override
            public void backOnClick() {
                finish();
            }

            @Override
            public void customOnClick() {

            }
        });
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new ExampleWebViewClient());
        Logger.d("url=" + url);
        if (!url.contains("?")) {
            url = url + "?";
        }
        webview.loadUrl(url + "&token=" + AppCommonUtils.getLoacalToken() + "&uid=" + AppCommonUtils.getLoacalId());
        // The names JumpWithEvent and share are what page scripts call; on API 17 and later only
        // methods marked @JavascriptInterface are reachable from script.
        webview.addJavascriptInterface(new JumpEvent(), "JumpWithEvent");
        webview.addJavascriptInterface(new Share(), "share");

        // This client replaces the ExampleWebViewClient set above, so only this one handles
        // navigation.
        webview.setWebViewClient(
                new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        if ("wawa".equals(Uri.parse(url).getScheme())) {

                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                                    .parse(url));
                            startActivity(intent);
                        } else {
                            view.loadUrl(url);
                        }
                        return true;
                    }
                }
        );
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        webview.loadUrl("");
        // removeCookie clears every WebView cookie in the app on each destroy, so sessions set by
        // the page do not outlive the screen.
        removeCookie(this);
    }

    //清除WebView同步到内存中的cookie
    public static void removeCookie(Context context) {
        // createInstance must run first, because CookieSyncManager.getInstance requires an
        // existing instance.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    public void synCookies(Context context, String url, String cookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, cookie);//如果没有特殊需求，这里只需要将session id以"key=value"形式作为cookie即可
        cookieManager.getCookie(url);
        // The explicit sync runs only below Lollipop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context).sync();
        }
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initEvent() {

    }

    /**
     * Replaced later in initData by the anonymous client; its overrides only load links in place
     * or defer to the parent.
     */
    private class ExampleWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }


        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }


    }

    public void startProgressDialog() {
        // The dialog is built lazily and reused; stopProgressDialog nulls it, so the next start
        // builds a new one.
        if (progressDialog == null) {
            progressDialog = StyledDialog.buildLoading().setActivity(this).show();
        }
        progressDialog.show();
    }

    public void stopProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }


    public final class Share {
        /**
         * Runs on the WebView's script bridge thread, not the main thread. The argument order
         * changes here: showShare receives link before content.
         */
        @JavascriptInterface
        public void showShare(String title, String content, String link, String imageUrl) {
            ShareCodeActivity.showShare(AppWebActivity.this, title, link, content, imageUrl);
        }
    }

    public final class JumpEvent {
        @JavascriptInterface
        public void jumpToActivity() {
            // The event is posted before HomeActivity starts, and this screen then finishes, so
            // back does not return to the page.
            EventBus.getDefault().post(new ToHotEvent());
            Intent intent = new Intent(AppWebActivity.this, HomeActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
