/*
 * Tests the ship-order page. openOrder launches it the way MyWaWaListActivity does, with the
 * server's dolls converted to beans and passed in the "selectList" extra. Once getAddr is
 * answered, the page shows the user's first address and the selected dolls. btnYouJi sends
 * applyPostWawa; it asks first for postage when only one doll is picked and refuses when there is
 * no address. Success posts a RefreshListEvent, which the test counts by registering itself on
 * EventBus.
 */
package com.bralazo.zhuawawa.module.wawa;

import static com.bralazo.zhuawawa.module.wawa.MyWaWaListActivityTest.*;
import static com.bralazo.zhuawawa.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.TestSupport;
import com.bralazo.zhuawawa.eventbus.RefreshListEvent;
import com.bralazo.zhuawawa.module.bean.MyWaWaBean;
import com.bralazo.zhuawawa.module.user.ManagerAddressActivity;
import com.bralazo.zhuawawa.view.LSettingItem;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.util.*;

import server.ApiServer;

/** J10: the ship order for the dolls chosen in my dolls. */
@RunWith(RobolectricTestRunner.class)
public class OrderWaWaActivityTest {

    /**
     * The server path whose call count and last parameters the tests check.
     */
    private static final String APPLY = "/Api/Deliver/applyPostWawa";
    private String uid;
    /**
     * Incremented by onRefreshList only while the test is registered on EventBus.
     */
    private int refreshEvents;

    @BeforeClass
    public static void server() { ApiServer.start(); }

    @After
    public void close() { closeAll(); }

    @Before
    public void login() { ApiServer.reset(); TestSupport.loginDemo(); uid = ApiServer.uid(ApiServer.DEMO_MOBILE); }

    @Subscribe
    public void onRefreshList(RefreshListEvent e) { refreshEvents++; }

    /** The order page as MyWaWaListActivity opens it, with the user's dolls at these list rows selected. */
    public static OrderWaWaActivity openOrder(String uid, int... rows) {
        // Each row's server map goes through Gson into the bean class, so the extra carries the
        // same fields the list's beans would.
        List<Map<String, Object>> dolls = ApiServer.dolls(uid);
        ArrayList<MyWaWaBean.DataBean.InfoBean> selected = new ArrayList<>();
        Gson gson = new Gson();
        for (int row : rows) {
            selected.add(gson.fromJson(gson.toJson(dolls.get(row)), MyWaWaBean.DataBean.InfoBean.class));
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectList", selected);
        OrderWaWaActivity a = open(new Intent(RuntimeEnvironment.getApplication(), OrderWaWaActivity.class).putExtras(bundle));
        // Waits for the address request so the address views are filled before any assertion.
        answered("/Api/Deliver/getAddr");
        return a;
    }

    @Test
    public void shipsTwoDollsToTheStoredAddress() {
        // Registered only for this test and unregistered before the count is checked.
        EventBus.getDefault().register(this);
        OrderWaWaActivity a = openOrder(uid, 2, 3);
        List<Map<String, Object>> dolls = ApiServer.dolls(uid);
        assertEquals(View.GONE, a.findViewById(R.id.viewNoAddress).getVisibility());
        assertEquals("张三", text(a, R.id.address_name));
        assertEquals("广东省深圳市南山区科技园1号", text(a, R.id.address_info));
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.recyclerview)).getAdapter().getItemCount());

        // With two dolls, nothing is prompted and the request goes out at once.
        a.findViewById(R.id.btnYouJi).performClick(); // two dolls: no postage prompt
        assertTrue(waitFor(a::isFinishing));
        EventBus.getDefault().unregister(this);
        assertEquals("申请邮寄成功，请等待发货", ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = ApiServer.lastParams(APPLY);
        // The expected request has type 0, the doll ids comma-joined in selection order, the first
        // stored address's id, a resulting stat of 8 and a balance still at 500.
        assertEquals("0", sent.get("type"));
        assertEquals(dolls.get(2).get("doll_id") + "," + dolls.get(3).get("doll_id"), sent.get("doll_id"));
        assertEquals(ApiServer.addresses(uid).get(0).get("id"), sent.get("addr_id"));
        assertEquals(8, ((Number) ApiServer.dolls(uid).get(2).get("stat")).intValue());
        assertEquals(1, refreshEvents);
        assertEquals(500, ApiServer.balance(uid));
    }

    @Test
    public void oneDollAsksForThePostageFirst() {
        // With one doll, a prompt asks for POSTAGE coins; cancelling sends nothing, and confirming
        // sends the request and deducts it, so a postage of 10 would leave 490.
        OrderWaWaActivity a = openOrder(uid, 2);
        a.findViewById(R.id.btnYouJi).performClick();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("单件娃娃需支付邮费" + ApiServer.POSTAGE + "乐币",
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs any pending work, so a request started by the cancel would
        // be counted.
        ShadowLooper.idleMainLooper();
        assertEquals(0, ApiServer.calls(APPLY));

        a.findViewById(R.id.btnYouJi).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(a::isFinishing);
        assertEquals(500 - ApiServer.POSTAGE, ApiServer.balance(uid));
        assertEquals(8, ((Number) ApiServer.dolls(uid).get(2).get("stat")).intValue());
    }

    @Test
    public void withoutAnAddressNothingIsSentAndTheRowOpensTheAddressList() {
        // Storing another user's login answer makes the page load that user's addresses while the
        // dolls still come from the demo user.
        SPUtils.getInstance().put("userInfo", ApiServer.login("13800000001"));
        OrderWaWaActivity a = openOrder(uid, 2); // the other user has no address
        assertEquals(View.VISIBLE, a.findViewById(R.id.viewNoAddress).getVisibility());

        // Without an address, the tap only toasts; no prompt opens and no request is sent.
        a.findViewById(R.id.btnYouJi).performClick();
        assertEquals("请填写你的收货地址", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, ApiServer.calls(APPLY));

        ((LSettingItem) a.findViewById(R.id.viewNoAddress)).getmRootLayout().performClick();
        Intent pick = nextStarted();
        assertEquals(ManagerAddressActivity.class.getName(), pick.getComponent().getClassName());
        assertTrue(pick.getExtras().getBoolean("showButton"));
    }
}
