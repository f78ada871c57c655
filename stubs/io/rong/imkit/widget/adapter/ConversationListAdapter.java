/*
 * Rows are bare TextViews filled from an in-memory list; the kit's adapter draws each row through
 * its type's conversation template, with portrait, latest message and unread count.
 */
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.rong.imkit.model.UIConversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for RongCloud's conversation-list adapter: one plain row per conversation showing its
 * title (or target id); subclasses hook newView/bindView as with the kit.
 */
public class ConversationListAdapter extends BaseAdapter {
    protected Context mContext;
    private final List<UIConversation> conversations = new ArrayList<>();

    public ConversationListAdapter(Context context) {
        mContext = context;
    }

    public void add(UIConversation conversation) {
        conversations.add(conversation);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(mContext, position, parent);
        bindView(view, position, getItem(position));
        return view;
    }

    protected View newView(Context context, int position, ViewGroup group) {
        return new TextView(context);
    }

    protected void bindView(View v, int position, UIConversation data) {
        if (v instanceof TextView && data != null) {
            String title = data.getUIConversationTitle();
            ((TextView) v).setText(title != null ? title : data.getConversationTargetId());
        }
    }
}
