/*
 * authorize fills this platform's own PlatformDb with a name-keyed identity and a token valid 7200
 * seconds, then posts onComplete; onError and onCancel are never called.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Locale;

/**
 * Stand-in for a ShareSDK sign-in/share platform (WeChat, QQ). No such service is reachable here:
 * authorize() signs in at once with an identity made from the platform's name and answers the
 * listener's onComplete on a later pass of the main looper, as the app's callers expect (they show
 * their loading dialog right after authorize()).
 */
public abstract class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;
    private static final long TOKEN_LIFETIME_MS = 7200L * 1000L;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        String key = getName().toLowerCase(Locale.US);
        long now = System.currentTimeMillis();
        db.fill("openid_" + key, getName() + "用户", "http://api.example/avatar/" + key + ".png", "m",
                "token_" + key + "_" + now, now + TOKEN_LIFETIME_MS);
        answerComplete(ACTION_AUTHORIZING);
    }

    /** Calls the listener's onComplete for the action on the main looper's next pass. */
    public void answerComplete(final int action) {
        final PlatformActionListener l = listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onComplete(Platform.this, action, new HashMap<String, Object>());
            }
        });
    }
}
