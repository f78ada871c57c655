// Stand-in for utilcode's ToastUtils (com.blankj.utilcode.util; the served 1.30.x needs AndroidX):
// a short Toast on the Application, shown on the main thread.
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastUtils {

    private ToastUtils() {
    }

    /** Empty text shows nothing. */
    public static void showShort(final CharSequence text) {
        if (TextUtils.isEmpty(text)) return;
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) show.run();
        else new Handler(Looper.getMainLooper()).post(show);
    }
}
