/*
 * Binds the eight views of UserCenterOtherActivity from the layout into its fields and clears them
 * again. bind looks up each id in source through the finder and casts it to the type of the field
 * it fills. unbind sets the same eight fields to null, so a field added to one method needs a
 * matching line in the other.
 */
package com.bralazo.zhuawawa.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;

public class UserCenterOtherActivity$$ViewBinder<T extends com.bralazo.zhuawawa.activity.UserCenterOtherActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent from source. The quoted field string only
        // labels that error and any cast error from castView, so nothing is looked up by it.
        view = finder.findRequiredView(source, R.id.other_home_avtivity_bv, "field 'mBarView'");
        target.barView = finder.castView(view, R.id.other_home_avtivity_bv, "field 'mBarView'");
        view = finder.findRequiredView(source, R.id.ivFace, "field 'mUserAvator'");
        target.userAvatar = finder.castView(view, R.id.ivFace, "field 'mUserAvator'");
        view = finder.findRequiredView(source, R.id.user_name, "field 'mUserName'");
        target.userName = finder.castView(view, R.id.user_name, "field 'mUserName'");
        view = finder.findRequiredView(source, R.id.user_id, "field 'mUserId'");
        target.userId = finder.castView(view, R.id.user_id, "field 'mUserId'");
        view = finder.findRequiredView(source, R.id.user_sex_iv, "field 'mUserSexIV'");
        target.userSexIv = finder.castView(view, R.id.user_sex_iv, "field 'mUserSexIV'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.siChatTv, "field 'siChatTv'");
        target.chatButton = finder.castView(view, R.id.siChatTv, "field 'siChatTv'");
    }

    @Override public void unbind(T target) {
        // Dropping the references lets the views be released while the activity object lives on.
        // Any of these fields used after unbind is null.
        target.barView = null;
        target.userAvatar = null;
        target.userName = null;
        target.userId = null;
        target.userSexIv = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.chatButton = null;
    }
}
