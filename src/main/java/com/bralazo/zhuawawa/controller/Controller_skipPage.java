/*
 * Static helper that opens the shared in-app web page. toCommonWebView starts AppWebActivity with
 * the given url and a title drawable id, both passed as Bundle extras.
 */
package com.bralazo.zhuawawa.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.module.user.AppWebActivity;
import com.pelmebex.mylibrary.util.Util_skipPage;

/**
 * 界面跳转
 */
public class Controller_skipPage {

    protected static final String tag = Controller_skipPage.class.getSimpleName();


    /**
     * 公用网页
     *
     * @param context
     * @param url
     */
    public static void toCommonWebView(Context context, String url) {
        // The base intent comes from Util_skipPage.getRightIntent for this context, and setClass
        // then fixes the target screen.
        Intent intent = Util_skipPage.getRightIntent(context);
        intent.setClass(context, AppWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // The key is named titleRes, but the value is a drawable id, so the receiver gets an image
        // resource.
        bundle.putInt("titleRes", R.drawable.title_top);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


}
