/*
 * Reads the app's versionName for the running package from PackageManager. A failed lookup is
 * printed and becomes "", so callers never see the checked exception.
 */
package com.bralazo.zhuawawa.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * App 信息
 */
public class AppUtils {

    /**
     * 清单里的 versionName；取不到时为空串。
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
