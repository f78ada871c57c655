/*
 * Runs the home screen. A collapsing header with a swipeable banner row sits above four room-list
 * pages, and a bottom radio group swaps in three other fragments. There is also a system-message
 * panel with an unread dot, and a dot on the user tab. initView must run before initData, because
 * the load callbacks fill lists whose adapters initView creates. Network replies refill the shared
 * banners and messages lists in place and notify their adapters. EventBus events switch tabs or
 * rerun the message and new-doll checks, and the activity stays registered from initView until
 * onDestroy.
 */
package com.bralazo.zhuawawa;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.bralazo.zhuawawa.activity.Guide2Activity;
import com.bralazo.zhuawawa.activity.GuideActivity;
import com.bralazo.zhuawawa.adapter.InfoRecyclerListAdapter;
import com.bralazo.zhuawawa.base.IBaseActivity;
import com.bralazo.zhuawawa.base.json.BaseStringCallback;
import com.bralazo.zhuawawa.common.Api;
import com.bralazo.zhuawawa.constant.CacheKey;
import com.bralazo.zhuawawa.eventbus.RefreshMaxMessageEvent;
import com.bralazo.zhuawawa.eventbus.RefreshNewWaWaEvent;
import com.bralazo.zhuawawa.eventbus.ReloadUrl;
import com.bralazo.zhuawawa.eventbus.ToHotEvent;
import com.bralazo.zhuawawa.fragment.PagerFragment;
import com.bralazo.zhuawawa.fragment.PointGardenOldFragment;
import com.bralazo.zhuawawa.fragment.RankFragment;
import com.bralazo.zhuawawa.intf.OnRequestDataListener;
import com.bralazo.zhuawawa.model.DanmuMessage;
import com.bralazo.zhuawawa.module.bean.Banner;
import com.bralazo.zhuawawa.module.home.adapter.BannerAdapter;
import com.bralazo.zhuawawa.module.user.UserCenterFragment;
import com.bralazo.zhuawawa.utils.AppCommonUtils;
import com.cpoopc.scrollablelayoutlib.ScrollableLayout;
import com.lzy.okgo.OkGo;
import com.pelmebex.mylibrary.base.BaseEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页：底部四个页签——娃娃机房间（banner + 四个房间列表）、排行榜、积分乐园、我的；
 * 右上角的系统消息；首次进入的引导页。
 */
public class HomeActivity extends IBaseActivity {

    /**
     * 房间列表的页签，位置 0-3 依次是 getLive、getNews、getHot、getOther。
     */
    private static final String[] TITLES = {"直播", "新品", "热门", "其他"};
    /**
     * Index of the hot entry in TITLES; onToHotEvent moves the pager here.
     */
    private static final int HOT_POSITION = 2;

    @Bind(R.id.homeLayout)
    LinearLayout homeLayout;
    @Bind(R.id.scrollableLayout)
    ScrollableLayout scrollableLayout;
    @Bind(R.id.bannerList)
    RecyclerView bannerList;
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.homeContent)
    FrameLayout homeContent;
    @Bind(R.id.tvMessage)
    TextView messageButton;
    @Bind(R.id.vMessageDot)
    View messageDot;
    @Bind(R.id.messageLayout)
    LinearLayout messageLayout;
    @Bind(R.id.messageList)
    RecyclerView messageList;
    @Bind(R.id.rgHome)
    RadioGroup homeTabs;
    @Bind(R.id.rbUser)
    RadioButton userTab;

    /**
     * One PagerFragment per title, in TITLES order. The pager adapter, the page listener and the
     * scroll helper all index into this list, so its order must match TITLES.
     */
    private ArrayList<PagerFragment> pagerFragments = new ArrayList<>();
    /**
     * Shared with bannerAdapter. loadBanners replaces the contents in place rather than assigning
     * a new list, so the adapter keeps showing this same object.
     */
    private ArrayList<Banner> banners = new ArrayList<>();
    private BannerAdapter bannerAdapter;
    /**
     * Same shared-list rule as banners, filled by loadMessages for messageAdapter.
     */
    private ArrayList<DanmuMessage> messages = new ArrayList<>();
    private InfoRecyclerListAdapter messageAdapter;

    /**
     * These three are created on the first selection in showPage and then kept, so each tab keeps
     * its fragment across switches.
     */
    private RankFragment rankFragment;
    private PointGardenOldFragment pointGardenFragment;
    private UserCenterFragment userCenterFragment;
    /**
     * The fragment now shown in homeContent; null until the first tab other than home is chosen.
     */
    private Fragment currentFragment;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_home;
    }

    @Override
    public void initView() {
        // Paired with unregister in onDestroy; without that pair the default bus keeps holding
        // this activity.
        EventBus.getDefault().register(this);

        for (int i = 0; i < TITLES.length; i++) {
            // Positions 0 to 3, one page per title, matching the order in the TITLES comment.
            pagerFragments.add(PagerFragment.getInstance(i));
        }
        // 四页一起建好，之后每次选中都能按可见性加载
        viewPager.setOffscreenPageLimit(TITLES.length - 1);
        // The adapter reads pagerFragments, so the list must be filled first; setupWithViewPager
        // then builds one tab per page from getPageTitle.
        viewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        // The pager starts on page 0, and the page listener added in initEvent only reacts to
        // later changes, so the first container is set here.
        scrollableLayout.getHelper().setCurrentScrollableContainer(pagerFragments.get(0));

        bannerAdapter = new BannerAdapter(this, banners);
        bannerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        bannerList.setAdapter(bannerAdapter);
        // Makes each swipe settle on exactly one banner, the way a pager does.
        new PagerSnapHelper().attachToRecyclerView(bannerList);

        messageAdapter = new InfoRecyclerListAdapter(this, messages);
        messageList.setLayoutManager(new LinearLayoutManager(this));
        messageList.setAdapter(messageAdapter);
    }

    @Override
    public void initData() {
        // 第一页的可见回调早于它的视图，所以第一页由这里加载
        pagerFragments.get(0).refreshList();
        // The three requests are independent, and their replies may arrive in any order.
        loadBanners();
        loadMessages();
        loadNewWaWa();
        // Opens a guide screen over home while the requests above are still in flight.
        showGuide();
    }

    @Override
    protected void initEvent() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the header's scrolling tied to the list of whichever room page is now
                // shown.
                scrollableLayout.getHelper().setCurrentScrollableContainer(pagerFragments.get(position));
            }
        });
        // Every change of the bottom group goes through showPage, whether it comes from a touch or
        // from check() in the event handlers.
        homeTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showPage(checkedId);
            }
        });
        messageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 列表显示出来时每一条都记进已读的最大值
                messageLayout.setVisibility(View.VISIBLE);
                // loadMessages leaves the dot alone while this panel is visible, so it stays
                // hidden until the panel closes and a later reply finds a newer id.
                messageDot.setVisibility(View.GONE);
            }
        });
        messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the panel closes it, the same as back does in onBackPressed.
                messageLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 引导：没关过首页引导就显示它，否则有第二张引导图时显示第二张。
     */
    private void showGuide() {
        // SPUtils returns false for a key that was never stored, so the first guide shows until
        // that flag is saved as true.
        if (!SPUtils.getInstance().getBoolean(CacheKey.guideHomeKey)) {
            startActivity(new Intent(this, GuideActivity.class));
        } else if (!TextUtils.isEmpty(AppCommonUtils.getShowBanner2())) {
            startActivity(new Intent(this, Guide2Activity.class));
        }
    }

    /**
     * Maps a checked radio id to what is shown. rbHome shows the room pages, while rbRank, rbShop
     * and any other id show a fragment in homeContent, the others all falling to the user center.
     * Example: choosing rank and then shop hides rankFragment, adds pointGardenFragment and makes
     * it currentFragment.
     */
    private void showPage(int checkedId) {
        if (checkedId == R.id.rbHome) {
            homeLayout.setVisibility(View.VISIBLE);
            homeContent.setVisibility(View.GONE);
            return;
        }
        Fragment fragment;
        if (checkedId == R.id.rbRank) {
            if (rankFragment == null) {
                rankFragment = new RankFragment();
            } else {
                // Only repeat visits post ReloadUrl; the first visit just creates the fragment.
                EventBus.getDefault().post(new ReloadUrl());
            }
            fragment = rankFragment;
        } else if (checkedId == R.id.rbShop) {
            if (pointGardenFragment == null) {
                pointGardenFragment = PointGardenOldFragment.getInstance();
            }
            // 不在 ViewPager 里，没有可见回调，选中时加载
            pointGardenFragment.refreshList();
            fragment = pointGardenFragment;
        } else {
            if (userCenterFragment == null) {
                userCenterFragment = new UserCenterFragment();
            }
            fragment = userCenterFragment;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null && currentFragment != fragment) {
            // Hidden rather than removed, so the previous fragment keeps its views and state for
            // the next switch back.
            transaction.hide(currentFragment);
        }
        // Added to homeContent only once; later selections just show it again.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.homeContent, fragment);
        }
        // Events may switch the page while another screen is in front.
        transaction.commitNowAllowingStateLoss();
        currentFragment = fragment;
        // After any showPage call, exactly one of homeLayout and homeContent is visible.
        homeLayout.setVisibility(View.GONE);
        homeContent.setVisibility(View.VISIBLE);
    }

    /**
     * 答复：data.list，每项 title、pic。
     */
    private void loadBanners() {
        OkGo.<String>post("http://api.example/Api/System/getBanner")
                .tag(this)
                .params("token", AppCommonUtils.getLoacalToken())
                .params("uid", AppCommonUtils.getLoacalId())
                .execute(new BaseStringCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        super.onSuccess(response);
                        // Cleared and refilled in place so bannerAdapter, which holds this same
                        // list, sees the new items; an empty reply list leaves no banners.
                        banners.clear();
                        banners.addAll(JSON.parseArray(response.getJSONObject("data").getString("list"), Banner.class));
                        bannerAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 系统消息。答复：data.list，每项 id、title、content、time。id 比已读的最大值大就显示红点。
     */
    private void loadMessages() {
        JSONObject params = new JSONObject();
        params.put("token", AppCommonUtils.getLoacalToken());
        params.put("uid", AppCommonUtils.getLoacalId());
        Api.getMessage(this, params, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject response) {
                JSONArray list = response.getJSONObject("data").getJSONArray("list");
                // The stored highest read id is parsed as an int, and any item whose numeric id
                // exceeds it counts as new. Example: stored 12 with ids 10 and 13 sets hasNew; ids
                // 10 and 12 leave it false.
                int maxId = Integer.valueOf(AppCommonUtils.getMaxMessage());
                boolean hasNew = false;
                messages.clear();
                for (int i = 0; i < list.size(); i++) {
                    JSONObject item = list.getJSONObject(i);
                    DanmuMessage message = new DanmuMessage();
                    message.setId(item.getString("id"));
                    // DanmuMessage fields are reused: title goes into userName and time into uid,
                    // so whatever reads this list must expect that mapping.
                    message.setUserName(item.getString("title"));
                    message.setMessageContent(item.getString("content"));
                    message.setUid(item.getString("time"));
                    messages.add(message);
                    if (item.getIntValue("id") > maxId) {
                        hasNew = true;
                    }
                }
                messageAdapter.notifyDataSetChanged();
                // While the panel is open the dot stays hidden, so a reload made then does not
                // bring it back.
                if (messageLayout.getVisibility() != View.VISIBLE) {
                    messageDot.setVisibility(hasNew ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void requestFailure(int code, String message) {
            }
        });
    }

    /**
     * 有比看过的更新的娃娃（doll_id 比 AppCommonUtils.getNewWaWa() 大）时，"我的"页签带红点。
     */
    private void loadNewWaWa() {
        JSONObject params = new JSONObject();
        params.put("token", AppCommonUtils.getLoacalToken());
        params.put("uid", AppCommonUtils.getLoacalId());
        // Only the first ten results from offset 0 are checked, so a newer doll beyond them does
        // not set the dot.
        params.put("limit_begin", 0);
        params.put("limit_num", 10);
        Api.getNoTakenWawa(this, params, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject response) {
                JSONArray info = response.getJSONObject("data").getJSONArray("info");
                int newest = Integer.valueOf(AppCommonUtils.getNewWaWa());
                boolean hasNew = false;
                // A missing info array counts as nothing new, and the dot is then cleared below.
                for (int i = 0; info != null && i < info.size(); i++) {
                    if (info.getJSONObject(i).getIntValue("doll_id") > newest) {
                        hasNew = true;
                    }
                }
                // Sets the dot as the right-hand compound drawable. Passing 0 removes it, so a
                // reply with nothing new also clears an old dot.
                userTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, hasNew ? R.drawable.home_dot : 0, 0);
            }

            @Override
            public void requestFailure(int code, String message) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToHotEvent(ToHotEvent event) {
        // Checking rbHome goes through showPage, which brings the room pages back before the pager
        // moves to the hot page.
        homeTabs.check(R.id.rbHome);
        viewPager.setCurrentItem(HOT_POSITION);
    }

    /**
     * 积分商城下单付款后发来 type 8：切到"我的"。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(BaseEvent event) {
        // Only events whose action is this class's name and whose type is 8 are handled. Checking
        // rbUser then shows the user center through showPage.
        if (HomeActivity.class.getName().equals(event.action) && event.type == 8) {
            homeTabs.check(R.id.rbUser);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMaxMessageEvent(RefreshMaxMessageEvent event) {
        // Reloads the list and recomputes the dot against whatever maximum is stored at that
        // moment.
        loadMessages();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshNewWaWaEvent(RefreshNewWaWaEvent event) {
        loadNewWaWa();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the message panel, and only does the normal back when the panel is
        // already hidden.
        if (messageLayout.getVisibility() == View.VISIBLE) {
            messageLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Pages come straight from pagerFragments, so the pager uses the instances built in initView.
     */
    private class HomePagerAdapter extends FragmentPagerAdapter {

        HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return pagerFragments.get(position);
        }

        @Override
        public int getCount() {
            return pagerFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position matches TITLES because pagerFragments was built from it in order.
            return TITLES[position];
        }
    }
}
