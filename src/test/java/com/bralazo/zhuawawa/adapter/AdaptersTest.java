/*
 * Robolectric tests of how the list adapters lay out their rows. Each adapter gets a few messages
 * or viewers and optional header and footer views. The rows helper then creates and binds a holder
 * at every position and prints its view type followed by its first text. The expected strings show
 * the type codes the adapters produce: 0 for the header, 2 for a data row and 1 for the footer. A
 * second test binds conversation rows and checks which unread style each conversation type ends up
 * with.
 */
package com.bralazo.zhuawawa.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.model.DanmuMessage;
import com.bralazo.zhuawawa.module.bean.OnlineBean;
import com.bralazo.zhuawawa.module.chat.ConversationListAdapterEx;
import com.bralazo.zhuawawa.utils.AppCommonUtils;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    private Activity activity;
    private FrameLayout parent;

    @Before
    public void setUp() {
        // A fully set-up activity gives the inflated rows a real context and theme. parent is a
        // bare container handed to onCreateViewHolder and is never attached to the window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
    }

    /**
     * Builds one DanmuMessage per id and derives the name and content from the id, so id "5" gives
     * "name5" and "text5". Every expected string below depends on this pattern.
     */
    private static ArrayList<DanmuMessage> messages(String... ids) {
        ArrayList<DanmuMessage> list = new ArrayList<>();
        for (String id : ids) {
            DanmuMessage m = new DanmuMessage();
            m.setId(id);
            m.setUserName("name" + id);
            m.setMessageContent("text" + id);
            list.add(m);
        }
        return list;
    }

    /** View types by position, and the first text of each bound row ("" for header and footer). */
    private String rows(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int textId) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            int type = adapter.getItemViewType(i);
            // Each position gets a fresh holder, so no recycled state carries over between rows.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, type);
            adapter.onBindViewHolder(holder, i);
            View text = holder.itemView.findViewById(textId);
            // The type is prefixed to the text, so a data row for id 5 prints "2name5". Header and
            // footer TextViews lack the looked-up id, so findViewById gives null and only "0" or
            // "1" is printed.
            rows.add(type + (text == null ? "" : ((TextView) text).getText().toString()));
        }
        return rows.toString();
    }

    @Test
    public void headerAndFooterFrameTheItemsInOrder() {
        // The ids are given out of order, so the rows must follow list order and the highest id
        // must be tracked rather than the last one bound.
        InfoRecyclerListAdapter info = new InfoRecyclerListAdapter(activity, messages("5", "9", "7"));
        info.addHeaderView(new TextView(activity));
        info.addFooterView(new TextView(activity));
        assertEquals("[0, 2name5, 2name9, 2name7, 1]", rows(info, R.id.coin_name));
        // each bound notice keeps the highest id seen
        assertEquals("9", AppCommonUtils.getMaxMessage());
        // Only one header is accepted: a second addHeaderView must throw IllegalStateException,
        // and fail runs only if it returns normally.
        try {
            info.addHeaderView(new TextView(activity));
            fail("second header accepted");
        } catch (IllegalStateException expected) {
        }

        RecordZjRecyclerListAdapter records = new RecordZjRecyclerListAdapter(activity, messages("1", "2"));
        assertEquals("[2name1, 2name2]", rows(records, R.id.zj_name));
        // A header or footer can be added after construction and in either order. Adding the
        // header shifts "2name1" from position 0 to position 1 without reordering the items.
        records.addFooterView(new TextView(activity));
        assertEquals("[2name1, 2name2, 1]", rows(records, R.id.zj_name));
        records.addHeaderView(new TextView(activity));
        assertEquals("[0, 2name1, 2name2, 1]", rows(records, R.id.zj_name));

        RecordZqRecyclerListAdapter caught = new RecordZqRecyclerListAdapter(activity, messages("1", "2"));
        caught.addHeaderView(new TextView(activity));
        assertEquals("[0, 2name1, 2name2]", rows(caught, R.id.zq_name));
        MessageRecyclerListAdapter danmu = new MessageRecyclerListAdapter(activity, messages("1", "2"));
        danmu.addHeaderView(new TextView(activity));
        // This adapter writes name and content into one text as "name:content".
        assertEquals("[0, 2name1:text1, 2name2:text2]", rows(danmu, R.id.message_content));
        ArrayList<OnlineBean> viewers = new ArrayList<>();
        for (String id : new String[]{"1", "2"}) {
            OnlineBean viewer = new OnlineBean();
            viewer.setId(id);
            viewer.setUser_nicename("name" + id);
            viewers.add(viewer);
        }
        OnlinesRecyclerListAdapter online = new OnlinesRecyclerListAdapter(activity, viewers);
        online.addHeaderView(new TextView(activity));
        assertEquals("[0, 2name1, 2name2]", rows(online, R.id.onlines_name));

        // With a null list the adapter still counts its header and footer, giving "[0, 1]" rather
        // than an exception.
        RecordZjRecyclerListAdapter empty = new RecordZjRecyclerListAdapter(activity, null);
        empty.addHeaderView(new TextView(activity));
        empty.addFooterView(new TextView(activity));
        assertEquals("[0, 1]", rows(empty, R.id.zj_name));
    }

    @Test
    public void discussionRowsOnlyRemindWithoutCounting() {
        ConversationListAdapterEx adapter = new ConversationListAdapterEx(activity);
        UIConversation discussion = new UIConversation(Conversation.ConversationType.DISCUSSION, "d1", "讨论组");
        UIConversation chat = new UIConversation(Conversation.ConversationType.PRIVATE, "10002", null);
        adapter.add(discussion);
        adapter.add(chat);
        // Binding the discussion row is what sets its unread type; its view itself is not checked.
        adapter.getView(0, null, parent);
        // The private conversation has a null title, and its row shows its target id "10002".
        assertEquals("10002", ((TextView) adapter.getView(1, null, parent)).getText().toString());
        // Discussions end with REMIND_ONLY and private chats with REMIND_WITH_COUNTING, so only
        // private rows carry an unread count.
        assertEquals("[REMIND_ONLY, REMIND_WITH_COUNTING]", Arrays.asList(discussion.getUnReadType(), chat.getUnReadType()).toString());
    }
}
