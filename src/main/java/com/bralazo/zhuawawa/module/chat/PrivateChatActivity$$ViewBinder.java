/*
 * Wires PrivateChatActivity's barView field to the private_chat_bv view on bind, and clears it on
 * unbind so the activity keeps no view reference afterwards.
 */
package com.bralazo.zhuawawa.module.chat;

import android.view.View;

import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.widget.BarView;

public class PrivateChatActivity$$ViewBinder<T extends PrivateChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout; the quoted string only labels
    // the field in that failure.
    view = finder.findRequiredView(source, R.id.private_chat_bv, "field 'mBarView'");
    target.barView = finder.castView(view, R.id.private_chat_bv, "field 'mBarView'");
  }

  @Override public void unbind(T target) {
    target.barView = null;
  }
}
