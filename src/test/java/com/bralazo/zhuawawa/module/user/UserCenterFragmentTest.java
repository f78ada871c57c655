/*
 * Checks the user tab of the home screen with the demo user from ApiServer. It covers the fetched
 * profile values, the music and sound toggles, the screen each row opens, the month-card claim,
 * and logout success and failure. Server state is set before the UserTab is built, so the first
 * fetch already sees it.
 */
package com.bralazo.zhuawawa.module.user;

import static com.bralazo.zhuawawa.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPUtils;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.activity.LoginActivity;
import com.bralazo.zhuawawa.module.wawa.MyWaWaListActivity;
import com.bralazo.zhuawawa.pay.ChargeActivity;
import com.bralazo.zhuawawa.utils.AppCommonUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** J12 the user centre tab of the home screen, and J4 logout. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {

    /**
     * The demo user's server id, taken again after each reset.
     */
    String uid;

    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    @Before
    public void setUp() {
        ApiServer.reset();
        uid = ApiServer.uid(ApiServer.DEMO_MOBILE);
    }

    /**
     * Identifies an ImageView's picture by the resource it was created from.
     */
    private static int imageRes(UserTab tab, int id) {
        return shadowOf(((ImageView) tab.page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Taps the view and returns the class name of the screen it started.
     */
    private static String opens(UserTab tab, int id) {
        return tab.tap(id).getComponent().getClassName();
    }

    @Test
    public void showsFetchedUserAndOpensEachRow() {
        // The balance is set before the tab loads, so the fetched value shows on screen and is
        // also cached locally.
        ApiServer.setBalance(uid, 777);
        UserTab tab = new UserTab();
        assertEquals("777", tab.text(R.id.tvCoin));
        assertEquals("777", AppCommonUtils.getLoacalBalance());
        assertEquals("300", tab.text(R.id.tvIntegral));
        assertEquals("ID:" + uid, tab.text(R.id.tvID));
        assertEquals("抓娃娃达人", tab.text(R.id.tvNickName));
        assertEquals("VIP2", tab.text(R.id.tvVip));
        assertEquals("距离下一等级还需要充值40元", tab.text(R.id.tvNextLevel));
        assertEquals("抓取到的次数  13", tab.text(R.id.tvCaptureNum));
        assertEquals(R.drawable.nv, imageRes(tab, R.id.tvSex));
        assertEquals(View.GONE, tab.page.findViewById(R.id.iv_yueka).getVisibility());

        // The music row switches between "2" and "1" on each tap, and the first sound-effect tap
        // gives "2".
        tab.page.findViewById(R.id.LitemMusic).findViewById(R.id.rootLayout).performClick();
        assertEquals("2", AppCommonUtils.getLoacalMusic());
        tab.page.findViewById(R.id.LitemMusic).findViewById(R.id.rootLayout).performClick();
        assertEquals("1", AppCommonUtils.getLoacalMusic());
        tab.page.findViewById(R.id.LitemSoundEffect).findViewById(R.id.rootLayout).performClick();
        assertEquals("2", AppCommonUtils.getLoacalSoundEffect());

        assertEquals(ChargeActivity.class.getName(), opens(tab, R.id.LitemPay));
        assertEquals(ChargeActivity.class.getName(), opens(tab, R.id.lly_Pay));
        assertEquals(ManagerAddressActivity.class.getName(), opens(tab, R.id.LitemAddress));
        assertEquals(RecordCoinListActivity.class.getName(), opens(tab, R.id.LitemRecord));
        assertEquals(ShareCodeActivity.class.getName(), opens(tab, R.id.LitemInvitation));
        assertEquals(BeCodeActivity.class.getName(), opens(tab, R.id.LitemInvitationCode));
        assertEquals(QuestionActivity.class.getName(), opens(tab, R.id.LitemFeedback));
        assertEquals(AboutActivity.class.getName(), opens(tab, R.id.LitemAbout));
        assertEquals(MyWaWaListActivity.class.getName(), opens(tab, R.id.mybag));
        Intent web = tab.tap(R.id.LitemWithdrawals);
        assertEquals(AppWebActivity.class.getName(), web.getComponent().getClassName());
        // The withdrawal row opens the web screen with the url_jifenduihuan string as its url
        // extra.
        assertEquals(tab.home.get().getString(R.string.url_jifenduihuan), web.getStringExtra("url"));
    }

    @Test
    public void monthCardToClaimIsClaimedOnTapAndClaimedStaysClaimed() {
        // With a card to claim, the icon is visible and shows the unclaimed image.
        ApiServer.setUserCard(uid, 1);
        UserTab tab = new UserTab();
        assertEquals(View.VISIBLE, tab.page.findViewById(R.id.iv_yueka).getVisibility());
        assertEquals(R.drawable.icon_weilingqu, imageRes(tab, R.id.iv_yueka));
        tab.page.findViewById(R.id.iv_yueka).performClick();
        waitFor(() -> imageRes(tab, R.id.iv_yueka) == R.drawable.icon_yilingqu);
        assertEquals(R.drawable.icon_yilingqu, imageRes(tab, R.id.iv_yueka));
        // The claim adds 30, which leaves the server balance at 530.
        assertEquals(530, ApiServer.balance(uid));
        assertEquals("领取成功，获得30乐币", ShadowToast.getTextOfLatestToast());

        // Resuming fetches the user again, so the wait needs more than one getUserInfo call. After
        // that, the coin count and the claimed icon come from the server.
        tab.home.pause().resume();
        waitFor(() -> ApiServer.calls("SiSi/getUserInfo") > 1 && tab.text(R.id.tvCoin).equals("530"));
        assertEquals("530", tab.text(R.id.tvCoin));
        assertEquals(R.drawable.icon_yilingqu, imageRes(tab, R.id.iv_yueka));
    }

    @Test
    public void logoutClearsUserAndOpensLogin() {
        UserTab tab = new UserTab();
        // A successful logout clears the stored user, opens Login and finishes the home screen.
        assertEquals(LoginActivity.class.getName(), opens(tab, R.id.tvLogout));
        assertEquals("", SPUtils.getInstance().getString("userInfo"));
        assertTrue(tab.home.get().isFinishing());
    }

    @Test
    public void failedLogoutKeepsUserAndToasts() {
        UserTab tab = new UserTab();
        // When Auth/logout fails, the token stays stored and no screen is started.
        ApiServer.failPath("Auth/logout");
        tab.page.findViewById(R.id.tvLogout).performClick();
        waitFor(() -> "退出失败，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("退出失败，请检查网络后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(AppCommonUtils.getLoacalToken().length() > 0);
        assertNull(shadowOf(tab.home.get().getApplication()).getNextStartedActivity());
    }
}
