/*
 * Gives the udid that login and registration send up: ANDROID_ID when the system returns a
 * non-empty one, otherwise a random id created once and then kept in the private "device_info"
 * preferences, so the same device keeps answering the same value.
 */
package com.bralazo.zhuawawa.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备标识，登录和注册时作为 udid 上传。
 */
public class DeviceUtil {

    /**
     * Preferences file and key that hold the fallback id.
     */
    private static final String PREFS_NAME = "device_info";
    private static final String KEY_UDID = "udid";

    /**
     * 设备 id：先用系统的 ANDROID_ID（不需要权限），取不到时生成一个随机 id 存下来，以后都用它。
     */
    public static String getIemi(Context context) {
        // TextUtils.isEmpty is true for null as well as "", so either result falls through to the
        // stored id.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        // An empty string as the default makes a first run look the same as a stored value that
        // was never written.
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String udid = preferences.getString(KEY_UDID, "");
        if (TextUtils.isEmpty(udid)) {
            // A random UUID with its dashes removed, which leaves 32 hex characters.
            udid = UUID.randomUUID().toString().replace("-", "");
            // apply() writes in the background. Later calls read the in-memory value at once, so
            // they return this same id.
            preferences.edit().putString(KEY_UDID, udid).apply();
        }
        return udid;
    }
}
