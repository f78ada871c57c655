/*
 * Runs the app against the local ApiServer with the demo user logged in. The splash skip opens
 * Home, and once Home's first requests have been answered the server expires every token. Each
 * test then triggers one more request through a different HTTP client and waits for the logout:
 * Login started, stored userInfo cleared and Home finishing. homeScreen keeps the Home controller
 * so that destroy can tear it down after each test.
 */
package com.bralazo.zhuawawa.base.json;

import static com.bralazo.zhuawawa.TestSupport.loginDemo;
import static com.bralazo.zhuawawa.TestSupport.nextStarted;
import static com.bralazo.zhuawawa.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.blankj.utilcode.util.SPUtils;
import com.bralazo.zhuawawa.HomeActivity;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.activity.LoginActivity;
import com.bralazo.zhuawawa.constant.CacheKey;
import com.bralazo.zhuawawa.eventbus.RefreshNewWaWaEvent;
import com.bralazo.zhuawawa.module.SplashActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.ApiServer;

/**
 * J4 expiry: the token stored at login expires on the server while Home is open; the next call answers
 * 999, and through BaseStringCallback (OkGo) as through Api.postJson (android-async-http) the user is
 * cleared, the screens close and Login opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionExpiryTest {

    private ActivityController<HomeActivity> homeScreen;

    @BeforeClass
    public static void server() {
        // The server is started once for the class and reset before every test.
        ApiServer.start();
    }

    @Before
    public void reset() {
        ApiServer.reset();
        loginDemo();
        SPUtils.getInstance().put(CacheKey.guideHomeKey, true);
    }

    /** The system destroys the finished Home (it leaves EventBus then). */
    @After
    public void destroy() {
        // Null when a test failed before Home was built; in that case there is nothing to tear
        // down.
        if (homeScreen != null) homeScreen.pause().stop().destroy();
    }

    /** The app's start with the stored login (the splash's skip opens Home); then the token expires. */
    private HomeActivity startHomeThenExpire() {
        // Clicking tvTG is what starts Home. nextStarted returns that intent, which is then used
        // to build a real HomeActivity.
        Robolectric.buildActivity(SplashActivity.class).setup().get().findViewById(R.id.tvTG).performClick();
        Intent intent = nextStarted();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        homeScreen = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        // Home's own first calls are answered (the server counts a call as it answers it) before the expiry
        assertTrue(waitFor(() -> ApiServer.calls("System/getBanner") > 0 && ApiServer.calls("Live/getLive") > 0
                && ApiServer.calls("SiSi/get_message") > 0 && ApiServer.calls("SiSi/getNotTakenWawaByUid") > 0));
        // Expiring only after these four calls have been counted keeps Home's start-up requests
        // from meeting the expiry. The request each test triggers is the first to get 999.
        ApiServer.expireTokens();
        return homeScreen.get();
    }

    private static void assertLoggedOut(HomeActivity home) {
        // A one-element array lets the lambda keep its result across polls.
        final boolean[] login = new boolean[1];
        assertTrue(waitFor(() -> {
            Intent next;
            // Drains every started intent, since other screens may be started before Login. The
            // flag stops the loop at the first LoginActivity intent and stays true after that.
            while (!login[0] && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                login[0] = LoginActivity.class.getName().equals(next.getComponent().getClassName());
            }
            return login[0];
        }));
        assertEquals("", SPUtils.getInstance().getString("userInfo"));
        assertTrue(home.isFinishing());
    }

    @Test
    public void code999ThroughBaseStringCallbackLogsOut() {
        HomeActivity home = startHomeThenExpire();
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(1).select(); // 新品: Live/getNews on OkGo
        assertLoggedOut(home);
        // Exactly one getNews call shows that the tab's request was the one answered 999 and was
        // not sent again.
        assertEquals(1, ApiServer.calls("Live/getNews"));
    }

    @Test
    public void code999ThroughApiPostJsonLogsOut() {
        HomeActivity home = startHomeThenExpire();
        // The event makes Home refetch through the other client, so the same logout is checked on
        // that path too.
        EventBus.getDefault().post(new RefreshNewWaWaEvent()); // getNotTakenWawaByUid through Api.postJson
        assertLoggedOut(home);
    }
}
