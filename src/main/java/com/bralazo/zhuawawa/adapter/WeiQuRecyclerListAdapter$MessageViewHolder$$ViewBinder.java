/*
 * Finds each of the seven views of one message row by id inside the row's view, casts it to the
 * type of the matching holder field and stores it there. unbind sets the same seven fields back to
 * null, so the holder no longer keeps the row's views.
 */
package com.bralazo.zhuawawa.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;

public class WeiQuRecyclerListAdapter$MessageViewHolder$$ViewBinder<T extends com.bralazo.zhuawawa.adapter.WeiQuRecyclerListAdapter.MessageViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_danmu_container, "field 'mContainer'");
    target.danmuContainer = finder.castView(view, R.id.item_danmu_container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.zq_name, "field 'zq_name'");
    target.nameText = finder.castView(view, R.id.zq_name, "field 'zq_name'");
    view = finder.findRequiredView(source, R.id.zq_avator, "field 'zq_avator'");
    target.avatarImage = finder.castView(view, R.id.zq_avator, "field 'zq_avator'");
    view = finder.findRequiredView(source, R.id.zq_time, "field 'zq_time'");
    target.timeText = finder.castView(view, R.id.zq_time, "field 'zq_time'");
    view = finder.findRequiredView(source, R.id.checkbox_select, "field 'mCheckBoxSelect'");
    target.selectCheckBox = finder.castView(view, R.id.checkbox_select, "field 'mCheckBoxSelect'");
    view = finder.findRequiredView(source, R.id.tx_status, "field 'tx_status'");
    target.statusText = finder.castView(view, R.id.tx_status, "field 'tx_status'");
    view = finder.findRequiredView(source, R.id.tv_statusInfo, "field 'tv_statusInfo'");
    target.statusInfoText = finder.castView(view, R.id.tv_statusInfo, "field 'tv_statusInfo'");
  }

  @Override
  public void unbind(T target) {
    target.danmuContainer = null;
    target.nameText = null;
    target.avatarImage = null;
    target.timeText = null;
    target.selectCheckBox = null;
    target.statusText = null;
    target.statusInfoText = null;
  }
}
