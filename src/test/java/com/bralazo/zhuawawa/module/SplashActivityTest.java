/*
 * Checks the launcher screen against the local ApiServer. The screen calls System/init, stores the
 * red-packet flag and the two banner URLs, counts down on its skip label, and then opens Login or
 * Home depending on whether a token is stored. Before each test the server is reset, Glide is torn
 * down, and the guide-intro flag is set so the splash goes straight to this path. Time moves only
 * through TestSupport.advance, so each wait in a test is in scheduled milliseconds.
 */
package com.bralazo.zhuawawa.module;

import static com.bralazo.zhuawawa.TestSupport.advance;
import static com.bralazo.zhuawawa.TestSupport.loginDemo;
import static com.bralazo.zhuawawa.TestSupport.nextStarted;
import static com.bralazo.zhuawawa.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralazo.zhuawawa.HomeActivity;
import com.blankj.utilcode.util.SPUtils;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.TestSupport;
import com.bralazo.zhuawawa.constant.CacheKey;
import com.bralazo.zhuawawa.activity.LoginActivity;
import com.bralazo.zhuawawa.utils.AppCommonUtils;
import com.bumptech.glide.Glide;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/** J1: the launcher applies System/init, counts down and opens Login or Home (after the delay or on skip). */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void server() {
        ApiServer.start();
    }

    @Before
    public void reset() {
        ApiServer.reset();
        Glide.tearDown(); // Glide is kept per JVM; each test has a new Application
        SPUtils.getInstance().put(CacheKey.guidIntroKey, true); // not the first launch: GuidActivityTest
    }

    @Test
    public void withoutTokenAppliesInitAndOpensLoginAfterTheDelay() {
        // This server setting is what the app stores and later reads back as "1" from
        // getShowRedPag.
        ApiServer.setIsCloseRp(1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        final ImageView image = splash.findViewById(R.id.lauch_screen);
        // the launch image (90x160) replaces the square logo
        assertTrue(waitFor(() -> !AppCommonUtils.getShowBanner2().isEmpty()
                && image.getDrawable() instanceof BitmapDrawable
                && image.getDrawable().getIntrinsicHeight() > image.getDrawable().getIntrinsicWidth()));
        // Exactly one init call is expected, even though the launch image loads in the meantime.
        assertEquals(1, ApiServer.calls("System/init"));
        assertEquals("1", AppCommonUtils.getShowRedPag());
        assertEquals(ApiServer.HOST + "/img/guide_1.png", AppCommonUtils.getShowBanner1());
        assertEquals(ApiServer.HOST + "/img/guide_2.png", AppCommonUtils.getShowBanner2());

        // At 2.1 s the label reads 2跳过 and nothing has been started yet. Another 3 s, 5.1 s in
        // total, passes the delay, and Login opens.
        advance(2100);
        assertEquals("2跳过", ((TextView) splash.findViewById(R.id.tvTG)).getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        advance(3000);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void initRefusedWithoutDataKeepsTheSettingsAndStillOpensLogin() {
        // The server answers code 500 with no data, so the banner settings keep their empty value,
        // yet the 5 s delay still leads to Login.
        ApiServer.failBody("System/init", "{\"code\":500,\"descrp\":\"维护中\"}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(TestSupport.answered("System/init"));
        assertEquals("", AppCommonUtils.getShowBanner1());
        advance(5000);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storedTokenOpensHomeAfterTheDelay() {
        // A stored token from the demo login is what turns the destination into Home.
        loginDemo();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        advance(5000);
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void skipOpensTheScreenAtOnceAndOnlyOnce() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The click starts Login with no time advanced. The 6 s advance that follows shows the
        // pending delay does not start a second screen.
        splash.findViewById(R.id.tvTG).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        advance(6000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A logged-in user on a new splash gets the same immediate skip, which here goes to Home.
        loginDemo();
        Robolectric.buildActivity(SplashActivity.class).setup().get().findViewById(R.id.tvTG).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
