/*
 * Counts the non-overlapping occurrences of one string inside another.
 */
package com.bralazo.zhuawawa.utils;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * 统计str2在str1中不重叠出现的次数
     */
    public static int countStr(String str1, String str2) {
        // Without this guard, indexOf of an empty string matches at the same index every time and
        // the loop never ends.
        if (str2.isEmpty()) {
            return 0;
        }
        int counter = 0;
        int i = str1.indexOf(str2);
        while (i >= 0) {
            counter++;
            // The search resumes after the whole match, so "aaaa" searched for "aa" counts 2, not
            // 3.
            i = str1.indexOf(str2, i + str2.length());
        }
        return counter;
    }
}
