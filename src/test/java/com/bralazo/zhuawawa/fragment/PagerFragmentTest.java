/*
 * Drives Home's pager lists against the local ApiServer to check paging on scroll. The live tab
 * loads 10 rooms, and scrolling to the bottom asks for the next page from limit_begin 10. A second
 * bottom scroll while that page is still in flight sends nothing more. The tab with only 8 rooms
 * never asks for a second page. loaded waits until a tab's list reaches a given count.
 */
package com.bralazo.zhuawawa.fragment;

import static com.bralazo.zhuawawa.TestSupport.*;
import static org.junit.Assert.*;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.bralazo.zhuawawa.HomeActivity;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.constant.CacheKey;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class PagerFragmentTest {

    private ActivityController<HomeActivity> home;

    @BeforeClass
    public static void server() {
        ApiServer.start();
    }

    @Before
    public void setUp() {
        ApiServer.reset();
    }

    @After
    public void tearDown() {
        home.pause().stop().destroy();
    }

    private static RecyclerView loaded(ViewPager pager, int position, final int count) {
        final RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView()
                .findViewById(R.id.xRecyclerView);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == count));
        advance(100);
        return list;
    }

    /** 滑到底：不在加载中且 limit_end >= 10 时才从 limit_end 取下一页。 */
    @Test
    public void nextPageOnlyWhenNotLoadingAndLimitEndAtLeast10() {
        loginDemo();
        SPUtils.getInstance().put(CacheKey.guideHomeKey, true);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        ViewPager pager = home.get().findViewById(R.id.viewPager);
        RecyclerView live = loaded(pager, 0, 10);
        // The first bottom scroll starts the second page. Scrolling up and back down before it
        // arrives must not start another request.
        live.scrollBy(0, 10000);
        // 下一页还没回来时再滑到底：不再请求
        live.scrollBy(0, -200);
        live.scrollBy(0, 10000);
        loaded(pager, 0, 20);
        // settle leaves half a second for a duplicate request to reach the server before the
        // counts are checked.
        settle();
        assertEquals(20, live.getAdapter().getItemCount());
        // Two calls: the first page and exactly one next page.
        assertEquals(2, ApiServer.calls("/Api/Live/getLive"));
        assertEquals("10", ApiServer.lastParams("/Api/Live/getLive").get("limit_begin"));
        assertTrue(ApiServer.secure("/Api/Live/getLive")); // the token goes over https

        // "其他" 只有 8 个房间，limit_end 是 8：滑到底不取下一页
        pager.setCurrentItem(3);
        // 8 is below 10, so reaching the bottom of this list must not send another getOther.
        loaded(pager, 3, 8).scrollBy(0, 10000);
        settle();
        assertEquals(1, ApiServer.calls("/Api/Live/getOther"));
        assertTrue(ApiServer.secure("/Api/Live/getOther"));
    }

    private static void settle() {
        // A plain timed wait: waitFor polls until 500 ms of wall-clock time have passed, and its
        // result is ignored.
        final long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }
}
