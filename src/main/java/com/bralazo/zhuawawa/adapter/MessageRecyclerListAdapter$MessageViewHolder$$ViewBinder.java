/*
 * Fills MessageRecyclerListAdapter's row holder with its container layout and message TextView
 * from the inflated row, and unbind sets both back to null.
 */
package com.bralazo.zhuawawa.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;

public class MessageRecyclerListAdapter$MessageViewHolder$$ViewBinder<T extends MessageRecyclerListAdapter.MessageViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Both ids are required; a missing one makes the lookup fail with the quoted description.
    View view;
    view = finder.findRequiredView(source, R.id.item_danmu_container, "field 'mContainer'");
    target.danmuContainer = finder.castView(view, R.id.item_danmu_container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.message_content, "field 'mMessageContent'");
    target.messageContent = finder.castView(view, R.id.message_content, "field 'mMessageContent'");
  }

  @Override public void unbind(T target) {
    target.danmuContainer = null;
    target.messageContent = null;
  }
}
