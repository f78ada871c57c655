/*
 * Reads the app's versionName from the PackageManager and puts plain text on the system clipboard.
 */
package com.pelmebex.mylibrary.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * App 信息、剪贴板
 */
public class Util_app {

    /**
     * 清单里的 versionName；取不到（包括 context 还没有的时候）为空串。
     */
    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            String versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            // Both a null versionName and any exception, such as the package not being found, come
            // back as "". Callers never get null.
            return versionName == null ? "" : versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 把文字放进剪贴板。
     */
    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The clip label is "text". Only the content matters to readers of the clipboard. No
            // clipboard service means the call does nothing.
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
