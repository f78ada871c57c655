// Stand-in for the naturs logger's AndroidLogAdapter (not served): writes to android.util.Log under a tag.
package com.github.naturs.logger.android.adapter;

import android.util.Log;

public class AndroidLogAdapter {

    private final String tag;
    private final boolean showThreadInfo;

    /** showThreadInfo: each message is prefixed with the name of the thread that logged it. */
    public AndroidLogAdapter(String tag, boolean showThreadInfo) {
        this.tag = tag;
        this.showThreadInfo = showThreadInfo;
    }

    public void log(int priority, String message) {
        if (showThreadInfo) message = "[" + Thread.currentThread().getName() + "] " + message;
        Log.println(priority, tag, message);
    }
}
