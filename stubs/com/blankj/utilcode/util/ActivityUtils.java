// Stand-in for utilcode's ActivityUtils (com.blankj.utilcode.util; the served 1.30.x needs AndroidX):
// starts activities from the top activity, or from the Application as a new task; finishes them all.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** The most recently created or resumed activity that is not finishing, or null. */
    public static Activity getTopActivity() {
        for (int i = Utils.ACTIVITIES.size() - 1; i >= 0; i--) {
            Activity activity = Utils.ACTIVITIES.get(i);
            if (!activity.isFinishing()) return activity;
        }
        return null;
    }

    public static void startActivity(Class<? extends Activity> clz) {
        startActivity(null, clz);
    }

    public static void startActivity(Bundle extras, Class<? extends Activity> clz) {
        Context context = getTopActivity();
        if (context == null) context = Utils.getApp();
        Intent intent = new Intent(context, clz);
        if (extras != null) intent.putExtras(extras);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void finishAllActivities() {
        List<Activity> activities = new ArrayList<>(Utils.ACTIVITIES);
        for (int i = activities.size() - 1; i >= 0; i--) {
            activities.get(i).finish();
        }
    }
}
