/*
 * Keeps push tags in a static in-process set; init only logs, unlike the JPush SDK, which starts
 * its push service and registers the device.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the JPush push SDK (no push server here). It keeps the device's push tags in
 * this process, which is what the app's calls change; no notification ever arrives.
 */
public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static boolean debugMode;
    private static final Set<String> tags = new LinkedHashSet<>();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static synchronized void init(Context context) {
        if (debugMode) Log.d(TAG, "init " + context.getPackageName());
    }

    public static synchronized void deleteAlias(Context context, int sequence) {
        // no alias is ever set in this process: nothing to remove
        if (debugMode) Log.d(TAG, "deleteAlias seq=" + sequence);
    }

    /** Replaces the tags with the given set. */
    public static synchronized void setTags(Context context, int sequence, Set<String> newTags) {
        tags.clear();
        if (newTags != null) tags.addAll(newTags);
        if (debugMode) Log.d(TAG, "setTags seq=" + sequence + " " + tags);
    }

    public static synchronized void deleteTags(Context context, int sequence, Set<String> oldTags) {
        if (oldTags != null) tags.removeAll(oldTags);
        if (debugMode) Log.d(TAG, "deleteTags seq=" + sequence + " " + tags);
    }
}
