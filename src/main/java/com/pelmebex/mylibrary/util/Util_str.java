/*
 * Parses strings to numbers after trimming. Null or unparsable input returns a fallback instead of
 * throwing.
 */
package com.pelmebex.mylibrary.util;

/**
 * 字符串转数字
 */
public class Util_str {

    /**
     * 转成 int；空或不是整数时返回 defaultValue。
     */
    public static int parseInt(String str, int defaultValue) {
        if (str == null) {
            return defaultValue;
        }
        try {
            // Trimming lets " 12 " give 12. "12.5" and "3000000000", which is past int range, both
            // throw and fall back to defaultValue.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 转成 double；空或不是数字时返回 0。
     */
    public static double parseDouble(String str) {
        if (str == null) {
            return 0;
        }
        try {
            // " 2.5 " gives 2.5. Text that is not a number gives 0, which cannot be told apart
            // from a real "0".
            return Double.parseDouble(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
