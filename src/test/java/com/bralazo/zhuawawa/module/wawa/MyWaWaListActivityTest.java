package com.bralazo.zhuawawa.module.wawa;

import static com.bralazo.zhuawawa.TestSupport.open;
import static com.bralazo.zhuawawa.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bralazo.zhuawawa.HomeActivity;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.TestSupport;
import com.bralazo.zhuawawa.module.bean.MyWaWaBean;
import com.bralazo.zhuawawa.module.user.AppWebActivity;
import com.bralazo.zhuawawa.utils.AppCommonUtils;
import com.bralazo.zhuawawa.view.LSettingItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.ApiServer;

/** J9: my dolls, from the user centre's "my dolls" entry. */
@RunWith(RobolectricTestRunner.class)
public class MyWaWaListActivityTest {

    private String uid;

    @BeforeClass
    public static void server() {
        ApiServer.start();
    }

    @Before
    public void login() {
        ApiServer.reset();
        TestSupport.loginDemo();
        uid = ApiServer.uid(ApiServer.DEMO_MOBILE);
    }

    /** The next started activity (TestSupport.nextStarted loses it: its waitFor asks the condition once more). */
    public static Intent nextStarted() {
        final Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null
                || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The list as the app opens it, after its first page and the invite code (the share needs it) have come. */
    static MyWaWaListActivity openList(Intent intent) {
        MyWaWaListActivity a = open(intent);
        waitFor(() -> rv(a).getAdapter().getItemCount() > 0 && a.shareCodeBean != null);
        TestSupport.advance(100);
        return a;
    }

    static RecyclerView rv(MyWaWaListActivity a) {
        return (RecyclerView) a.findViewById(R.id.recyclerview);
    }

    static View row(MyWaWaListActivity a, int position) {
        rv(a).scrollToPosition(position);
        TestSupport.advance(50);
        return rv(a).findViewHolderForAdapterPosition(position).itemView;
    }

    static void tap(MyWaWaListActivity a, int position) {
        row(a, position).findViewById(R.id.item_danmu_container).performClick();
    }

    /** Answers the "share to go on" prompt with its share button. */
    static void share() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.advance(100);
    }

    @Test
    public void shipsTheSelectedDollsFromTheUserCentre() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rbUser).performClick();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        ((LSettingItem) home.findViewById(R.id.mybag)).clickOn();
        Intent intent = nextStarted();
        assertEquals(MyWaWaListActivity.class.getName(), intent.getComponent().getClassName());
        MyWaWaListActivity a = openList(intent);

        assertEquals(10, rv(a).getAdapter().getItemCount());
        assertEquals("共抓中了13次", ((TextView) a.findViewById(R.id.tvCapNum)).getText().toString());
        assertEquals("抓娃娃达人", ((TextView) a.findViewById(R.id.tvNickName)).getText().toString());
        SmartRefreshLayout refresh = (SmartRefreshLayout) a.findViewById(R.id.refreshLayout);
        refresh.autoLoadmore();
        waitFor(() -> rv(a).getAdapter().getItemCount() == 14 && !refresh.isLoading());
        assertEquals(14, rv(a).getAdapter().getItemCount());

        tap(a, 1); // stat 2, given
        tap(a, 2);
        tap(a, 3);
        tap(a, 3); // a second tap takes it back
        assertTrue(((CheckBox) row(a, 1).findViewById(R.id.checkbox_select)).isChecked());
        a.tiqu(null);
        share();
        Intent order = nextStarted();
        assertEquals(OrderWaWaActivity.class.getName(), order.getComponent().getClassName());
        List<?> selected = (List<?>) order.getExtras().getSerializable("selectList");
        List<Map<String, Object>> dolls = ApiServer.dolls(uid);
        assertEquals(2, selected.size());
        assertEquals(dolls.get(1).get("doll_id"), ((MyWaWaBean.DataBean.InfoBean) selected.get(0)).getDoll_id());
        assertEquals(dolls.get(2).get("doll_id"), ((MyWaWaBean.DataBean.InfoBean) selected.get(1)).getDoll_id());
    }

    @Test
    public void nothingSelectedStopsEveryActionAndSelectAllTogglesAll() {
        MyWaWaListActivity a = openList(new Intent(RuntimeEnvironment.getApplication(), MyWaWaListActivity.class));
        String empty = a.getString(R.string.data_empty_error);
        a.tiqu(null);
        assertEquals(empty, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        a.zengsong(null);
        assertEquals(empty, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        a.duihuan(null);
        assertEquals(empty, ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        CheckBox all = (CheckBox) a.findViewById(R.id.checkbox_all);
        all.performClick();
        assertTrue(((CheckBox) row(a, 5).findViewById(R.id.checkbox_select)).isChecked());
        all.performClick();
        assertFalse(((CheckBox) row(a, 5).findViewById(R.id.checkbox_select)).isChecked());
    }

    @Test
    public void givesTheSelectedDollToAUserId() {
        MyWaWaListActivity a = openList(new Intent(RuntimeEnvironment.getApplication(), MyWaWaListActivity.class));
        Object name = ApiServer.dolls(uid).get(2).get("name");
        tap(a, 2);
        a.zengsong(null);
        share();
        Dialog send = ShadowDialog.getLatestDialog();
        send.findViewById(R.id.btnSend).performClick();
        assertEquals("被赠送人的id不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ApiServer.calls("/Api/Deliver/sendNotTakenWawaByUid"));

        String friend = ApiServer.uid("13800000001");
        ((EditText) send.findViewById(R.id.edtToId)).setText(friend);
        send.findViewById(R.id.btnSend).performClick();
        waitFor(() -> "赠送成功".equals(ShadowToast.getTextOfLatestToast()) && !send.isShowing());
        assertEquals("赠送成功", ShadowToast.getTextOfLatestToast());
        assertEquals(5, ((Number) ApiServer.dolls(uid).get(2).get("stat")).intValue());
        assertEquals(name, ApiServer.dolls(friend).get(0).get("name"));
        waitFor(() -> "已赠送".equals(((TextView) row(a, 2).findViewById(R.id.tx_status)).getText().toString()));
        assertEquals("已赠送", ((TextView) row(a, 2).findViewById(R.id.tx_status)).getText().toString());
    }

    @Test
    public void exchangeShowsTheSumsOfTheSelectionAndPaysCoins() {
        AppCommonUtils.setShowRedPag("0");
        MyWaWaListActivity a = openList(new Intent(RuntimeEnvironment.getApplication(), MyWaWaListActivity.class));
        List<Map<String, Object>> dolls = ApiServer.dolls(uid);
        int coins = 0, points = 0, money = 0;
        for (int i = 2; i <= 3; i++) {
            tap(a, i);
            coins += Integer.parseInt((String) dolls.get(i).get("exchange_price"));
            points += Integer.parseInt((String) dolls.get(i).get("score"));
            money += Integer.parseInt((String) dolls.get(i).get("exchange_money"));
        }
        assertEquals(View.VISIBLE, a.findViewById(R.id.ivDuiHuan).getVisibility());
        a.duihuan(null);
        share();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.duihuan_lebe, coins), ((TextView) d.findViewById(R.id.tv2Colin)).getText().toString());
        assertEquals(a.getString(R.string.duihuan_jifen, points), ((TextView) d.findViewById(R.id.tv2JiFen)).getText().toString());
        assertEquals(a.getString(R.string.duihuan_xian, money), ((TextView) d.findViewById(R.id.tv2Rmb)).getText().toString());
        assertEquals("兑换2个娃娃", ((TextView) d.findViewById(R.id.tvWaWaName)).getText().toString());
        assertEquals(View.VISIBLE, d.findViewById(R.id.llyRmb).getVisibility());

        d.findViewById(R.id.llyRmb).performClick();
        d.findViewById(R.id.btnDuiHuan).performClick();
        Intent web = nextStarted();
        assertEquals(AppWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(a.getString(R.string.url_duihuanhongbao), web.getStringExtra("url"));

        d.findViewById(R.id.llyLeBi).performClick();
        d.findViewById(R.id.btnDuiHuan).performClick();
        final int expected = 500 + coins;
        waitFor(() -> ApiServer.balance(uid) == expected && ShadowToast.getTextOfLatestToast() != null);
        assertEquals(expected, ApiServer.balance(uid));
        assertEquals("1", ApiServer.lastParams("/Api/Deliver/applyPostWawa").get("type"));
        assertEquals(dolls.get(2).get("doll_id") + "," + dolls.get(3).get("doll_id"),
                ApiServer.lastParams("/Api/Deliver/applyPostWawa").get("doll_id"));
        waitFor(() -> "已兑换".equals(((TextView) row(a, 3).findViewById(R.id.tx_status)).getText().toString()));
        assertEquals("已兑换", ((TextView) row(a, 3).findViewById(R.id.tx_status)).getText().toString());
    }

    @Test
    public void statusRowsFollowTheDollState() {
        for (int stat : new int[]{4, 5, 8, 7}) {
            ApiServer.addDoll(uid, "1", stat);
        }
        MyWaWaListActivity a = openList(new Intent(RuntimeEnvironment.getApplication(), MyWaWaListActivity.class));
        String[] texts = {"其他", "已提交邮寄申请", "已赠送", "已兑换", "已发货", "获赠送", "抓取成功"};
        boolean[] box = {false, true, false, false, false, true, true};
        for (int i = 0; i < texts.length; i++) {
            View row = row(a, i);
            assertEquals(texts[i], ((TextView) row.findViewById(R.id.tx_status)).getText().toString());
            assertEquals(box[i] ? View.VISIBLE : View.GONE, row.findViewById(R.id.checkbox_select).getVisibility());
        }
        tap(a, 1); // stat 8: shown but not selectable
        assertFalse(((CheckBox) row(a, 1).findViewById(R.id.checkbox_select)).isChecked());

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
    }
}
