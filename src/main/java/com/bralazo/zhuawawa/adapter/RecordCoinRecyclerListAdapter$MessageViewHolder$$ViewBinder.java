/*
 * Stores the three TextViews of an item_record_coin row into the MessageViewHolder fields when its
 * constructor calls ButterKnife.bind, and clears them again in unbind.
 */
package com.bralazo.zhuawawa.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;

/**
 * Binds the MessageViewHolder fields to views in item_record_coin. findRequiredView fails at bind
 * time if an id is missing, and the quoted field name appears in the error.
 */
public class RecordCoinRecyclerListAdapter$MessageViewHolder$$ViewBinder<T extends RecordCoinRecyclerListAdapter.MessageViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is found under source and then cast to TextView with the same id. The quoted label
    // is only message text, which is why it reads coin_name while the field set is coinName.
    view = finder.findRequiredView(source, R.id.coin_name, "field 'coin_name'");
    target.coinName = finder.castView(view, R.id.coin_name, "field 'coin_name'");
    view = finder.findRequiredView(source, R.id.coin_result, "field 'coin_result'");
    target.coinResult = finder.castView(view, R.id.coin_result, "field 'coin_result'");
    view = finder.findRequiredView(source, R.id.coin_time, "field 'coin_time'");
    target.coinTime = finder.castView(view, R.id.coin_time, "field 'coin_time'");
  }

  /**
   * Clears every field that bind set, so the holder drops its references to the row views.
   */
  @Override public void unbind(T target) {
    target.coinName = null;
    target.coinResult = null;
    target.coinTime = null;
  }
}
