/*
 * Copies the six views of one item_record_zq row, including the video_record icon, into a
 * RecordZqRecyclerListAdapter.MessageViewHolder and clears them again on unbind. bind runs when
 * the holder's constructor calls ButterKnife.bind, so the fields are ready before the adapter's
 * onBindViewHolder uses them.
 */
package com.bralazo.zhuawawa.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;

public class RecordZqRecyclerListAdapter$MessageViewHolder$$ViewBinder<T extends RecordZqRecyclerListAdapter.MessageViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails with the quoted text when the id is missing from the inflated
    // row, so every id here must exist in item_record_zq.
    view = finder.findRequiredView(source, R.id.item_danmu_container, "field 'mContainer'");
    target.containerView = finder.castView(view, R.id.item_danmu_container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.zq_name, "field 'zq_result'");
    target.nameView = finder.castView(view, R.id.zq_name, "field 'zq_result'");
    view = finder.findRequiredView(source, R.id.zq_result, "field 'zq_name'");
    target.resultView = finder.castView(view, R.id.zq_result, "field 'zq_name'");
    view = finder.findRequiredView(source, R.id.zq_avator, "field 'zq_avator'");
    target.avatarView = finder.castView(view, R.id.zq_avator, "field 'zq_avator'");
    view = finder.findRequiredView(source, R.id.zq_time, "field 'zq_time'");
    target.timeView = finder.castView(view, R.id.zq_time, "field 'zq_time'");
    view = finder.findRequiredView(source, R.id.video_record, "field 'mVideoRecord'");
    target.videoRecordView = finder.castView(view, R.id.video_record, "field 'mVideoRecord'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the holder's references to the row views.
    target.containerView = null;
    target.nameView = null;
    target.resultView = null;
    target.avatarView = null;
    target.timeView = null;
    target.videoRecordView = null;
  }
}
