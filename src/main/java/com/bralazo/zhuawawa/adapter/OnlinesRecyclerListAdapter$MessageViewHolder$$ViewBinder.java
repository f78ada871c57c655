/*
 * Fills OnlinesRecyclerListAdapter's row holder with its container, name and id TextViews and
 * avatar image from the inflated row; unbind clears all four fields to null.
 */
package com.bralazo.zhuawawa.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;

public class OnlinesRecyclerListAdapter$MessageViewHolder$$ViewBinder<T extends OnlinesRecyclerListAdapter.MessageViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each id is required, and castView turns the found view into the field's own type, so the
    // layout's views must match LinearLayout, TextView and CircleImageView.
    View view;
    view = finder.findRequiredView(source, R.id.onlines_lly, "field 'onlines_lly'");
    target.onlinesContainer = finder.castView(view, R.id.onlines_lly, "field 'onlines_lly'");
    view = finder.findRequiredView(source, R.id.onlines_name, "field 'onlines_name'");
    target.onlinesName = finder.castView(view, R.id.onlines_name, "field 'onlines_name'");
    view = finder.findRequiredView(source, R.id.onlines_id, "field 'onlines_id'");
    target.onlinesId = finder.castView(view, R.id.onlines_id, "field 'onlines_id'");
    view = finder.findRequiredView(source, R.id.onlines_avater_iv, "field 'onlines_avater_iv'");
    target.avatarImage = finder.castView(view, R.id.onlines_avater_iv, "field 'onlines_avater_iv'");
  }

  @Override public void unbind(T target) {
    target.onlinesContainer = null;
    target.onlinesName = null;
    target.onlinesId = null;
    target.avatarImage = null;
  }
}
