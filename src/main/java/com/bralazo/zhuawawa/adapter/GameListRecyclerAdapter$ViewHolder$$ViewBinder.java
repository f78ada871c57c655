/*
 * Copies the five row views of an item_game row into the holder's fields when the ViewHolder
 * constructor calls ButterKnife.bind, and unbind sets the same fields back to null.
 */
package com.bralazo.zhuawawa.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;

/**
 * Binds the container, icon, name, price and status from item_game. A missing id fails at bind
 * time, and the quoted field name appears in the error.
 */
public class GameListRecyclerAdapter$ViewHolder$$ViewBinder<T extends GameListRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries each view from the find call to the
    // cast call.
    View view;
    // Each field takes two steps: findRequiredView locates the id under source, then castView
    // converts it to the field's declared type (RelativeLayout, ImageView or TextView), using the
    // same label so that either failure names the field.
    view = finder.findRequiredView(source, R.id.item_game_container, "field 'gameContainer'");
    target.gameContainer = finder.castView(view, R.id.item_game_container, "field 'gameContainer'");
    view = finder.findRequiredView(source, R.id.game_icon, "field 'gameIcon'");
    target.gameIcon = finder.castView(view, R.id.game_icon, "field 'gameIcon'");
    view = finder.findRequiredView(source, R.id.item_game_name, "field 'gameName'");
    target.gameName = finder.castView(view, R.id.item_game_name, "field 'gameName'");
    view = finder.findRequiredView(source, R.id.item_game_price, "field 'gamePrice'");
    target.gamePrice = finder.castView(view, R.id.item_game_price, "field 'gamePrice'");
    view = finder.findRequiredView(source, R.id.item_game_status, "field 'gameStatus'");
    target.gameStatus = finder.castView(view, R.id.item_game_status, "field 'gameStatus'");
  }

  /**
   * Clears the five view references that bind set.
   */
  @Override public void unbind(T target) {
    target.gameContainer = null;
    target.gameIcon = null;
    target.gameName = null;
    target.gamePrice = null;
    target.gameStatus = null;
  }
}
