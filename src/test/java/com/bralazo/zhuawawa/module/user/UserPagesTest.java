/*
 * Drives the user centre's invite-code, enter-code, feedback, about and web-view screens under
 * Robolectric against the local ApiServer. Most screens are reached through UserTab, which logs in
 * and taps a row to get the started Intent. Each test opens that Intent with open and waits on
 * server answers with waitFor or answered. It then checks views, toasts, the last OnekeyShare
 * shown and the data the server recorded. The server starts once per class and is reset before
 * each test, so seeded users, codes and feedback start fresh; expireTokens and failPath change its
 * answers partway through a test.
 */
package com.bralazo.zhuawawa.module.user;

import static com.bralazo.zhuawawa.TestSupport.answered;
import static com.bralazo.zhuawawa.TestSupport.loginDemo;
import static com.bralazo.zhuawawa.TestSupport.nextStarted;
import static com.bralazo.zhuawawa.TestSupport.open;
import static com.bralazo.zhuawawa.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bralazo.zhuawawa.HomeActivity;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.controller.Controller_skipPage;
import com.bralazo.zhuawawa.eventbus.ToHotEvent;
import com.bralazo.zhuawawa.module.pay.PayWebActivity;
import com.bralazo.zhuawawa.utils.AppCommonUtils;
import com.bralazo.zhuawawa.view.LSettingItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** J15 the invite, feedback, about and web pages of the user centre. */
@RunWith(RobolectricTestRunner.class)
public class UserPagesTest {

    /**
     * Starting the server once per class keeps a single server for every test; setUp only clears
     * its data.
     */
    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    @Before
    public void setUp() {
        // Resetting before each test keeps one test's applied invite code or stored feedback out
        // of the next; the code-locking test needs a demo user who has not yet entered a code.
        ApiServer.reset();
    }

    /**
     * Reads the text of the view with this id; it throws ClassCastException if the view is not a
     * TextView.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Builds the token and uid query suffix the app appends to web URLs, read from the same local
     * store the app uses, so it matches whatever loginDemo saved. It starts with "&", so expected
     * URLs join it after "?" or after an existing query.
     */
    private static String auth() {
        return "&token=" + AppCommonUtils.getLoacalToken() + "&uid=" + AppCommonUtils.getLoacalId();
    }

    @Test
    public void shareCodeShowsCodeAndSharesItOrClosesWithoutOne() {
        UserTab tab = new UserTab();
        // The invite code is expected to be the local user id with a "ZW" prefix, so uid 7 would
        // show ZW7.
        String code = "ZW" + AppCommonUtils.getLoacalId();
        Intent intent = tab.tap(R.id.LitemInvitation);
        ShareCodeActivity share = open(intent);
        // The code arrives from the server asynchronously, so the test waits for it before
        // asserting on the text.
        waitFor(() -> text(share, R.id.tvCodeX).equals(code));
        assertEquals(code, text(share, R.id.tvCodeX));
        assertTrue(text(share, R.id.tvContent).contains(code));
        share.findViewById(R.id.llyShareCirle).performClick();
        // The shared link is the server host's share page with the code as its only query
        // parameter.
        assertEquals(ApiServer.HOST + "/portal/share?code=" + code, OnekeyShare.getLastShown().getUrl());
        assertTrue(OnekeyShare.getLastShown().getText().contains(code));

        // With tokens expired, reopening the same Intent must make the page finish itself and show
        // the re-login toast.
        ApiServer.expireTokens();
        ShareCodeActivity none = open(intent);
        waitFor(none::isFinishing);
        assertTrue(none.isFinishing());
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());

        // A failed invite-code request leaves the page open, and a share tap then shows nothing
        // new.
        ApiServer.failPath("SiSi/getInviteCode"); // no code came: the screen stays and a share tap waits
        ShareCodeActivity failed = open(intent);
        // answered waits until the server has handled this path, so the click below comes after
        // the failure reached the app.
        answered("SiSi/getInviteCode");
        OnekeyShare shown = OnekeyShare.getLastShown();
        failed.findViewById(R.id.llyShareCirle).performClick();
        // assertSame on the last OnekeyShare proves the tap built no new share.
        assertSame(shown, OnekeyShare.getLastShown());
        assertFalse(failed.isFinishing());
    }

    @Test
    public void beCodeNeedsACodeThenAppliesItAndLocksIt() {
        UserTab tab = new UserTab();
        Intent intent = tab.tap(R.id.LitemInvitationCode);
        BeCodeActivity page = open(intent);
        // The page first asks whether a code was already entered; waiting for that answer keeps
        // the empty-submit check from racing it.
        answered("SiSi/hasInviteCode");
        // With the field empty, submit only toasts that the invite code cannot be empty.
        page.findViewById(R.id.btnSubmit).performClick();
        assertEquals("邀请码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.edtBeCode)).setText("ZW" + ApiServer.uid("13800000001"));
        // Another seeded user's code is applied; on success the page closes and the toast reports
        // the 50 coins credited.
        page.findViewById(R.id.btnSubmit).performClick();
        waitFor(page::isFinishing);
        assertEquals("填写成功，获得50乐币", ShadowToast.getTextOfLatestToast());

        // Reopened after applying a code, the page shows the applied code, relabels the button and
        // makes the field non-focusable so it cannot be edited.
        BeCodeActivity again = open(intent);
        Button submit = again.findViewById(R.id.btnSubmit);
        waitFor(() -> "已填写".equals(submit.getText().toString()));
        assertEquals("已填写", submit.getText().toString());
        assertEquals("ZW" + ApiServer.uid("13800000001"), text(again, R.id.edtBeCode));
        assertFalse(again.findViewById(R.id.edtBeCode).isFocusable());
    }

    @Test
    public void questionNeedsContentAndPhoneThenSubmits() {
        QuestionActivity page = open(new UserTab().tap(R.id.LitemFeedback));
        // Content is checked before the phone, so an empty form reports the missing description
        // first.
        page.findViewById(R.id.btnSave).performClick();
        assertEquals("请填写你的问题描述", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.edtContent)).setText("娃娃没发货");
        page.findViewById(R.id.btnSave).performClick();
        assertEquals("请填写你的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.edtEmail)).setText("13912345678");
        // Only with both fields filled does submit send the feedback and close the page.
        page.findViewById(R.id.btnSave).performClick();
        waitFor(page::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The server stores the description under "content" and the number typed into edtEmail
        // under "title".
        assertEquals("娃娃没发货", ApiServer.feedbacks().get(0).get("content"));
        assertEquals("13912345678", ApiServer.feedbacks().get(0).get("title"));
    }

    @Test
    public void aboutShowsVersionAndOpensAboutUsAndTheAgreement() {
        AboutActivity about = open(new UserTab().tap(R.id.LitemAbout));
        // The version shown is expected to be the build's version name, 1.0.0.
        assertEquals("1.0.0", text(about, R.id.tvVersion));
        ((LSettingItem) about.findViewById(R.id.LAboutsettingItem)).getmRootLayout().performClick();
        // The about-us row must start AboutUsActivity; opening the started Intent proves it
        // resolves to that class.
        assertEquals(AboutUsActivity.class.getName(), open(nextStarted()).getClass().getName());
        ((LSettingItem) about.findViewById(R.id.LYHXYsettingItem)).getmRootLayout().performClick();
        // The agreement row opens AppWebActivity on the url_xieyi string plus "?" and the auth
        // suffix, giving a URL of the form ...?&token=...&uid=....
        AppWebActivity web = open(nextStarted());
        assertEquals(about.getString(R.string.url_xieyi) + "?" + auth(),
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    public static class HotEvents {
        int count;

        @Subscribe
        public void onEvent(ToHotEvent event) {
            count++;
        }
    }

    @Test
    public void commonWebViewBridgesShareAndJumpHome() throws Exception {
        loginDemo();
        // Starting from the application context requires FLAG_ACTIVITY_NEW_TASK, which is checked
        // below.
        Controller_skipPage.toCommonWebView(RuntimeEnvironment.getApplication(), "http://api.example/portal/page/index/id/1?a=1");
        Intent intent = nextStarted();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        AppWebActivity web = open(intent);
        WebView view = web.findViewById(R.id.webview);
        // The URL already has a query (?a=1), so the auth suffix is appended straight after it.
        assertEquals("http://api.example/portal/page/index/id/1?a=1" + auth(), shadowOf(view).getLastLoadedUrl());

        // The page's JavaScript bridges are looked up by the names they were registered under and
        // invoked by reflection with the signature page script would call.
        Object share = shadowOf(view).getJavascriptInterface("share");
        share.getClass().getMethod("showShare", String.class, String.class, String.class, String.class)
                .invoke(share, "标题", "内容", "http://api.example/portal/share", "http://api.example/img/share.png");
        assertEquals("http://api.example/portal/share", OnekeyShare.getLastShown().getUrl());
        // The share text is the second argument (the content), not the title.
        assertEquals("内容", OnekeyShare.getLastShown().getText());

        // The subscriber is registered only around the jump, so exactly the events the jump posts
        // are counted.
        HotEvents events = new HotEvents();
        EventBus.getDefault().register(events);
        Object jump = shadowOf(view).getJavascriptInterface("JumpWithEvent");
        // jumpToActivity must post one ToHotEvent, start HomeActivity and finish the web page.
        jump.getClass().getMethod("jumpToActivity").invoke(jump);
        EventBus.getDefault().unregister(events);
        assertEquals(1, events.count);
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(web.isFinishing());
    }

    @Test
    public void payWebLoadsWithUserAndGoesBackInItsHistory() {
        loginDemo();
        // The pay page reads the page to load from the "url" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayWebActivity.class)
                .putExtra("url", "http://payments.example/pay/index?id=1");
        PayWebActivity pay = Robolectric.buildActivity(PayWebActivity.class, intent).setup().get();
        WebView view = pay.findViewById(R.id.buy_webview);
        // Pay URLs get the auth suffix and then "&pf=android".
        assertEquals("http://payments.example/pay/index?id=1" + auth() + "&pf=android", shadowOf(view).getLastLoadedUrl());
        // Two history entries let the first back press go back inside the WebView instead of
        // closing the activity.
        shadowOf(view).pushEntryToHistory(shadowOf(view).getLastLoadedUrl());
        shadowOf(view).pushEntryToHistory("http://payments.example/pay/step2");
        // With history present, back calls goBack once and the activity stays open.
        pay.onBackPressed();
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(pay.isFinishing());
        // The second press closes the page instead of going back again.
        pay.onBackPressed();
        assertTrue(pay.isFinishing());
    }
}
