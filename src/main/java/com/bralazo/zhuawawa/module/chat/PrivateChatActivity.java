package com.bralazo.zhuawawa.module.chat;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.Bind;

import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.base.IBaseActivity;
import com.bralazo.zhuawawa.widget.BarClickListener;
import com.bralazo.zhuawawa.widget.BarView;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;

public class PrivateChatActivity extends IBaseActivity {

    @Bind(R.id.private_chat_bv)
    BarView barView;

    ConversationFragment conversationFragment;
    /**
     * These start empty, but getQueryParameter returns null for a missing parameter, so after
     * initData either field can be null.
     */
    String mTargetId = "", mTitle = "";

    @Override
    public void initView() {
    }

    @Override
    public int getLayoutResource() {
        return R.layout.private_chat_activty;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (null != intent && intent.getData() != null) {
            mTargetId = intent.getData().getQueryParameter("targetId");
            mTitle = intent.getData().getQueryParameter("title");
            barView.setBarTitleName(mTitle);
            barView.setBarOnClickListener(new BarClickListener() {
                @Override
                public void backOnClick() {
                    finish();
                }

                @Override
                public void customOnClick() {

                }
            });
            startConversation(mTargetId);
        }
    }

    @Override
    protected void initEvent() {

    }

    //打开私聊会话界面
    private void startConversation(String targetId) {
        conversationFragment = new ConversationFragment();
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId)
                .build();
        conversationFragment.setUri(uri);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transactionChat = fragmentManager.beginTransaction();
        // The fragment is added rather than replaced, so each call stacks another fragment in the
        // container; startConversation is called only from initData.
        transactionChat.add(R.id.rong_content, conversationFragment);
        transactionChat.commit();
    }


}
