/*
 * Checks the address list reached from the ship order, adding and editing addresses, and the
 * five-address limit, all against ApiServer. The demo user starts with one address, and the
 * label's "还可以新增收货地址N个" count is checked against 5 minus the number of rows. The helpers find
 * rows, read the selection mark from the drawable resource, and fill the region picker. Each test
 * logs in after a server reset, and closeAll runs after each test.
 */
package com.bralazo.zhuawawa.module.user;

import static com.bralazo.zhuawawa.module.wawa.MyWaWaListActivityTest.*;
import static com.bralazo.zhuawawa.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.blankj.utilcode.util.SPUtils;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.TestSupport;
import com.bralazo.zhuawawa.eventbus.RefreshAddressEvent;
import com.bralazo.zhuawawa.module.wawa.OrderWaWaActivity;
import com.bralazo.zhuawawa.module.wawa.OrderWaWaActivityTest;
import com.bralazo.zhuawawa.utils.AppCommonUtils;
import com.bralazo.zhuawawa.view.LSettingItem;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.net.*;

import server.ApiServer;

/** J11: the address list picked from the ship order, and adding / editing an address. */
@RunWith(RobolectricTestRunner.class)
public class ManagerAddressActivityTest {

    /**
     * Both adding and editing post to this path, so one key counts saves and holds the last
     * parameters.
     */
    private static final String EDIT = "/Api/Deliver/editAddr";
    private String uid;

    @BeforeClass
    public static void server() { ApiServer.start(); }

    @After
    public void close() { closeAll(); }

    /**
     * The server is reset before login so that uid refers to the demo user's fresh data.
     */
    @Before
    public void login() { ApiServer.reset(); TestSupport.loginDemo(); uid = ApiServer.uid(ApiServer.DEMO_MOBILE); }

    /** The address list as OrderWaWaActivity opens it, once its rows have come. */
    private static ManagerAddressActivity openList(int rows) {
        // The showButton extra is what makes the confirm button visible.
        ManagerAddressActivity a = open(new Intent(RuntimeEnvironment.getApplication(), ManagerAddressActivity.class)
                .putExtra("showButton", true));
        // An empty label means the list has not answered yet, so openList(0) still waits for the
        // first reply; the short advance then lets the rows lay out.
        waitFor(() -> !left(a).isEmpty() && rv(a).getAdapter().getItemCount() == rows);
        TestSupport.advance(100);
        return a;
    }

    private static void add(Activity a) { ((LSettingItem) a.findViewById(R.id.mLSetting)).getmRootLayout().performClick(); }

    private static RecyclerView rv(Activity a) { return (RecyclerView) a.findViewById(R.id.recyclerview); }

    /**
     * The advance lets the RecyclerView lay out first, because a position that has not been laid
     * out has no view holder and the chained itemView would throw.
     */
    private static View row(Activity a, int position) {
        TestSupport.advance(50);
        return rv(a).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The remaining-count text sits on the right of the add-address setting item.
     */
    private static String left(Activity a) { return text(a.findViewById(R.id.mLSetting), R.id.tv_righttext); }

    private static boolean checked(Activity a, int position) {
        ImageView check = (ImageView) row(a, position).findViewById(R.id.address_check);
        // A row counts as selected only when its mark was created from address_checked.
        return shadowOf(check.getDrawable()).getCreatedFromResId() == R.drawable.address_checked;
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text matches
     * exactly, or null.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the region picker once province.json is read and takes its first choices. */
    private static void pickRegion(EditAddressActivity e) {
        // The picker cannot open until province.json has been read, so the tap is repeated until a
        // dialog exists. Confirming then takes the first province, city and county, which come out
        // as 北京市北京市东城区.
        waitFor(() -> {
            e.findViewById(R.id.tvAddress).performClick();
            return ShadowDialog.getLatestDialog() != null;
        });
        Dialog picker = ShadowDialog.getLatestDialog();
        withText(picker.getWindow().getDecorView(), "确定").performClick();
    }

    private static void save(EditAddressActivity e) {
        e.findViewById(R.id.btnSaveAddress).performClick();
        // A save counts as done only when the screen finishes after the server replies.
        waitFor(e::isFinishing);
    }

    @Test
    public void addsEditsAndPicksAnAddressForTheOrder() {
        OrderWaWaActivity order = OrderWaWaActivityTest.openOrder(uid, 2, 3);
        order.findViewById(R.id.viewHasAddress).performClick();
        Intent intent = nextStarted();
        assertEquals(ManagerAddressActivity.class.getName(), intent.getComponent().getClassName());
        ManagerAddressActivity a = open(intent);
        waitFor(() -> rv(a).getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnSureAddress).getVisibility());
        assertTrue(checked(a, 0));
        // One existing address out of a limit of five leaves 4.
        assertEquals("还可以新增收货地址4个", left(a));

        add(a);
        EditAddressActivity add = open(nextStarted());
        ((EditText) add.findViewById(R.id.edtName)).setText("李四");
        ((EditText) add.findViewById(R.id.edtTel)).setText("13900000000");
        ((TextView) add.findViewById(R.id.edtAddress)).setText("人民路2号");
        pickRegion(add);
        assertEquals("北京市北京市东城区", text(add, R.id.tvAddress));
        // The switch marks the new address as default. That is sent as is_def "1", and the new
        // address then sits in row 0 as the selected one.
        add.findViewById(R.id.rightswitchs).performClick();
        save(add);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ApiServer.lastParams(EDIT).get("is_def"));
        waitFor(() -> rv(a).getAdapter().getItemCount() == 2);
        // Two addresses leave 3.
        assertEquals("还可以新增收货地址3个", left(a));
        assertEquals("李四", text(row(a, 0), R.id.address_name));
        assertEquals("北京市北京市东城区人民路2号", text(row(a, 0), R.id.address_info));
        assertTrue(checked(a, 0));

        // Tapping row 1 moves the selection, and the title-bar action then edits the selected
        // address, the original 张三.
        row(a, 1).performClick();
        assertTrue(checked(a, 1));
        a.findViewById(R.id.bar_title_custom_tv).performClick();
        EditAddressActivity edit = open(nextStarted());
        assertEquals("张三", text(edit, R.id.edtName));
        assertEquals("广东省深圳市南山区", text(edit, R.id.tvAddress));
        ((EditText) edit.findViewById(R.id.edtName)).setText("张三丰");
        save(edit);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> "张三丰".equals(text(row(a, 1), R.id.address_name)));
        // Index 1 in the server's list is the original address, because the default added above
        // comes first.
        assertEquals("张三丰", ApiServer.addresses(uid).get(1).get("name"));

        // Confirming hands the selected address back to the order screen and closes the list.
        row(a, 1).performClick();
        a.findViewById(R.id.btnSureAddress).performClick();
        assertTrue(a.isFinishing());
        assertEquals("张三丰", text(order, R.id.address_name));
        assertEquals("广东省深圳市南山区科技园1号", text(order, R.id.address_info));
    }

    @Test
    public void editAndConfirmNeedAnAddressAndFiveAreTheMost() throws Exception {
        // A second account with no addresses is stored as the logged-in user before the list
        // opens.
        SPUtils.getInstance().put("userInfo", ApiServer.login("13800000001"));
        ManagerAddressActivity a = openList(0);
        assertEquals("还可以新增收货地址5个", left(a));
        // With no address, both editing and confirming stop at a toast.
        a.findViewById(R.id.bar_title_custom_tv).performClick();
        assertEquals("请先添加你的收货地址", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.btnSureAddress).performClick();
        assertEquals("请先设置并选择收货地址", ShadowToast.getTextOfLatestToast());

        // These posts use the same token as the app, but the screen does not learn about them
        // until the RefreshAddressEvent below makes it reload.
        for (int i = 1; i <= 5; i++) { // five addresses added straight to the server
            HttpURLConnection c = (HttpURLConnection) new URL("http://app.example/Api/Deliver/editAddr").openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(("token=" + AppCommonUtils.getLoacalToken() + "&name=n" + i
                    + "&mobile=1390000000" + i + "&addr=" + URLEncoder.encode("路" + i, "UTF-8")).getBytes("UTF-8"));
            assertEquals(200, c.getResponseCode());
        }
        EventBus.getDefault().post(new RefreshAddressEvent());
        waitFor(() -> rv(a).getAdapter().getItemCount() == 5);
        // Five addresses leave 0, so the add tap only toasts and starts no screen.
        assertEquals("还可以新增收货地址0个", left(a));
        add(a);
        assertEquals("不能再新增地址了，请尝试修改已有地址", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void eachEmptyFieldStopsTheSave() {
        EditAddressActivity e = open(new Intent(RuntimeEnvironment.getApplication(), EditAddressActivity.class));
        // The toasts are listed in the order the save validates the fields. After each toast the
        // loop fills the field that caused it: name at i=0, phone at i=1, region at i=2. The last
        // click then fails only on the street address.
        String[] toasts = {"收货人不能为空", "手机号码不能为空", "省市区不能为空", "收货地址不能为空"};
        for (int i = 0; i < toasts.length; i++) {
            e.findViewById(R.id.btnSaveAddress).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            if (i == 0) ((EditText) e.findViewById(R.id.edtName)).setText("王五");
            if (i == 1) ((EditText) e.findViewById(R.id.edtTel)).setText("13700000000");
            if (i == 2) pickRegion(e);
        }
        // None of the rejected saves reached the server.
        assertEquals(0, ApiServer.calls(EDIT));
        ((TextView) e.findViewById(R.id.edtAddress)).setText("解放路3号");
        save(e);
        // The region picker's first choice stores county 东城区. It is the second entry because the
        // demo user's original address is first.
        assertEquals("东城区", ApiServer.addresses(uid).get(1).get("county"));
    }
}
