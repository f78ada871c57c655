/*
 * Asks the package manager, obtained through zzbha.zzaP, about an installed package by name. One
 * method reads the integer stored under the gms version meta-data key, and the other tests the
 * package's stopped flag. Both catch NameNotFoundException and fall back to a default value.
 */
package com.google.android.gms.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.android.gms.internal.zzbha;

public final class zzd {
    @Nullable
    private static PackageInfo getPackageInfo(Context context, String packageName) {
        PackageInfo packageInfo;
        try {
            // Without PackageManager.GET_META_DATA, applicationInfo.metaData is not filled in.
            packageInfo = zzbha.zzaP(context).getPackageInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        return packageInfo;
    }

    public static int zzA(Context context, String packageName) {
        // The result stays -1 when the package is unknown, has no application info or meta-data,
        // or lacks the key.
        int version = -1;
        PackageInfo packageInfo = getPackageInfo(context, packageName);
        if (!(packageInfo == null || packageInfo.applicationInfo == null)) {
            Bundle bundle = packageInfo.applicationInfo.metaData;
            if (bundle != null) {
                version = bundle.getInt("com.google.android.gms.version", -1);
            }
        }
        return version;
    }

    public static boolean zzC(Context context, String packageName) {
        // An unknown package counts as not stopped, because the caught exception leaves this flag
        // false.
        boolean stopped = false;
        try {
            if ((zzbha.zzaP(context).getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_STOPPED) != 0) {
                stopped = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return stopped;
    }
}
