package com.bralazo.zhuawawa.activity;

import static com.bralazo.zhuawawa.TestSupport.nextStarted;
import static com.bralazo.zhuawawa.TestSupport.waitFor;
import static com.bralazo.zhuawawa.activity.PlayerActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.TestSupport;
import com.bralazo.zhuawawa.module.chat.PrivateChatActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        String name = JSON.parseObject(ApiServer.login(mobile)).getJSONObject("data").getString("user_nicename");
        ApiServer.addDoll(other, "2", 1);
        ApiServer.addDoll(other, "5", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCenterOtherActivity.class).putExtra("otherUserId", other);
        final UserCenterOtherActivity a = Robolectric.buildActivity(UserCenterOtherActivity.class, intent).setup().get();

        RecyclerView dolls = a.findViewById(R.id.recyclerview);
        assertTrue(waitFor(() -> dolls.getAdapter().getItemCount() == 2)); // pull-to-refresh ran getUserHome
        assertEquals(name, ((TextView) a.findViewById(R.id.user_name)).getText().toString());
        ImageView sex = a.findViewById(R.id.user_sex_iv);
        assertEquals(R.drawable.man, shadowOf(sex.getDrawable()).getCreatedFromResId()); // sex "1"
        ImageView avatar = a.findViewById(R.id.ivFace);
        assertTrue(waitFor(() -> avatar.getDrawable() != null));

        a.findViewById(R.id.siChatTv).performClick();
        Intent chat = nextStarted();
        assertEquals(PrivateChatActivity.class.getName(),
                a.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        assertEquals(other, chat.getData().getQueryParameter("targetId"));
        PrivateChatActivity c = Robolectric.buildActivity(PrivateChatActivity.class, chat).setup().get();
        assertTrue(texts(c.findViewById(R.id.private_chat_bv)).contains(name));
    }
}
