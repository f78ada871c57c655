/*
 * Fills Other_WaWa_ListRecyclerAdapter.ViewHolder's container, icon and name fields from an
 * inflated item_other_wawa row, and unbind clears them back to null.
 */
package com.bralazo.zhuawawa.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;

public class Other_WaWa_ListRecyclerAdapter$ViewHolder$$ViewBinder<T extends Other_WaWa_ListRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each id is required; a missing id or a view of the wrong type makes binding fail with the
    // quoted description.
    View view;
    view = finder.findRequiredView(source, R.id.item_game_container, "field 'mContainer'");
    target.gameContainer = finder.castView(view, R.id.item_game_container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.game_icon, "field 'mGameIcon'");
    target.gameIcon = finder.castView(view, R.id.game_icon, "field 'mGameIcon'");
    view = finder.findRequiredView(source, R.id.item_game_name, "field 'mGameName'");
    target.gameName = finder.castView(view, R.id.item_game_name, "field 'mGameName'");
  }

  @Override public void unbind(T target) {
    target.gameContainer = null;
    target.gameIcon = null;
    target.gameName = null;
  }
}
