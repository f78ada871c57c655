/*
 * Stands in for QMUI's util.QMUIDisplayHelper (com.qmuiteam.qmui; the served 2.x needs AndroidX):
 * dp to pixels on the context's display metrics.
 */
package com.qmuiteam.qmui.util;

import android.content.Context;

public class QMUIDisplayHelper {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
