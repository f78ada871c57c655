// Stand-in for utilcode's StringUtils (com.blankj.utilcode.util; the served 1.30.x needs AndroidX).
package com.blankj.utilcode.util;

public final class StringUtils {

    private StringUtils() {
    }

    /** True for null, "" and text of only whitespace. */
    public static boolean isTrimEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
