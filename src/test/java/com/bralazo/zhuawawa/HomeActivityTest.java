/*
 * Robolectric tests of the home screen against the local ApiServer. The server starts once per
 * class and is reset before each test. home() builds each HomeActivity through a controller it
 * records, so tearDown can destroy every one. The tests go from the splash screen to the room
 * lists, notices, tabs and EventBus reactions, and check when the guide screen is shown.
 */
package com.bralazo.zhuawawa;

import static com.bralazo.zhuawawa.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.bralazo.zhuawawa.activity.Guide2Activity;
import com.bralazo.zhuawawa.activity.GuideActivity;
import com.bralazo.zhuawawa.activity.PlayerActivity;
import com.bralazo.zhuawawa.eventbus.RefreshMaxMessageEvent;
import com.bralazo.zhuawawa.eventbus.RefreshNewWaWaEvent;
import com.bralazo.zhuawawa.eventbus.ToHotEvent;
import com.bralazo.zhuawawa.module.SplashActivity;
import com.bralazo.zhuawawa.module.bean.Games;
import com.bralazo.zhuawawa.utils.AppCommonUtils;
import com.pelmebex.mylibrary.base.BaseEvent;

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

import java.util.ArrayList;
import java.util.List;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @BeforeClass
    public static void server() {
        ApiServer.start();
    }

    @Before
    public void setUp() {
        ApiServer.reset();
    }

    /**
     * Controllers of every HomeActivity built in a test, kept so tearDown can run them through
     * destroy.
     */
    private final List<ActivityController<HomeActivity>> homes = new ArrayList<>();

    @After
    public void tearDown() {
        // 首页在 onDestroy 才从 EventBus 注销：关掉，免得后面的测试发的事件还送到它
        for (ActivityController<HomeActivity> c : homes) c.pause().stop().destroy();
    }

    /**
     * setup() runs create, start and resume. A null intent gets Robolectric's default launch
     * intent.
     */
    HomeActivity home(Intent intent) {
        homes.add(Robolectric.buildActivity(HomeActivity.class, intent).setup());
        return homes.get(homes.size() - 1).get();
    }

    /**
     * Reads the page fragment the pager adapter returns for position and finds its list. The test
     * expects that fragment to already have a view.
     */
    static RecyclerView roomList(HomeActivity home, int position) {
        return ((FragmentPagerAdapter) home.viewPager.getAdapter()).getItem(position).getView().findViewById(R.id.xRecyclerView);
    }

    /** J5: from the app's start with a stored login: room lists, tap, banner, notices, the tabs and events. */
    @Test
    public void homeFromStart() throws Exception {
        // The stored login's data object. Its token, id and nickname are compared later.
        JSONObject user = JSON.parseObject(loginDemo()).getJSONObject("data");
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Moves the paused main-looper clock past the splash screen's delay so it starts the next
        // screen.
        advance(5000);
        // The first activity started after the splash is opened as the home screen. The guide it
        // starts is checked next.
        HomeActivity home = home(nextStarted());
        assertEquals(GuideActivity.class.getName(), nextStarted().getComponent().getClassName());

        // 第一页的房间、banner、系统消息（比已读大的 id 带红点）
        final RecyclerView live = roomList(home, 0);
        // Page 0 waits for its first request to fill 10 rooms, and that request had to start at
        // offset "0".
        assertTrue(waitFor(() -> live.getAdapter().getItemCount() == 10));
        assertEquals("0", ApiServer.lastParams("/Api/Live/getLive").get("limit_begin"));
        assertTrue(waitFor(() -> home.bannerList.getAdapter().getItemCount() == 3
                && home.messageList.getAdapter().getItemCount() == 3));
        // The red dot shows when a notice id is larger than the one marked read.
        assertEquals(View.VISIBLE, home.messageDot.getVisibility());
        home.messageButton.performClick();
        advance(100);
        assertEquals(View.VISIBLE, home.messageLayout.getVisibility());
        assertEquals("活动通知", ((TextView) home.messageList.getChildAt(0).findViewById(R.id.coin_name)).getText());
        assertFalse(((TextView) home.messageList.getChildAt(0).findViewById(R.id.coin_time)).getText().toString().isEmpty());
        // Back closes the open notice panel instead of leaving the screen.
        home.onBackPressed();
        assertEquals(View.GONE, home.messageLayout.getVisibility());

        // 点房间：PlayerActivity 带这一项 Games
        View card = live.findViewHolderForAdapterPosition(1).itemView;
        // Tapping the second room starts PlayerActivity with that row's Games in the "item" extra.
        card.performClick();
        Intent player = nextStarted();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        Games item = (Games) player.getSerializableExtra("item");
        assertEquals(((TextView) card.findViewById(R.id.item_game_name)).getText(), item.getName());
        assertNotNull(item.getDeviceid());

        // 每个列表从自己的地址来；ToHotEvent 选中热门，也找得到已开着的首页
        home.viewPager.setCurrentItem(1);
        // Pages 1 and 3 load only when selected. The assertion after the wait checks that each
        // loaded from its own endpoint.
        home.viewPager.setCurrentItem(3);
        assertTrue(waitFor(() -> roomList(home, 1).getAdapter().getItemCount() == 8
                && roomList(home, 3).getAdapter().getItemCount() == 8));
        // The counts are whole numbers, so a product of 1 means getNews and getOther were each
        // called exactly once.
        assertEquals(1, ApiServer.calls("/Api/Live/getNews") * ApiServer.calls("/Api/Live/getOther"));
        home.homeTabs.check(R.id.rbShop);
        // Posted while the shop tab is checked. The event has to bring back the home layout and
        // select page 2.
        EventBus.getDefault().post(new ToHotEvent());
        assertEquals(2, home.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, home.homeLayout.getVisibility());
        assertTrue(waitFor(() -> roomList(home, 2).getAdapter().getItemCount() == 10));
        // The manifest must declare singleTask, so a later start reaches this same HomeActivity
        // instead of a new one.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(new ComponentName(home, HomeActivity.class), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);

        // 排行榜、积分乐园、我的
        home.findViewById(R.id.rbRank).performClick();
        WebView rank = home.findViewById(R.id.webViewRank);
        // The rank page URL is the configured base with the stored login's token and id appended.
        assertEquals(home.getString(R.string.url_rank) + "&token=" + user.getString("token") + "&uid=" + user.getString("id"),
                shadowOf(rank).getLastLoadedUrl());
        home.findViewById(R.id.rbShop).performClick();
        // The shop tab shows its list inside homeContent. The wait below needs at least one item.
        final RecyclerView goods = home.homeContent.findViewById(R.id.xRecyclerView);
        assertTrue(waitFor(() -> goods.getAdapter().getItemCount() > 0));
        home.findViewById(R.id.rbHome).performClick();
        // Posting type 8 aimed at this class must switch to the user tab and show the stored
        // nickname.
        EventBus.getDefault().post(new BaseEvent(8, HomeActivity.class.getName()));
        assertTrue(home.userTab.isChecked());
        assertEquals(user.getString("user_nicename"), ((TextView) home.findViewById(R.id.tvNickName)).getText().toString());

        // 看过的消息和娃娃不再带红点
        assertNotNull(home.userTab.getCompoundDrawables()[2]);
        // Marks a large wawa id as seen. Once the refresh event is handled, the user tab's
        // right-hand drawable is gone.
        AppCommonUtils.setNewWaWa("999");
        EventBus.getDefault().post(new RefreshNewWaWaEvent());
        assertTrue(waitFor(() -> home.userTab.getCompoundDrawables()[2] == null));
        // The dot is turned on by hand so the test can check that RefreshMaxMessageEvent turns it
        // off.
        home.messageDot.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new RefreshMaxMessageEvent());
        assertTrue(waitFor(() -> home.messageDot.getVisibility() == View.GONE));
    }

    /** GuideActivity shows on every Home opening until its close button was tapped once; then the second guide. */
    @Test
    public void guideUntilClosedOnce() {
        // Only the login is stored. Each home(null) below starts straight at HomeActivity without
        // the splash.
        loginDemo();
        // With a second guide image set, Guide2Activity is expected once the first guide was
        // closed.
        AppCommonUtils.setShowBanner2(ApiServer.HOST + "/img/guide_2.png");
        Intent intent = null;
        // Two openings in a row both start GuideActivity, so the guide does not stop after being
        // shown once.
        for (int i = 0; i < 2; i++) {
            home(null);
            intent = nextStarted();
            assertEquals(GuideActivity.class.getName(), intent.getComponent().getClassName());
        }
        // Opens the last guide intent as the system would and taps its close button.
        GuideActivity guide = open(intent);
        guide.findViewById(R.id.ivClose).performClick();
        assertTrue(guide.isFinishing());
        // Closing stores "Guide_home" as true. This flag is what makes the next opening go to
        // Guide2Activity.
        assertTrue(SPUtils.getInstance().getBoolean("Guide_home"));
        home(null);
        assertEquals(Guide2Activity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
