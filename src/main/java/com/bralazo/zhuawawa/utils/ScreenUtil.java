/*
 * Two helpers that read the given Context: one hides the soft keyboard through InputMethodManager,
 * the other reads the screen width from the display metrics.
 */
package com.bralazo.zhuawawa.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 屏幕和软键盘
 */
public class ScreenUtil {

    /**
     * 收起 view 所在窗口的软键盘。
     */
    public static void hideSoftKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Any view attached to the window supplies the token. Flags 0 means no extra hide
            // conditions.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 屏幕宽度，像素。
     */
    public static int getScreenWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
