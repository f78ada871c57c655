/*
 * Converts dp to pixels with rounding and sorts the active network into "WIFI", "2G", "3G", "4G",
 * "5G", "无网络" or "未知" using ConnectivityManager's type and subtype.
 */
package com.pelmebex.mylibrary.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 设备相关：尺寸换算、网络类型。
 */
public class Util_device {

    /**
     * dp 换成像素，四舍五入。
     */
    public static int dp2Px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // The cast truncates toward zero, so the half is added away from zero. At density 3, 1.5dp
        // gives 4.5 + 0.5 = 5, and -1.5dp gives -4.5 - 0.5 = -5.
        return (int) (dp * density + (dp >= 0 ? 0.5f : -0.5f));
    }

    /**
     * 当前网络，按国内的叫法："WIFI"、"2G"、"3G"、"4G"、"5G"；没有网络为 "无网络"，认不出的移动网络为 "未知"。
     * 需要 ACCESS_NETWORK_STATE 权限。
     */
    public static String getNetTypeInChina(Context context) {
        // Uses the application context, so passing an Activity does not tie the system service to
        // it.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing service, no active network, or a network that is present but not connected all
        // count as "无网络".
        if (info == null || !info.isConnected()) {
            return "无网络";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Connected networks that are neither Wi-Fi nor mobile, for example Ethernet, give "未知".
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "未知";
        }
        // The mobile subtype decides the generation. IWLAN is grouped with LTE as "4G".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            // Subtypes not listed above are matched by their reported name, case-insensitively.
            default:
                // 国内三种 3G 制式的名字也算 3G
                String subtypeName = info.getSubtypeName();
                if ("TD-SCDMA".equalsIgnoreCase(subtypeName)
                        || "WCDMA".equalsIgnoreCase(subtypeName)
                        || "CDMA2000".equalsIgnoreCase(subtypeName)) {
                    return "3G";
                }
                return "未知";
        }
    }
}
