/*
 * Draws the conversation as plain text rows, rebuilt in full on every change, with a bare text
 * input. RongCloud's fragment shows each message through its registered template, with avatars and
 * bubbles, and has an input bar with emoji and plugins.
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * Stand-in for RongCloud's conversation (chat) fragment, in plain views: the messages of the
 * conversation its URI names (rong://<package>/conversation/<type>?targetId=..), oldest first, each
 * as "sender: text" (the other user by the name RongIM knows, else the id; "我" for this user), and
 * an input with a 发送 button that sends its text and clears it (an empty input sends nothing).
 * It shows new messages and names as RongIMClient announces them.
 */
public class ConversationFragment extends Fragment {
    private Conversation.ConversationType type = Conversation.ConversationType.PRIVATE;
    private String targetId;
    private LinearLayout messageList;
    private ScrollView scrollView;

    private final Runnable onChanged = new Runnable() {
        @Override
        public void run() {
            showMessages();
        }
    };

    public void setUri(Uri uri) {
        targetId = uri.getQueryParameter("targetId");
        for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
            if (t.getName().equals(uri.getLastPathSegment())) type = t;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        scrollView = new ScrollView(inflater.getContext());
        messageList = new LinearLayout(inflater.getContext());
        messageList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(messageList);
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(inflater.getContext());
        final EditText input = new EditText(inflater.getContext());
        Button send = new Button(inflater.getContext());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (text.isEmpty()) return;
                RongIMClient.sendMessage(type, targetId, TextMessage.obtain(text));
                input.setText("");
            }
        });
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        inputBar.addView(send);
        root.addView(inputBar);

        RongIMClient.addChangeListener(onChanged);
        showMessages();
        return root;
    }

    @Override
    public void onDestroyView() {
        RongIMClient.removeChangeListener(onChanged);
        super.onDestroyView();
    }

    private void showMessages() {
        messageList.removeAllViews();
        for (Message message : RongIMClient.getHistoryMessages(type, targetId)) {
            TextView row = new TextView(messageList.getContext());
            row.setText(senderName(message) + "：" + text(message));
            messageList.addView(row);
        }
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    private static String senderName(Message message) {
        if (message.getMessageDirection() == Message.MessageDirection.SEND) return "我";
        UserInfo userInfo = RongIM.getInstance().getUserInfo(message.getSenderUserId());
        return userInfo != null && userInfo.getName() != null ? userInfo.getName() : message.getSenderUserId();
    }

    private static String text(Message message) {
        // A message that is not text, such as an image or voice message, shows only its
        // String.valueOf here, not a rendered view.
        return message.getContent() instanceof TextMessage
                ? ((TextMessage) message.getContent()).getContent() : String.valueOf(message.getContent());
    }
}
