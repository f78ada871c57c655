/*
 * Checks another user's page and the private chat opened from it. The first test gives a second
 * account two dolls, opens UserCenterOtherActivity with its otherUserId, checks the name, id, sex
 * icon, avatar and doll list, then a failing refresh and the chat intent's target. The second test
 * sends and receives text through the io.rong classes, checks that Home fetches get_message again
 * after incoming messages, decodes a system broadcast into SystemChatRoomMessage, and reopens the
 * chat to find the history kept. Each test resets ApiServer and logs in the demo user.
 */
package com.bralazo.zhuawawa.activity;

import static com.bralazo.zhuawawa.TestSupport.nextStarted;
import static com.bralazo.zhuawawa.TestSupport.waitFor;
import static com.bralazo.zhuawawa.activity.PlayerActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bralazo.zhuawawa.HomeActivity;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.TestSupport;
import com.bralazo.zhuawawa.module.bean.SystemChatRoomMessage;
import com.bralazo.zhuawawa.module.chat.PrivateChatActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.rong.imlib.IMServer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.ApiServer;

/** J7: another user's page (as a record row or the viewers list opens it) and the private chat it starts. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterOtherActivityTest {
    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    @Before
    public void login() {
        ApiServer.reset();
        TestSupport.loginDemo();
    }

    @Test
    public void showsTheUserAndHisDollsAndOpensAChatWithHim() {
        String mobile = "13800000001";
        String other = ApiServer.uid(mobile);
        // The nickname is read from data.user_nicename in the login answer. The page and the chat
        // title must show this same value.
        String name = JSON.parseObject(ApiServer.login(mobile)).getJSONObject("data").getString("user_nicename");
        // Two dolls, with ids "2" and "5", so the list must hold exactly two rows.
        ApiServer.addDoll(other, "2", 1);
        ApiServer.addDoll(other, "5", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCenterOtherActivity.class).putExtra("otherUserId", other);
        final UserCenterOtherActivity a = Robolectric.buildActivity(UserCenterOtherActivity.class, intent).setup().get();

        RecyclerView dolls = a.findViewById(R.id.recyclerview);
        assertTrue(waitFor(() -> dolls.getAdapter().getItemCount() == 2)); // pull-to-refresh ran getUserHome
        assertEquals(name, ((TextView) a.findViewById(R.id.user_name)).getText().toString());
        assertEquals(other, ((TextView) a.findViewById(R.id.user_id)).getText().toString());
        ImageView sex = a.findViewById(R.id.user_sex_iv);
        assertEquals(R.drawable.man, shadowOf(sex.getDrawable()).getCreatedFromResId()); // sex "1"
        ImageView avatar = a.findViewById(R.id.ivFace);
        assertTrue(waitFor(() -> avatar.getDrawable() != null));
        // failPath makes getUserHome fail. The wait then needs a second call and the spinner
        // stopped, so a failure must still end refreshing.
        ApiServer.failPath("SiSi/getUserHome"); // a failed pull still ends the spinner
        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        // The bound of >= 2 counts the first load plus the forced refresh.
        assertTrue(waitFor(() -> ApiServer.calls("SiSi/getUserHome") >= 2 && !refresh.isRefreshing()));

        a.findViewById(R.id.siChatTv).performClick();
        Intent chat = nextStarted();
        // The target activity is checked by resolving the intent through the package manager.
        assertEquals(PrivateChatActivity.class.getName(),
                a.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        // The chat partner travels as the targetId query parameter of the intent's data URI.
        assertEquals(other, chat.getData().getQueryParameter("targetId"));
        PrivateChatActivity c = Robolectric.buildActivity(PrivateChatActivity.class, chat).setup().get();
        // The chat's title bar, private_chat_bv, shows the other user's nickname.
        assertTrue(texts(c.findViewById(R.id.private_chat_bv)).contains(name));
    }

    /** J7: the private chat sends text, shows what the other user sends at once, and Home reloads its notices. */
    @Test
    public void privateChatSendsAndReceives() {
        String other = ApiServer.uid("13800000002");
        String name = JSON.parseObject(ApiServer.login("13800000002")).getJSONObject("data").getString("user_nicename");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Home asks for get_message on start. notices records the call count so that later reloads
        // can be detected.
        assertTrue(TestSupport.answered("/Api/SiSi/get_message"));
        final int notices = ApiServer.calls("/Api/SiSi/get_message");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCenterOtherActivity.class).putExtra("otherUserId", other);
        Robolectric.buildActivity(UserCenterOtherActivity.class, intent).setup().get().findViewById(R.id.siChatTv).performClick();
        ActivityController<PrivateChatActivity> chat = Robolectric.buildActivity(PrivateChatActivity.class, nextStarted()).setup();
        ViewGroup content = chat.get().findViewById(R.id.rong_content);
        EditText input = find(content, EditText.class);
        Button send = find(content, Button.class);
        ScrollView messages = find(content, ScrollView.class);

        // Two texts and then an empty one. The empty send adds no message, as the exact transcript
        // below shows, and the box ends empty.
        for (String text : new String[]{"你好", "在吗", ""}) {
            input.setText(text);
            send.performClick();
        }
        assertEquals("", input.getText().toString());
        // deliver hands the client a private text message from other. The chat shows it under the
        // sender's nickname.
        IMServer.deliver(Conversation.ConversationType.PRIVATE, other, "RC:TxtMsg", TextMessage.obtain("来抓娃娃").encode());
        assertTrue(waitFor(() -> texts(messages).contains(name + "：来抓娃娃")));
        // Own messages come first in sending order, each prefixed 我：; the received one follows.
        // texts adds a space after each.
        assertEquals("我：你好 我：在吗 " + name + "：来抓娃娃 ", texts(messages));
        // An incoming private message makes Home reload its notices.
        assertTrue(waitFor(() -> ApiServer.calls("/Api/SiSi/get_message") > notices));
        assertTrue(TestSupport.answered("/Api/SiSi/get_message"));
        final int reloaded = ApiServer.calls("/Api/SiSi/get_message");

        // 系统广播经 app 注册的 SystemChatRoomMessage 解出；再打开会话，消息还在
        IMServer.deliver(Conversation.ConversationType.SYSTEM, "10000", "app:system",
                "{\"extra\":\"e\",\"content\":{\"text\":\"上新\"}}".getBytes(StandardCharsets.UTF_8));
        // The system broadcast also makes Home reload its notices.
        assertTrue(waitFor(() -> ApiServer.calls("/Api/SiSi/get_message") > reloaded));
        // The broadcast is kept in the SYSTEM conversation with target 10000 and decodes to
        // SystemChatRoomMessage. Its content field holds the raw JSON of the content object.
        SystemChatRoomMessage broadcast = (SystemChatRoomMessage) RongIMClient
                .getHistoryMessages(Conversation.ConversationType.SYSTEM, "10000").get(0).getContent();
        assertEquals("{\"text\":\"上新\"}", broadcast.content);
        // Encoding a message built from "{}" gives "{}" back unchanged.
        assertEquals("{}", new String(new SystemChatRoomMessage("{}".getBytes(StandardCharsets.UTF_8)).encode(), StandardCharsets.UTF_8));
        // Both activities are destroyed before reopening, so the transcript below comes from the
        // client's history and not from the old screen.
        chat.pause().stop().destroy();
        home.pause().stop().destroy();
        chat = Robolectric.buildActivity(PrivateChatActivity.class, chat.getIntent()).setup();
        assertTrue(texts(chat.get().findViewById(R.id.rong_content)).contains("我：你好 我：在吗 " + name + "：来抓娃娃"));
    }

    /**
     * Depth-first search for the first view of the given type under v, v itself included. Returns
     * null if there is none.
     */
    private static <V extends View> V find(View v, Class<V> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
