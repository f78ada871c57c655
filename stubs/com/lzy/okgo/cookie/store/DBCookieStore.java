// Stand-in for OkGo's DBCookieStore (com.lzy.okgo.cookie.store, not served): cookies kept in memory,
// the persistent ones also in SharedPreferences so they outlive an app restart.
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps cookies in SharedPreferences, where OkGo's DBCookieStore keeps them in its SQLite
 * database, so cookies saved by the library are not read here, nor these by it.
 */
public class DBCookieStore {

    private final SharedPreferences prefs;
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public DBCookieStore(Context context) {
        prefs = context.getSharedPreferences("okgo_cookies", Context.MODE_PRIVATE);
        // Each entry is stored as "<url it came from>\n<its Set-Cookie text>".
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            String saved = String.valueOf(e.getValue());
            int cut = saved.indexOf('\n');
            HttpUrl url = cut < 0 ? null : HttpUrl.parse(saved.substring(0, cut));
            Cookie cookie = url == null ? null : Cookie.parse(url, saved.substring(cut + 1));
            if (cookie != null) cookies.put(e.getKey(), cookie);
        }
    }

    private static String key(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain() + cookie.path() + (cookie.hostOnly() ? "" : "*");
    }

    public synchronized void saveCookie(HttpUrl url, List<Cookie> list) {
        SharedPreferences.Editor editor = prefs.edit();
        String origin = url.scheme() + "://" + url.host() + "/";
        for (Cookie cookie : list) {
            String key = key(cookie);
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                cookies.remove(key);
                editor.remove(key);
            } else {
                cookies.put(key, cookie);
                if (cookie.persistent()) editor.putString(key, origin + "\n" + cookie);
                else editor.remove(key);
            }
        }
        editor.apply();
    }

    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        SharedPreferences.Editor editor = prefs.edit();
        long now = System.currentTimeMillis();
        for (Iterator<Map.Entry<String, Cookie>> it = cookies.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Cookie> e = it.next();
            if (e.getValue().expiresAt() < now) {
                it.remove();
                editor.remove(e.getKey());
            } else if (e.getValue().matches(url)) {
                result.add(e.getValue());
            }
        }
        editor.apply();
        return result;
    }
}
