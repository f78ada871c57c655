// Stand-in for utilcode's Utils (com.blankj.utilcode.util; the served 1.30.x needs AndroidX): holds the
// Application and the started activities (through ActivityLifecycleCallbacks), for the other utils here.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class Utils {

    private static Application sApp;
    /** Live activities, oldest first. */
    static final List<Activity> ACTIVITIES = new ArrayList<>();

    private static final Application.ActivityLifecycleCallbacks CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            ACTIVITIES.remove(activity);
            ACTIVITIES.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // The resumed one becomes the top.
            ACTIVITIES.remove(activity);
            ACTIVITIES.add(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ACTIVITIES.remove(activity);
        }
    };

    private Utils() {
    }

    public static void init(Application app) {
        if (sApp == app) return;
        if (sApp != null) sApp.unregisterActivityLifecycleCallbacks(CALLBACKS);
        ACTIVITIES.clear();
        sApp = app;
        if (app != null) app.registerActivityLifecycleCallbacks(CALLBACKS);
    }

    /**
     * Throws when init was never called. utilcode 1.30.x instead looks the Application up by
     * reflection and initialises itself before failing.
     */
    public static Application getApp() {
        if (sApp == null) throw new IllegalStateException("Utils.init(app) was not called");
        return sApp;
    }
}
