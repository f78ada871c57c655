/*
 * Exercises the game room, PlayerActivity, against ApiServer and the io.agora signalling and
 * machine classes. It covers room info and balance, the danmu list, the luck display, a play with
 * a miss, a try-again and a catch, the messages the machine receives, the recharge offer when the
 * balance is short, and the feedback and viewers screens. Each test logs in the demo user, keeps
 * its uid for balance and doll checks, and sets grabs to miss. open(n) builds the Games extra the
 * home screen passes and waits for the room's tabs. The helpers row, rows, texts and click are
 * shared with other tests.
 */
package com.bralazo.zhuawawa.activity;

import static com.bralazo.zhuawawa.TestSupport.advance;
import static com.bralazo.zhuawawa.TestSupport.nextStarted;
import static com.bralazo.zhuawawa.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bralazo.zhuawawa.HomeActivity;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.TestSupport;
import com.bralazo.zhuawawa.module.bean.Games;
import com.bralazo.zhuawawa.module.user.OnlinesListActivity;
import com.bralazo.zhuawawa.module.wawa.MyWaWaListActivity;
import com.bralazo.zhuawawa.module.wawa.ReCordZhuaListFragment;
import com.bralazo.zhuawawa.module.wawa.WaWaDescFragment;
import com.bralazo.zhuawawa.pay.ChargeActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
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
import java.util.Arrays;
import java.util.List;

import cn.sharesdk.onekeyshare.OnekeyShare;
import io.agora.AgoraAPIOnlySignal;
import io.agora.ClawMachineDevice;
import io.agora.NativeAgoraAPI;
import server.ApiServer;

/** J6: the game room, tapped on the home screen or opened with the Games extra it gives; API and device stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    /**
     * The demo user's id, set before each test. ApiServer balances and doll lists are looked up by
     * it.
     */
    private String uid;

    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    @Before
    public void login() {
        ApiServer.reset();
        TestSupport.loginDemo();
        uid = ApiServer.uid(ApiServer.DEMO_MOBILE);
        // Every test starts with grabs that miss. Only playMissTryAgainThenCatch switches this to
        // catch, for its second game.
        ClawMachineDevice.setCatchOnGrabForTest(false);
    }

    @After
    public void settle() {
        // Runs after every test so the first tap of the next test is not swallowed.
        advance(100); // lets ButterKnife take taps again (its debounce is static, its reset a post)
    }

    @Test
    public void roomShowsItsInfoRecordsAndDanmuReachesTheChannel() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(waitFor(() -> home.findViewById(R.id.xRecyclerView) != null
                && ((RecyclerView) home.findViewById(R.id.xRecyclerView)).getAdapter().getItemCount() > 0));
        // row builds a freshly bound row, so clicking it runs the adapter's listener for position
        // 0. The started intent carries the Games item under "item".
        click(row((RecyclerView) home.findViewById(R.id.xRecyclerView), 0)); // tap the first room
        Intent intent = nextStarted();
        Games game = (Games) intent.getSerializableExtra("item");
        final List<String> heard = new ArrayList<>();
        // The other viewer joins the device's channel before the room opens, so it is already
        // present to hear the danmu sent later.
        AgoraAPIOnlySignal other = account("20001", heard); // another viewer in the room
        other.channelJoin(game.getDeviceid());
        // The room is built from the same intent the home screen started, so it receives the exact
        // Games extra.
        PlayerActivity a = waitInfo(Robolectric.buildActivity(PlayerActivity.class, intent).setup().get());
        assertTrue(TestSupport.answered("SiSi/getChannelKey"));
        // secure reports whether the channel key request arrived over https.
        assertTrue(ApiServer.secure("SiSi/getChannelKey")); // the token goes over https
        assertEquals(game.getPrice(), a.playPrice.getText().toString());
        // 500 is the demo user's starting balance. In room 1 each game costs 10, so the later play
        // test sees 500, then 490, then 480.
        assertEquals("500", a.playBalance.getText().toString());
        // The room posts its welcome line into the danmu list as soon as it opens.
        assertTrue(rows(a.danmuListView).contains("系统消息:欢迎来到"));
        assertTrue(waitFor(() -> a.player1Avatar.getDrawable() != null));

        // imageviewXia shows the lower screen with the doll tabs. The 500 ms advance lets the
        // posted switch and fragment creation run.
        a.imageviewXia.performClick(); // the second screen: the doll tabs
        advance(500);
        assertTrue(waitFor(() -> fragment(a, ReCordZhuaListFragment.class) != null));
        ImageView image = fragment(a, WaWaDescFragment.class).getView().findViewById(R.id.player_contents_iv);
        assertTrue(waitFor(() -> image.getDrawable() != null));
        RecyclerView records = fragment(a, ReCordZhuaListFragment.class).getView().findViewById(R.id.recyclerview);
        assertTrue(waitFor(() -> records.getAdapter().getItemCount() > 0));
        // Tapping a record row opens the catcher's page with their id.
        click(row(records, 0));
        Intent user = nextStarted();
        assertEquals(UserCenterOtherActivity.class.getName(), user.getComponent().getClassName());
        // The id passed is all digits.
        assertTrue(user.getStringExtra("otherUserId").matches("\\d+"));

        // The danmu send needs the channel joined first. Without this step the text would not
        // reach the other viewer.
        joinChannel(a);
        a.editText.setText("加油");
        a.findViewById(R.id.send_msg).performClick();
        // Own danmu shows locally as name:text; only the ":加油" part is checked.
        assertTrue(rows(a.danmuListView).contains(":加油"));
        assertTrue(waitFor(() -> heard.toString().contains("加油")));
        // A messageType 1 JSON from the other account appears in the list as
        // userName:messageContent.
        other.messageChannelSend(game.getDeviceid(), "{\"messageType\":1,\"uid\":\"20001\",\"userName\":\"路人\",\"messageContent\":\"你好\"}", "");
        assertTrue(waitFor(() -> rows(a.danmuListView).contains("路人:你好")));
        advance(100); // a moment between two taps (ButterKnife takes one tap a frame)
        // A text of only spaces counts as empty: the room shows empty_tip.
        a.editText.setText("  ");
        a.findViewById(R.id.send_msg).performClick();
        assertEquals(a.getString(R.string.empty_tip), ShadowToast.getTextOfLatestToast());
        other.logout();
    }

    @Test
    public void luckShowsAsTheRoomSays() {
        PlayerActivity mine = open(1); // luckstat 1: the player's own luck
        assertEquals(View.VISIBLE, mine.personLuckLayout.getVisibility());
        assertEquals(View.GONE, mine.luckProgressBar.getVisibility());
        PlayerActivity none = open(3); // luckstat 0
        assertEquals(View.GONE, none.luckProgressBar.getVisibility());
        assertEquals(View.GONE, none.personLuckLayout.getVisibility());
        PlayerActivity room = open(2); // luckstat 2: the room's luck
        assertEquals(View.VISIBLE, room.luckProgressBar.getVisibility());
        assertEquals(View.GONE, room.personLuckLayout.getVisibility());
    }

    @Test
    public void playMissTryAgainThenCatch() {
        PlayerActivity a = open(1);
        joinChannel(a);
        // Starting a game charges the price. The balance drops from 500 to 490 both on screen and
        // on the server.
        a.gameStatusImage.performClick();
        assertTrue(waitFor(() -> a.caozuoContainer.getVisibility() == View.VISIBLE));
        assertEquals("490", a.playBalance.getText().toString());
        assertEquals(490, ApiServer.balance(uid));
        press(a.imageViewCaozuoUp); // the first move starts the 30 s countdown
        advance(5000);
        // After 5 s of the 30 s countdown the shown number is 25, and the bound of 26 allows one
        // second of slack for when the count began.
        assertTrue(count(a.goTimerText) <= 26);

        a.playerGo.performClick(); // grab: the device misses
        assertTrue(waitFor(() -> a.popupWeizhuazhuContainer.getVisibility() == View.VISIBLE));
        // The try-again button counts down once per second, so one advanced second lowers its
        // number by exactly one.
        int left = count(a.timerTryAgain);
        advance(1000);
        assertEquals(left - 1, count(a.timerTryAgain));
        a.timerTryAgain.performClick();
        // Try again starts a second paid game: the balance goes from 490 to 480 and
        // connDeviceControl is called a second time.
        assertTrue(waitFor(() -> "480".contentEquals(a.playBalance.getText())));
        assertEquals(2, ApiServer.calls("Live/connDeviceControl"));
        assertEquals(View.GONE, a.popupWeizhuazhuContainer.getVisibility());
        press(a.imageViewCaozuoUp); // the next game counts down anew
        advance(1000);
        // At least 28 after 1 s shows the countdown restarted from 30 and did not continue from
        // the first game.
        assertTrue(count(a.goTimerText) >= 28);

        int dolls = ApiServer.dolls(uid).size();
        ClawMachineDevice.setCatchOnGrabForTest(true);
        a.playerGo.performClick();
        assertTrue(waitFor(() -> a.resultDialog != null && a.resultDialog.isShowing()));
        // A catch adds exactly one doll to the user's list on the server.
        assertEquals(dolls + 1, ApiServer.dolls(uid).size());
        View result = a.resultDialog.getWindow().getDecorView();
        // The share counts as shown once getLastShown returns a different object than before.
        final OnekeyShare before = OnekeyShare.getLastShown();
        click(withText(result, "分享给好友"));
        assertTrue(waitFor(() -> OnekeyShare.getLastShown() != before));
        // Sharing reports once to Act/share.
        assertEquals(1, ApiServer.calls("Act/share"));
        click(withText(result, "去看看我的娃娃"));
        assertEquals(MyWaWaListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void arrowsMoveAndStopOnReleaseAndGrabSends11() {
        final List<String> ops = new ArrayList<>();
        // A second signalling account logged in as 50004 acts as room 4's machine and records the
        // messageType of each instant message, in arrival order.
        final AgoraAPIOnlySignal device = new AgoraAPIOnlySignal("test");
        device.callbackSet(new NativeAgoraAPI.CallBack() {
            @Override
            public void onMessageInstantReceive(String account, int id, String msg) {
                int type = JSON.parseObject(msg).getIntValue("messageType");
                ops.add("" + type);
                // Every type 13 is answered with a type 14 instant message back to the sender.
                if (type == 13) device.messageInstantSend(account, 0, "{\"messageType\":14}", "");
            }
        });
        device.login2("test", "50004", "", 0, "", 5, 5); // this check is room 4's machine
        PlayerActivity a = open(4);
        joinChannel(a);
        a.gameStatusImage.performClick();
        assertTrue(waitFor(() -> a.caozuoContainer.getVisibility() == View.VISIBLE));
        for (View arrow : new View[]{a.imageViewCaozuoUp, a.imageViewCaozuoDown, a.imageViewCaozuoLeft, a.imageViewCaozuoRight}) {
            arrow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            arrow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        }
        a.playerGo.performClick();
        // Expected order: 13 when the game starts; then, for up, down, left and right, a move type
        // (2 to 5) on press followed by 16 on release; and 11 for the grab.
        List<String> expected = Arrays.asList("13", "2", "16", "3", "16", "4", "16", "5", "16", "11");
        assertTrue(waitFor(() -> ops.size() >= expected.size()));
        // Waiting for the count first lets the exact-list check see all ten; any extra message
        // would fail it.
        assertEquals(expected, ops);
        device.logout(); // room 4 gets its stand-in machine again
    }

    @Test
    public void balanceBelowPriceOffersRecharge() {
        // 15 is below room 3's price of 20, so starting a game must offer a recharge and not
        // charge.
        ApiServer.setBalance(uid, 15);
        // With the channel key refused, the room opens without video; the rest of the test does
        // not depend on it.
        ApiServer.failBody("SiSi/getChannelKey", "{\"code\":500,\"descrp\":\"x\"}"); // no video for this room
        PlayerActivity a = open(3); // price 20
        a.gameStatusImage.performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // No game started, so the controls stay hidden.
        assertEquals(View.GONE, a.caozuoContainer.getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(ChargeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The balance is untouched at 15 after the recharge screen is opened.
        assertEquals(15, ApiServer.balance(uid));
    }

    @Test
    public void feedbackNeedsAChoiceAndViewersListOpensAUser() {
        PlayerActivity a = open(1);
        a.btnRight.performClick();
        // The right button shows a popup whose content is a ListView; item 1 is the feedback
        // entry.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, 1, 1); // 机器反馈
        View feedback = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(withText(feedback, "提交"));
        // Submitting with no box checked is refused with a toast. The later size of exactly 1
        // shows nothing was sent.
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());
        ((CheckBox) withText(feedback, "无法连接上机")).performClick();
        ((CheckBox) withText(feedback, "其他情况")).performClick();
        click(withText(feedback, "提交"));
        assertTrue(waitFor(() -> ApiServer.feedbacks().size() == 1));
        // The checked reasons are sent as one content string joined by a comma.
        assertEquals("无法连接上机,其他情况", ApiServer.feedbacks().get(0).get("content"));

        // The viewers count opens OnlinesListActivity; its intent is then built into the activity
        // by hand.
        a.onlineslly.performClick();
        Intent intent = nextStarted();
        OnlinesListActivity list = Robolectric.buildActivity(OnlinesListActivity.class, intent).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        ((SmartRefreshLayout) list.findViewById(R.id.refreshLayout)).autoRefresh();
        assertTrue(waitFor(() -> ApiServer.calls("Live/getRoomWatchs") == 1 && rv.getAdapter().getItemCount() > 0));
        click(row(rv, 0));
        // Row 0 is the newest viewer, who is the demo user that just entered the room.
        assertEquals(uid, nextStarted().getStringExtra("otherUserId")); // the newest viewer: me
    }

    /** Opens room n (device 50000 + n) the way the home screen does, and waits for its info. */
    static PlayerActivity open(int room) {
        // Only the room id and device id are set. The rest, such as room 3's price of 20, comes
        // from the room's answer.
        Games game = new Games();
        game.setRoom_id("" + room);
        // Device id is 50000 + room; for example, room 4 gives 50004, the account the arrows test
        // logs in as.
        game.setDeviceid("" + (50000 + room));
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", game);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtras(bundle);
        return waitInfo(Robolectric.buildActivity(PlayerActivity.class, intent).setup().get());
    }

    private static PlayerActivity waitInfo(final PlayerActivity a) {
        assertTrue(waitFor(() -> a.mtab.getTabCount() == 2)); // the room's answer is in
        return a;
    }

    /**
     * One press of an arrow: a down event, then an up event at the same point.
     */
    private static void press(View arrow) {
        arrow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        arrow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static int count(TextView v) {
        // Keeps only the digits of the label and parses them. Throws NumberFormatException if the
        // label holds no digit.
        return Integer.parseInt(v.getText().toString().replaceAll("\\D", ""));
    }

    /** Lets the signalling start (1 s after opening) and waits for the room's channel. */
    private static void joinChannel(PlayerActivity a) {
        advance(1000);
        assertTrue(waitFor(() -> rows(a.danmuListView).contains(a.getString(R.string.coming))));
    }

    /**
     * Logs in another signalling account under name and adds every channel message it receives to
     * heard, locking heard for each add.
     */
    private static AgoraAPIOnlySignal account(String name, final List<String> heard) {
        AgoraAPIOnlySignal s = new AgoraAPIOnlySignal("test");
        s.callbackSet(new NativeAgoraAPI.CallBack() {
            @Override
            public void onMessageChannelReceive(String channelID, String account, int id, String msg) {
                synchronized (heard) { heard.add(msg); }
            }
        });
        s.login2("test", name, "", 0, "", 5, 5);
        return s;
    }

    private static Fragment fragment(PlayerActivity a, Class<?> cls) {
        // Returns the first fragment of the given class in the support fragment manager, or null
        // before one has been added.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f;
        return null;
    }

    /** A list row as its adapter makes and binds it. */
    public static View row(RecyclerView rv, int position) {
        // Creates and binds a new holder rather than reading on-screen children, so rows work even
        // if the list was never laid out. The returned view is not attached to rv.
        RecyclerView.Adapter adapter = rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The texts of all rows, one a line. */
    public static String rows(RecyclerView rv) {
        StringBuilder sb = new StringBuilder();
        // Each row ends with a newline, so a contains check on one row's text cannot run across
        // two rows.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) sb.append(texts(row(rv, i))).append('\n');
        return sb.toString();
    }

    public static String texts(View v) {
        // Each TextView's text is followed by one space. Views that are neither a TextView nor a
        // ViewGroup add nothing.
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** Clicks the first view under v that listens for clicks. */
    public static boolean click(View v) {
        // Depth-first search: a view with a listener is clicked and its children are not searched.
        // Returns false if nothing under v listens.
        if (v.hasOnClickListeners()) return v.performClick();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (click(((ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
    }

    private static View withText(View v, String text) {
        // contentEquals compares against any CharSequence, so styled text matches as well.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
