/*
 * Fills the three view fields of a MessageViewHolder from an inflated card row. bind looks up each
 * view by its resource id and casts it to the field's type. unbind clears the same three fields so
 * the holder no longer holds the row's views.
 */
package com.bralazo.zhuawawa.pay;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;

public class PayMonthCardRecyclerListAdapter$MessageViewHolder$$ViewBinder<T extends PayMonthCardRecyclerListAdapter.MessageViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks the id, so a
    // renamed id breaks binding at runtime, not at compile time.
    view = finder.findRequiredView(source, R.id.ivImag, "field 'ivImag'");
    target.image = finder.castView(view, R.id.ivImag, "field 'ivImag'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.item_payMethod_container, "field 'mItemPayMethodContainer'");
    target.payMethodContainer = finder.castView(view, R.id.item_payMethod_container, "field 'mItemPayMethodContainer'");
  }

  /**
   * Must clear exactly the fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.image = null;
    target.tvName = null;
    target.payMethodContainer = null;
  }
}
