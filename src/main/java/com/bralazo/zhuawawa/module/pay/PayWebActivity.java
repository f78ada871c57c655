/*
 * Hosts a payment page in a WebView. initData takes the url extra, appends the local token, user
 * id and pf=android, and enables JavaScript, DOM storage and file access. It then loads the page
 * through PayWebviewClient, which hands alipay and weixin pay links to other apps via ACTION_VIEW
 * and lets the WebView load everything else. Back walks the page history before closing, and the
 * activity finishes itself whenever it is paused.
 */
package com.bralazo.zhuawawa.module.pay;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.base.IBaseActivity;
import com.bralazo.zhuawawa.utils.AppCommonUtils;
import com.hss01248.dialog.StyledDialog;

public class PayWebActivity extends IBaseActivity {
    @Bind(R.id.buy_webview)
    WebView webView;
    String url;
    Dialog progressDialog;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_buy_diamond_webview;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        url = getIntent().getStringExtra("url");
        url = url + "&token=" + AppCommonUtils.getLoacalToken() + "&uid=" + AppCommonUtils.getLoacalId() + "&pf=android";
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        // 设置支持javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);

        webView.setWebViewClient(new PayWebviewClient());
        webView.loadUrl(url);
    }


    @Override
    protected void initEvent() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // Back is routed to goBack, so a back press first steps through the page history.
        goBack();
    }

    private void goBack() {
        WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
        int currentIndex = mWebBackForwardList.getCurrentIndex();
        // Going back needs both canGoBack and a current history index of at least 1; at index 0,
        // the first page, the activity finishes instead.
        if ((webView != null) && webView.canGoBack() && currentIndex >= 1) {
            // 如果有上一个网页可以返回，返回上一个网页
            webView.goBack();
        } else {
            // 退出WebView
            finish();
        }
    }

    //清除WebView同步到内存中的cookie
    public static void removeCookie(Context context) {
        // createInstance must come before CookieSyncManager.getInstance, which needs an existing
        // instance. removeAllCookie clears every WebView cookie in the app, not just this page's.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 同步一下cookie
     */
    public void synCookies(Context context, String url, String cookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, cookie);//如果没有特殊需求，这里只需要将session id以"key=value"形式作为cookie即可
        cookieManager.getCookie(url);
        // The cookie store is synced explicitly through CookieSyncManager only below Lollipop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context).sync();
        }
    }

    public void startProgressDialog() {
        // The dialog is built once and reused; stopProgressDialog nulls it, so the next start
        // builds a fresh one.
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

    private class PayWebviewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true keeps the WebView from loading the URL itself; only unmatched URLs
            // return false and load in place.
            boolean override = true;
            // 如果有需要额外处理的请求或规则
            if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                try {
                    PayWebActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse(url)));
                } catch (Exception e) {
                    new AlertDialog.Builder(PayWebActivity.this).setMessage("未检测到支付宝客户端，请安装后重试。")
                            .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                    PayWebActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                }
                            }).setNegativeButton("取消", null).show();
                }
            } else if (url.startsWith("weixin://wap/pay?")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                PayWebActivity.this.startActivity(intent);
            } else {
                override = false;
            }
            return override;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause, including leaving for a payment app, finishes this activity, so returning
        // from payment lands on the previous screen.
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }
}
