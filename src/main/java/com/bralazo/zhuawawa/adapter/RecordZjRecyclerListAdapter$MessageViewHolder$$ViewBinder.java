/*
 * Copies the four views of one item_record_zj row into the fields of a
 * RecordZjRecyclerListAdapter.MessageViewHolder, and clears them again on unbind. ButterKnife runs
 * bind when the holder's constructor calls ButterKnife.bind, so the fields are set before
 * onBindViewHolder reads them.
 */
package com.bralazo.zhuawawa.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;

public class RecordZjRecyclerListAdapter$MessageViewHolder$$ViewBinder<T extends RecordZjRecyclerListAdapter.MessageViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted text if the row layout lacks the id, so each id here
    // must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.item_danmu_container, "field 'mContainer'");
    target.containerView = finder.castView(view, R.id.item_danmu_container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.zj_name, "field 'mZjName'");
    target.nameView = finder.castView(view, R.id.zj_name, "field 'mZjName'");
    view = finder.findRequiredView(source, R.id.zj_avator, "field 'mZjAvator'");
    target.avatarView = finder.castView(view, R.id.zj_avator, "field 'mZjAvator'");
    view = finder.findRequiredView(source, R.id.zj_time, "field 'mZjTime'");
    target.timeView = finder.castView(view, R.id.zj_time, "field 'mZjTime'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row views.
    target.containerView = null;
    target.nameView = null;
    target.avatarView = null;
    target.timeView = null;
  }
}
