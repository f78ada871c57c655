// Stand-in for utilcode's LogUtils (com.blankj.utilcode.util; the served 1.30.x needs AndroidX):
// writes to android.util.Log, tagged with the calling class's simple name.
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    public static void i(Object... contents) {
        StringBuilder sb = new StringBuilder();
        if (contents != null) {
            for (Object content : contents) {
                if (sb.length() > 0) sb.append(' ');
                sb.append(content);
            }
        }
        // Always writes one plain line; utilcode's LogUtils by default wraps its output in a
        // border that shows the thread and the call site.
        Log.i(callerTag(), sb.toString());
    }

    private static String callerTag() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        for (StackTraceElement element : trace) {
            String cls = element.getClassName();
            if (!cls.equals(LogUtils.class.getName())) {
                String simple = cls.substring(cls.lastIndexOf('.') + 1);
                int inner = simple.indexOf('$');
                return inner > 0 ? simple.substring(0, inner) : simple;
            }
        }
        return "LogUtils";
    }
}
