/*
 * Three public static string constants, grouped for use as cache key names.
 */
package com.bralazo.zhuawawa.constant;

public class CacheKey {

    public static final String guideHomeKey = "Guide_home";

    public static final String guidIntroKey = "Guid_intro";

    public static final String userKey = "User";
}
