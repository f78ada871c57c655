/*
 * Connects a pay row's views to a MessageViewHolder. bind looks up the container, the coin count,
 * the price and the memo by id, casts each one and stores it in the holder's package-visible
 * fields. unbind clears the same four fields.
 */
package com.bralazo.zhuawawa.pay;

import android.view.View;

import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;

public class PayListRecyclerListAdapter$MessageViewHolder$$ViewBinder<T extends PayListRecyclerListAdapter.MessageViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row's item view passed in by the holder's constructor, so every lookup searches
   * only that row.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the row view. The quoted name appears
    // only in that error message.
    view = finder.findRequiredView(source, R.id.item_payCoin_container, "field 'payCoinContainer'");
    target.payCoinContainer = finder.castView(view, R.id.item_payCoin_container, "field 'payCoinContainer'");
    view = finder.findRequiredView(source, R.id.coin_num, "field 'coinNum'");
    target.coinNum = finder.castView(view, R.id.coin_num, "field 'coinNum'");
    view = finder.findRequiredView(source, R.id.coin_money, "field 'coinMoney'");
    target.coinMoney = finder.castView(view, R.id.coin_money, "field 'coinMoney'");
    view = finder.findRequiredView(source, R.id.coin_memo, "field 'coinMemo'");
    target.coinMemo = finder.castView(view, R.id.coin_memo, "field 'coinMemo'");
  }

  /**
   * Clears the four bound fields so the holder no longer holds the row's views.
   */
  @Override public void unbind(T target) {
    target.payCoinContainer = null;
    target.coinNum = null;
    target.coinMoney = null;
    target.coinMemo = null;
  }
}
