// Stand-in for play-services' internal zzbha (not served at a version that has it): zzaP(context) gives
// the package look-ups that common.util.zzd makes, over the context's PackageManager.
package com.google.android.gms.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class zzbha {

    private final Context context;

    private zzbha(Context context) {
        this.context = context;
    }

    public static zzbha zzaP(Context context) {
        Context app = context.getApplicationContext();
        return new zzbha(app != null ? app : context);
    }

    public PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }

    public ApplicationInfo getApplicationInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }
}
