/*
 * Tests the my-dolls list: loading and paging, selection by tapping rows, and the ship, give and
 * exchange actions, each gated by a share prompt. Everything runs against the ApiServer's seeded
 * dolls for the demo user. The static helpers openList, rv, row, box, text, tap and share are also
 * used by OrderWaWaActivityTest. Each test resets the server and logs in, and closeAll after each
 * test ends the activities. A typical flow opens the list, taps rows, calls an action method
 * directly, answers the share prompt, then reads the dialog, toast, started Intent or server
 * state.
 */
package com.bralazo.zhuawawa.module.wawa;

import static com.bralazo.zhuawawa.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import com.bralazo.zhuawawa.HomeActivity;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.TestSupport;
import com.bralazo.zhuawawa.module.bean.MyWaWaBean;
import com.bralazo.zhuawawa.module.user.AppWebActivity;
import com.bralazo.zhuawawa.utils.AppCommonUtils;
import com.bralazo.zhuawawa.view.LSettingItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.util.*;

import server.ApiServer;

/** J9: my dolls, from the user centre's "my dolls" entry. */
@RunWith(RobolectricTestRunner.class)
public class MyWaWaListActivityTest {

    /**
     * The demo user's server id, used to read that user's dolls, balance and calls from the
     * server.
     */
    private String uid;

    @BeforeClass
    public static void server() { ApiServer.start(); }

    /**
     * Resetting before login makes loginDemo store a token that the freshly reset server accepts.
     */
    @Before
    public void login() { ApiServer.reset(); TestSupport.loginDemo(); uid = ApiServer.uid(ApiServer.DEMO_MOBILE); }

    /** Left alive, activities stay on EventBus and reload with a stale token in the next test. */
    @After
    public void close() { closeAll(); }

    /** The list as the app opens it, once its first page and the invite code (for the share) have come. */
    static MyWaWaListActivity openList(Intent intent) {
        // A null Intent opens the list with a plain Intent, as the standalone tests do.
        MyWaWaListActivity a = open(intent != null ? intent
                : new Intent(RuntimeEnvironment.getApplication(), MyWaWaListActivity.class));
        // Waits for both the first page and shareCodeBean, because the share prompt in front of
        // every action uses the invite code; advance then lets the layout settle.
        waitFor(() -> rv(a).getAdapter().getItemCount() > 0 && a.shareCodeBean != null);
        TestSupport.advance(100);
        return a;
    }

    static RecyclerView rv(MyWaWaListActivity a) { return (RecyclerView) a.findViewById(R.id.recyclerview); }

    /**
     * Scrolls first because RecyclerView only holds view holders for laid-out rows, and
     * findViewHolderForAdapterPosition would return null for an off-screen position.
     */
    static View row(MyWaWaListActivity a, int position) {
        rv(a).scrollToPosition(position);
        TestSupport.advance(50);
        return rv(a).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the selection checkbox of the row at this position.
     */
    static boolean box(MyWaWaListActivity a, int position) {
        return ((CheckBox) row(a, position).findViewById(R.id.checkbox_select)).isChecked();
    }

    /**
     * Accepts an Activity, a Dialog or a View, so rows and dialogs are read the same way; anything
     * else is cast to View.
     */
    public static String text(Object in, int id) {
        View v = in instanceof Activity ? ((Activity) in).findViewById(id)
                : in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /**
     * Tapping the row container toggles selection for dolls that are selectable.
     */
    static void tap(MyWaWaListActivity a, int position) {
        row(a, position).findViewById(R.id.item_danmu_container).performClick();
    }

    /** Answers the "share to go on" prompt with its share button. */
    static void share() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // advance runs the delayed work that answering the prompt starts.
        TestSupport.advance(100);
    }

    @Test
    public void shipsTheSelectedDollsFromTheUserCentre() {
        // Follows the real route: home screen, user tab, drain queued starts, then the my-bag row.
        HomeActivity home = open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        home.findViewById(R.id.rbUser).performClick();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        ((LSettingItem) home.findViewById(R.id.mybag)).clickOn();
        Intent intent = nextStarted();
        assertEquals(MyWaWaListActivity.class.getName(), intent.getComponent().getClassName());
        MyWaWaListActivity a = openList(intent);

        // The first page holds 10 of the seeded dolls; loading more brings the list to 14.
        assertEquals(10, rv(a).getAdapter().getItemCount());
        assertEquals("共抓中了13次", text(a, R.id.tvCapNum));
        assertEquals("抓娃娃达人", text(a, R.id.tvNickName));
        SmartRefreshLayout refresh = (SmartRefreshLayout) a.findViewById(R.id.refreshLayout);
        refresh.autoLoadmore();
        // Also waits for loading to end, so later taps don't land on a list that is still
        // reloading.
        assertTrue(waitFor(() -> rv(a).getAdapter().getItemCount() == 14 && !refresh.isLoading()));

        // Rows 1, 2 and 3 are tapped and row 3 again, leaving rows 1 and 2 selected.
        tap(a, 1); // stat 2, given
        tap(a, 2);
        tap(a, 3);
        tap(a, 3); // a second tap takes it back
        assertTrue(box(a, 1));
        // Action methods are called as their onClick handlers would be, with a null View.
        a.tiqu(null);
        share();
        Intent order = nextStarted();
        assertEquals(OrderWaWaActivity.class.getName(), order.getComponent().getClassName());
        List<MyWaWaBean.DataBean.InfoBean> selected = (List) order.getExtras().getSerializable("selectList");
        assertEquals(2, selected.size());
        // The selection keeps list order, so the second selected doll is the one at row 2.
        assertEquals(ApiServer.dolls(uid).get(2).get("doll_id"), selected.get(1).getDoll_id());
    }

    @Test
    public void nothingSelectedStopsEveryActionAndSelectAllTogglesAll() {
        MyWaWaListActivity a = openList(null);
        // With nothing selected, each of the three actions toasts data_empty_error and opens no
        // dialog, so three toasts and a null latest dialog are expected.
        a.tiqu(null);
        a.zengsong(null);
        a.duihuan(null);
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(a.getString(R.string.data_empty_error), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        CheckBox all = (CheckBox) a.findViewById(R.id.checkbox_all);
        // Select-all is checked on row 5, which needs scrolling, to show it reaches rows beyond
        // the first screen; a second click clears it.
        all.performClick();
        assertTrue(box(a, 5));
        all.performClick();
        assertFalse(box(a, 5));
    }

    @Test
    public void givesTheSelectedDollToAUserId() {
        MyWaWaListActivity a = openList(null);
        // The name is kept before giving so the same doll can be found in the friend's list.
        Object name = ApiServer.dolls(uid).get(2).get("name");
        tap(a, 2);
        a.zengsong(null);
        share();
        Dialog send = ShadowDialog.getLatestDialog();
        // An empty recipient id only toasts; calls confirms the give request never reached the
        // server.
        send.findViewById(R.id.btnSend).performClick();
        assertEquals("被赠送人的id不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ApiServer.calls("/Api/Deliver/sendNotTakenWawaByUid"));

        String friend = ApiServer.uid("13800000001");
        ((EditText) send.findViewById(R.id.edtToId)).setText(friend);
        send.findViewById(R.id.btnSend).performClick();
        // Waits for both the success toast and the dialog's dismissal, since they come from the
        // same answer.
        assertTrue(waitFor(() -> "赠送成功".equals(ShadowToast.getTextOfLatestToast()) && !send.isShowing()));
        // On the server the given doll's stat becomes 5 and the doll appears first in the friend's
        // list; the row then shows the given status after the list reloads.
        assertEquals(5, ((Number) ApiServer.dolls(uid).get(2).get("stat")).intValue());
        assertEquals(name, ApiServer.dolls(friend).get(0).get("name"));
        assertTrue(waitFor(() -> "已赠送".equals(text(row(a, 2), R.id.tx_status))));
    }

    @Test
    public void exchangeShowsTheSumsOfTheSelectionAndPaysCoins() {
        // With this flag set to "0", the exchange dialog's cash row is expected to be visible.
        AppCommonUtils.setShowRedPag("0");
        MyWaWaListActivity a = openList(null);
        List<Map<String, Object>> dolls = ApiServer.dolls(uid);
        // The expected totals are summed over rows 2 and 3, the same way the dialog should sum
        // them; prices of 10 and 20 coins would show 30.
        int coins = 0, points = 0, money = 0;
        for (int i = 2; i <= 3; i++) {
            tap(a, i);
            coins += Integer.parseInt((String) dolls.get(i).get("exchange_price"));
            points += Integer.parseInt((String) dolls.get(i).get("score"));
            money += Integer.parseInt((String) dolls.get(i).get("exchange_money"));
        }
        a.duihuan(null);
        share();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.duihuan_lebe, coins), text(d, R.id.tv2Colin));
        assertEquals(a.getString(R.string.duihuan_jifen, points), text(d, R.id.tv2JiFen));
        assertEquals(a.getString(R.string.duihuan_xian, money), text(d, R.id.tv2Rmb));
        assertEquals("兑换2个娃娃", text(d, R.id.tvWaWaName));
        assertEquals(View.VISIBLE, d.findViewById(R.id.llyRmb).getVisibility());

        // Choosing cash and confirming opens AppWebActivity on url_duihuanhongbao instead of
        // calling the server.
        d.findViewById(R.id.llyRmb).performClick();
        d.findViewById(R.id.btnDuiHuan).performClick();
        Intent web = nextStarted();
        assertEquals(AppWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(a.getString(R.string.url_duihuanhongbao), web.getStringExtra("url"));

        // Choosing coins and confirming sends applyPostWawa with type 1 and credits the summed
        // exchange prices on top of the seeded balance of 500.
        d.findViewById(R.id.llyLeBi).performClick();
        d.findViewById(R.id.btnDuiHuan).performClick();
        final int expected = 500 + coins;
        assertTrue(waitFor(() -> ApiServer.balance(uid) == expected));
        assertEquals("1", ApiServer.lastParams("/Api/Deliver/applyPostWawa").get("type"));
        assertTrue(waitFor(() -> "已兑换".equals(text(row(a, 3), R.id.tx_status))));
    }

    @Test
    public void statusRowsFollowTheDollState() {
        // Added in the order 4, 5, 8, 7, these come back newest first, so rows 0 to 3 hold stats
        // 7, 8, 5 and 4, and rows 4 to 6 hold seeded dolls.
        for (int stat : new int[]{4, 5, 8, 7}) {
            ApiServer.addDoll(uid, "1", stat);
        }
        MyWaWaListActivity a = openList(null);
        String[] texts = {"其他", "已提交邮寄申请", "已赠送", "已兑换", "已发货", "获赠送", "抓取成功"};
        boolean[] box = {false, true, false, false, false, true, true};
        for (int i = 0; i < texts.length; i++) {
            View row = row(a, i);
            assertEquals(texts[i], text(row, R.id.tx_status));
            assertEquals(box[i] ? View.VISIBLE : View.GONE, row.findViewById(R.id.checkbox_select).getVisibility());
        }
        // Row 1 (stat 8) shows a checkbox, but tapping it must not select it.
        tap(a, 1); // stat 8: shown but not selectable
        assertFalse(box(a, 1));

        // On a shipped row (row 4), tapping the status toggles the waybill line, and tapping the
        // waybill copies it to the clipboard.
        TextView status = (TextView) row(a, 4).findViewById(R.id.tx_status);
        TextView waybill = (TextView) row(a, 4).findViewById(R.id.tv_statusInfo);
        status.performClick();
        assertEquals(View.VISIBLE, waybill.getVisibility());
        assertEquals("SF1234567890", waybill.getText().toString());
        waybill.performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SF1234567890", cm.getPrimaryClip().getItemAt(0).getText().toString());
        status.performClick();
        assertEquals(View.GONE, waybill.getVisibility());

        status.performClick(); // open again, then the holder is bound to a given doll
        // Rebinding the opened holder to position 5, a received doll, must hide the waybill and
        // drop the end arrow, so a recycled holder keeps none of the shipped row's state.
        rv(a).getAdapter().bindViewHolder(rv(a).findViewHolderForAdapterPosition(4), 5);
        assertEquals(View.GONE, waybill.getVisibility());
        assertNull(status.getCompoundDrawables()[2]);
        // After the rebind, tapping the status no longer opens the waybill.
        status.performClick();
        assertEquals(View.GONE, waybill.getVisibility());
    }

    @Test
    public void aReloadWithoutDollsEmptiesTheListAndExchangingNothingEndsTheWait() {
        MyWaWaListActivity a = openList(null);
        tap(a, 2);
        a.duihuan(null);
        share();
        Dialog exchange = ShadowDialog.getLatestDialog();
        // failBody makes the next list reload answer code 200 with an empty info array; the app
        // toasts its descrp and empties the adapter.
        ApiServer.failBody("SiSi/getNotTakenWawaByUid", "{\"code\":200,\"descrp\":\"暂无娃娃\",\"data\":{\"all_num\":\"0\",\"info\":[]}}");
        ((SmartRefreshLayout) a.findViewById(R.id.refreshLayout)).autoRefresh();
        assertTrue(waitFor(() -> "暂无娃娃".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, rv(a).getAdapter().getItemCount());

        // The exchange dialog opened earlier is still usable; with the list emptied, confirming
        // finds no selection, toasts, and dismisses the loading dialog it had shown.
        exchange.findViewById(R.id.llyLeBi).performClick();
        exchange.findViewById(R.id.btnDuiHuan).performClick();
        assertEquals(a.getString(R.string.data_empty_error), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading dialog
    }
}
