/*
 * Holds a compiled ${...} placeholder pattern and a test that is true for null, empty or
 * whitespace-only strings.
 */
package com.google.android.gms.common.util;

import java.util.regex.Pattern;

public final class zzt {
    private static final Pattern PLACEHOLDER_PATTERN;

    static {
        PLACEHOLDER_PATTERN = Pattern.compile("\\$\\{(.*?)\\}");
    }

    public static boolean zzcL(String str) {
        return str == null || str.trim().isEmpty();
    }
}
