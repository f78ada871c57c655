package com.mob;

import android.content.Context;

/**
 * Stand-in for the MobSDK core that the sign-in/share SDK (cn.sharesdk) starts with: it only keeps
 * the application context; the sign-in and share stand-ins need nothing else from it.
 */
public class MobSDK {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }
}
