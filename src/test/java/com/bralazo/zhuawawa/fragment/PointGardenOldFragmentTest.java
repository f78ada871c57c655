/*
 * Exercises Home's shop tab and the goods flow hosted in MyFragmentActivity against the local
 * ApiServer. The shop grid pages from 10 to 12 goods. A tapped cell opens GoodsDetailFragment in a
 * new host, buying replaces it with OrderConfirmFragment, and paying opens a dialog sheet whose
 * rows start a payment. The tests check the request sent to Pay/begin_pay, the score checkbox and
 * final price, an address picked through EventBus, the need for a user and the one-per-order
 * limit. openShop sets home, detail reads the intent started from it, and the first test checks
 * its user tab.
 */
package com.bralazo.zhuawawa.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.bralazo.zhuawawa.HomeActivity;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.TestSupport;
import com.bralazo.zhuawawa.activity.LoginActivity;
import com.bralazo.zhuawawa.constant.CacheKey;
import com.bralazo.zhuawawa.eventbus.EvenAdressInfo;
import com.bralazo.zhuawawa.module.user.ManagerAddressActivity;
import com.bralazo.zhuawawa.module.wawa.MyWaWaListActivity;
import com.bralazo.zhuawawa.pay.ChargeActivity;
import com.bralazo.zhuawawa.wxapi.WXPayEntryActivity;
import com.pelmebex.mylibrary.base.MyFragmentActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.ApiServer;

/** J16: the shop tab of Home, the goods detail and the order in the fragment host. */
@RunWith(RobolectricTestRunner.class)
public class PointGardenOldFragmentTest {

    /**
     * Set by openShop and shared by the helpers that follow.
     */
    private HomeActivity home;

    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    @Before
    public void setUp() {
        ApiServer.reset();
        SPUtils.getInstance().put(CacheKey.guideHomeKey, true);
    }

    @Test
    public void shopListsPagesAndOrdersByScoreThroughThePaySheet() {
        TestSupport.loginDemo();
        RecyclerView list = openShop();
        // Two columns.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(10, list.getAdapter().getItemCount());
        // Idling lays out the first page before the scroll that should load the second.
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollBy(0, 10000);
        // 12 is the first page's 10 goods plus 2 from the next page.
        assertTrue(TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 12));

        FragmentActivity host = detail(list, 0);
        assertEquals("皮卡丘公仔", text(host, R.id.tv_goods_name));
        // The market price carries a strikethrough span, which is why it is read as a Spanned as
        // well as compared as a String.
        CharSequence market = ((TextView) host.findViewById(R.id.tv_goodsMarketPrice)).getText();
        assertEquals("直购价：49.0元", market.toString());
        assertEquals(1, ((Spanned) market).getSpans(0, market.length(), StrikethroughSpan.class).length);

        // tv_bottomRight is the buy button; once the looper idles, the host's container holds
        // OrderConfirmFragment.
        host.findViewById(R.id.tv_bottomRight).performClick();
        confirmed(host);
        // The address and the score box are filled only after the order screen's requests return,
        // so both are polled.
        assertTrue(TestSupport.waitFor(() -> "张三".equals(text(host, R.id.address_name))));
        assertTrue(TestSupport.waitFor(() -> ((CheckBox) host.findViewById(R.id.checkbox)).isChecked()));
        assertEquals("￥19.0", text(host, R.id.orderdetail_finalprice));
        // With the score applied the price is ￥19.0. The first click unticks it, giving ￥57.0, and
        // the second ticks it back so the order below is placed with the score.
        host.findViewById(R.id.layout_score).performClick();
        assertFalse(((CheckBox) host.findViewById(R.id.checkbox)).isChecked());
        assertEquals("￥57.0", text(host, R.id.orderdetail_finalprice));
        host.findViewById(R.id.layout_score).performClick();

        // Alipay from the sheet: ordered with the score and the address, the stand-in answers unpaid
        assertEquals("支付失败", paySheet(host, 1));
        // The server's record of the last begin_pay request: item 101, the chosen row's pay type,
        // is_score 1 because the box was left ticked, and addressId 1 from the loaded address.
        Map<String, String> sent = ApiServer.lastParams("Pay/begin_pay");
        assertEquals("101", sent.get("item_id"));
        assertEquals(ChargeActivity.ALI_PAY_TYPE, sent.get("paytype_id"));
        assertEquals("1", sent.get("is_score"));
        assertEquals("1", sent.get("addressId"));

        // WeChat from the sheet; WeChat's success callback opens my dolls and Home's user tab
        assertEquals("未安装微信", paySheet(host, 0));
        assertEquals(ChargeActivity.WECHAT_PAY_TYPE, ApiServer.lastParams("Pay/begin_pay").get("paytype_id"));
        // The entry activity is built directly and given a PayResp with errCode 0. This runs its
        // success handling without a real payment.
        WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = 0;
        wx.onResp(resp);
        // That handling starts MyWaWaListActivity from the host, finishes the host and checks
        // rbUser on Home.
        assertEquals(MyWaWaListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(host.isFinishing());
        assertTrue(((RadioButton) home.findViewById(R.id.rbUser)).isChecked());
    }

    @Test
    public void buyNeedsAUserAndTheOrderKeepsScoreAddressAndCountRules() {
        // a player with 50 points and no address
        SPUtils.getInstance().put("userInfo", ApiServer.login("13800000001"));
        FragmentActivity host = detail(openShop(), 0);

        // With no stored user, buy starts LoginActivity instead of the order. Putting the user
        // back lets the next click through to the order.
        SPUtils.getInstance().remove("userInfo");
        host.findViewById(R.id.tv_bottomRight).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        SPUtils.getInstance().put("userInfo", ApiServer.login("13800000001"));
        host.findViewById(R.id.tv_bottomRight).performClick();
        confirmed(host);

        // no address: the row opens the address list, the address picked there fills the order
        assertTrue(TestSupport.answered("Deliver/getAddr"));
        TestSupport.advance(200);
        assertEquals(View.VISIBLE, host.findViewById(R.id.viewNoAddress).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.viewHasAddress).getVisibility());
        // Tapping the empty row starts ManagerAddressActivity. The address picked there comes back
        // as an EvenAdressInfo posted on EventBus, and the next lines check the order shows it
        // without waiting.
        host.findViewById(R.id.viewNoAddress).findViewById(R.id.rootLayout).performClick();
        assertEquals(ManagerAddressActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        EvenAdressInfo picked = new EvenAdressInfo();
        picked.setId("7");
        picked.setName("李四");
        picked.setMobile("13900000000");
        picked.setAddr("北京市朝阳区1号");
        EventBus.getDefault().post(picked);
        assertEquals(View.VISIBLE, host.findViewById(R.id.viewHasAddress).getVisibility());
        assertEquals("李四", text(host, R.id.address_name));

        // 50 points do not cover 100: the score stays off
        assertTrue(TestSupport.answered("SiSi/getUserInfo"));
        TestSupport.advance(200);
        ShadowToast.reset();
        // Ticking the score is refused with a toast because the user has fewer points than needed,
        // so the box stays off and the price stays ￥57.0.
        host.findViewById(R.id.layout_score).performClick();
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckBox) host.findViewById(R.id.checkbox)).isChecked());
        assertEquals("￥57.0", text(host, R.id.orderdetail_finalprice));

        // one per order
        host.findViewById(R.id.tv_goods_bugcount_add).performClick();
        assertEquals("每个订单限买一个", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(host, R.id.et_goods_bugcount));

        // ordered without the score, to the picked address
        sheet(host, 1);
        assertTrue(TestSupport.waitFor(() -> ApiServer.calls("Pay/begin_pay") == 1));
        Map<String, String> sent = ApiServer.lastParams("Pay/begin_pay");
        // is_score 0 because the box was never ticked; addressId 7 comes from the posted address.
        assertEquals("0", sent.get("is_score"));
        assertEquals("7", sent.get("addressId"));
    }

    @Test
    public void detailOpenedByIdWaitsForItsGoodsBeforeBuying() {
        TestSupport.loginDemo();
        // goods/view is made to fail, so the detail opened by id never receives its goods.
        ApiServer.failPath("goods/view");
        Bundle args = new Bundle();
        args.putString("id", "101");
        // Opens the host directly with the fragment's class name and an id argument.
        FragmentActivity host = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), MyFragmentActivity.class)
                .putExtra(MyFragmentActivity.EXTRA_FRAGMENT_NAME, GoodsDetailFragment.class.getName())
                .putExtra(MyFragmentActivity.EXTRA_FRAGMENT_ARGS, args));
        assertTrue(TestSupport.answered("goods/view"));
        // Buying before the goods have arrived must leave the detail on screen rather than move on
        // to OrderConfirmFragment.
        host.findViewById(R.id.tv_bottomRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(host) instanceof GoodsDetailFragment);
    }

    @Test
    public void pointGardenFragmentListsTheRoomsItsCallbackParses() {
        TestSupport.loginDemo();
        // PointGardenFragment hosted on its own; its list must show the 8 rooms the server
        // returns, with name and price taken from the first room.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFragmentActivity.class)
                .putExtra(MyFragmentActivity.EXTRA_FRAGMENT_NAME, PointGardenFragment.class.getName());
        FragmentActivity host = TestSupport.open(intent);
        RecyclerView list = (RecyclerView) host.findViewById(R.id.recyclerView);
        assertTrue(TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 8));
        shadowOf(Looper.getMainLooper()).idle();
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("熊本熊娃娃机17号", ((TextView) first.findViewById(R.id.item_game_name)).getText().toString());
        assertEquals("10币/次", ((TextView) first.findViewById(R.id.item_game_price)).getText().toString());
    }

    /** Home's shop tab with its first page of goods. */
    private RecyclerView openShop() {
        // After setup, the rbShop click shows the shop fragment, which is found by type among the
        // manager's fragments. If it is missing, shop stays null and the next line throws.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rbShop).performClick();
        View shop = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof PointGardenOldFragment) shop = f.getView();
        }
        RecyclerView list = (RecyclerView) shop.findViewById(R.id.xRecyclerView);
        assertTrue(TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0));
        return list;
    }

    /** Taps a goods cell and opens the fragment host it starts. */
    private FragmentActivity detail(RecyclerView list, int position) {
        // Scrolling and idling first lays out the row, since findViewHolderForAdapterPosition
        // gives null for a row that has no view.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The cell's click starts MyFragmentActivity from Home, and TestSupport.open builds that
        // host from the started intent.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MyFragmentActivity.class.getName(), intent.getComponent().getClassName());
        FragmentActivity host = TestSupport.open(intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(host) instanceof GoodsDetailFragment);
        return host;
    }

    private static void confirmed(FragmentActivity host) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(host) instanceof OrderConfirmFragment);
    }

    private static Fragment current(FragmentActivity host) {
        // The host shows its current screen in fragment_container, so the fragment found there is
        // the one on display.
        return host.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Taps pay, picks a row of the pay sheet and returns the toast the payment ends with. */
    private static String paySheet(Activity host, int row) {
        // Reset first so a toast from an earlier step is not taken for this payment's result. The
        // wait's result is ignored, and null is returned if no toast came.
        ShadowToast.reset();
        sheet(host, row);
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static void sheet(Activity host, int row) {
        host.findViewById(R.id.tv_orderdetail_pay).performClick();
        // The sheet's rows are the children of the first view in the latest dialog's content
        // frame, so row indexes them in display order.
        ViewGroup rows = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        rows.getChildAt(row).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
