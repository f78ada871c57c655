/*
 * Checks the first-launch flow. The splash, after five seconds of virtual time, starts the guide
 * and then Login. The guide pages through three screens while a dot row tracks the page, and its
 * enter button finishes it. A second splash run then starts only Login, which shows the guide
 * appears once. The API server is started once for the class and reset before each test.
 */
package com.bralazo.zhuawawa.activity;

import static com.bralazo.zhuawawa.TestSupport.advance;
import static com.bralazo.zhuawawa.TestSupport.nextStarted;
import static com.bralazo.zhuawawa.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.module.SplashActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class GuidActivityTest {

    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    @Before
    public void setUp() {
        ApiServer.reset();
    }

    /**
     * Renders the dot row as a string with one character per child ImageView: 'o' for a dot whose
     * drawable was created from icon_carousel_02 and '.' for any other. Page 0 of three reads
     * "o.." and page 2 reads "..o".
     */
    private static String dots(GuidActivity guide) {
        LinearLayout dots = (LinearLayout) guide.findViewById(R.id.linearlayout);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < dots.getChildCount(); i++) {
            int res = shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
            s.append(res == R.drawable.icon_carousel_02 ? 'o' : '.');
        }
        return s.toString();
    }

    @Test
    public void firstLaunchShowsTheIntroductionOverLoginOnce() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Moves virtual time past the splash delay. The splash has then queued both of its starts,
        // which are read in order: the guide first, Login second.
        advance(5000);
        GuidActivity guide = open(nextStarted());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("o..", dots(guide));
        // Passing false changes the page without animation, so the dots are read with no further
        // time advanced.
        pager.setCurrentItem(2, false);
        assertEquals("..o", dots(guide));
        guide.findViewById(R.id.guide_enter).performClick();
        assertTrue(guide.isFinishing());

        // the next launch goes to Login alone
        Robolectric.buildActivity(SplashActivity.class).setup();
        advance(5000);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The second run started nothing after Login, so the guide did not open again.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
