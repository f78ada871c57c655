/*
 * Drives ChargeActivity under Robolectric against ApiServer and checks three things: what the
 * screen shows, what it sends to Pay/begin_pay, and which toast each payment ends with. Before
 * each test, setUp resets the server and logs the demo user in. The helpers read the screen:
 * loaded waits for the package lists, pay taps the pay button and returns the toast that follows,
 * and row and selected reach into list rows. Selection is judged only by a row's text colour.
 */
package com.bralazo.zhuawawa.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.SPUtils;
import com.bralazo.zhuawawa.HomeActivity;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.TestSupport;
import com.bralazo.zhuawawa.constant.CacheKey;
import com.bralazo.zhuawawa.utils.AppCommonUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.ApiServer;

/** J13: recharge from the user centre, through begin_pay to the pay stand-ins and back. */
@RunWith(RobolectricTestRunner.class)
public class ChargeActivityTest {

    /**
     * Server id of the demo user, read after each login; it is used to compare the shown balance
     * with ApiServer.balance.
     */
    private String uid;

    @BeforeClass
    public static void startServer() {
        // Runs once for the class; per-test state is cleared by reset in setUp instead.
        ApiServer.start();
    }

    @Before
    public void setUp() {
        // Reset comes before login so the demo user logs into a fresh server, and the uid is read
        // only after that login.
        ApiServer.reset();
        TestSupport.loginDemo();
        uid = ApiServer.uid(ApiServer.DEMO_MOBILE);
        // Stored before any activity is built, so HomeActivity reads it at creation.
        SPUtils.getInstance().put(CacheKey.guideHomeKey, true);
    }

    @Test
    public void userCentreRechargeOrdersTheOneSelectedItemByWechatThenAlipay() {
        // Reaches the recharge screen as a user would, through the user tab and its pay row, then
        // opens the intent HomeActivity started.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rbUser).performClick();
        home.findViewById(R.id.lly_Pay).performClick();
        ChargeActivity a = TestSupport.open(shadowOf(home).getNextStartedActivity());
        loaded(a);
        assertEquals("" + ApiServer.balance(uid), text(a, R.id.my_balance_text));
        // Six coin packages and two cards, as the server lists them.
        assertEquals(6, list(a, R.id.pay_method_list).getAdapter().getItemCount());
        assertEquals(2, list(a, R.id.pay_card_method_list).getAdapter().getItemCount());
        // With nothing tapped yet, coin package 0 is the default selection.
        assertTrue(selected(a, R.id.pay_method_list, 0, R.id.coin_num));

        // a card: the coin package loses its mark; WeChat is the default and is not installed
        row(a, R.id.pay_card_method_list, 1, R.id.item_payMethod_container).performClick();
        assertTrue(selected(a, R.id.pay_card_method_list, 1, R.id.tvName));
        // Both lists share one selection: choosing card 1 clears the mark on package 0.
        assertFalse(selected(a, R.id.pay_method_list, 0, R.id.coin_num));
        assertEquals("未安装微信", pay(a));
        // lastParams holds the latest begin_pay request, so item_id "12" is the tapped card's id.
        // The pay type is WeChat's because no method was chosen yet.
        Map<String, String> sent = ApiServer.lastParams("Pay/begin_pay");
        assertEquals("12", sent.get("item_id"));
        assertEquals(ChargeActivity.WECHAT_PAY_TYPE, sent.get("paytype_id"));

        // a coin package, Alipay chosen by its row: the Alipay stand-in answers unpaid
        row(a, R.id.pay_method_list, 2, R.id.item_payCoin_container).performClick();
        assertFalse(selected(a, R.id.pay_card_method_list, 1, R.id.tvName));
        // Taps the llyZfb row rather than its checkbox; that alone checks Alipay and unchecks
        // WeChat.
        a.findViewById(R.id.llyZfb).performClick();
        assertTrue(((CheckBox) a.findViewById(R.id.checkbox_zfb)).isChecked());
        assertFalse(((CheckBox) a.findViewById(R.id.checkbox_wx)).isChecked());
        assertEquals("支付失败", pay(a));
        sent = ApiServer.lastParams("Pay/begin_pay");
        assertEquals("3", sent.get("item_id"));
        assertEquals(ChargeActivity.ALI_PAY_TYPE, sent.get("paytype_id"));
        // A failed payment leaves the shown balance equal to the server's.
        assertEquals("" + ApiServer.balance(uid), text(a, R.id.my_balance_text));
    }

    @Test
    public void nothingSelectedToastsDataErrorAndOrdersNothing() {
        // With the package request failing, no item is ever selected.
        ApiServer.failPath("Pay/get_recharge_package");
        ChargeActivity a = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        TestSupport.answered("Pay/get_recharge_package");
        // Gives the failed answer 500 ms to reach the UI before the tap.
        TestSupport.advance(500);
        a.findViewById(R.id.beigin_pay).performClick();
        assertEquals(a.getString(R.string.data_error), ShadowToast.getTextOfLatestToast());
        TestSupport.advance(500);
        // The tap only toasts; 500 ms later not one begin_pay has been sent.
        assertEquals(0, ApiServer.calls("Pay/begin_pay"));
    }

    @Test
    public void alipayConfirmingThenPaidAddsTheSelectedItemsCoinsShownAndStored() {
        ChargeActivity a = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        loaded(a);
        int start = ApiServer.balance(uid);
        // Chooses Alipay by its checkbox, where the first test tapped the row.
        a.findViewById(R.id.checkbox_zfb).performClick();

        // Status "8000" ends in the confirming toast and leaves the balance as it was.
        PayTask.setNextResultStatusForTest("8000");
        assertEquals("支付结果确认中", pay(a));
        assertEquals("" + start, text(a, R.id.my_balance_text));

        // first package (60 coins) is selected by default
        PayTask.setNextResultStatusForTest("9000");
        assertEquals("支付成功", pay(a));
        // Success adds the selected package's 60 coins both on screen and in the locally stored
        // balance.
        assertEquals("" + (start + 60), text(a, R.id.my_balance_text));
        assertEquals("" + (start + 60), AppCommonUtils.getLoacalBalance());

        // the month card (1000 coins) after it: its own coins, on top of the new balance
        row(a, R.id.pay_card_method_list, 1, R.id.item_payMethod_container).performClick();
        PayTask.setNextResultStatusForTest("9000");
        assertEquals("支付成功", pay(a));
        // 1060 = 60 + 1000: the card adds its own 1000 on top of the balance already raised by 60,
        // not the package's 60 again.
        assertEquals("" + (start + 1060), text(a, R.id.my_balance_text));
        assertEquals("" + (start + 1060), AppCommonUtils.getLoacalBalance());
    }

    private static void loaded(ChargeActivity a) {
        // waitFor's result is asserted, so a timeout fails here. Idling afterwards runs the
        // binding the new rows posted.
        assertTrue(TestSupport.waitFor(() -> list(a, R.id.pay_card_method_list).getAdapter().getItemCount() > 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the pay button and returns the toast the payment ends with. */
    private static String pay(ChargeActivity a) {
        // Clearing first stops a toast from an earlier payment from ending the wait. If no toast
        // comes, the wait times out and the method returns null, which fails the caller's
        // assertEquals.
        ShadowToast.reset();
        a.findViewById(R.id.beigin_pay).performClick();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static RecyclerView list(ChargeActivity a, int id) {
        return (RecyclerView) a.findViewById(id);
    }

    private static android.view.View row(ChargeActivity a, int listId, int position, int viewId) {
        // Pending layout must run first: findViewHolderForAdapterPosition gives null for a row not
        // yet laid out, and the next line would then throw.
        shadowOf(Looper.getMainLooper()).idle();
        return list(a, listId).findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    private static boolean selected(ChargeActivity a, int listId, int position, int textId) {
        int dominant = a.getResources().getColor(R.color.colorDominant);
        // If the two colours were equal, every row would count as selected; this guard makes that
        // fail.
        assertNotEquals(dominant, a.getResources().getColor(R.color.color333));
        return ((TextView) row(a, listId, position, textId)).getCurrentTextColor() == dominant;
    }

    private static String text(ChargeActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
