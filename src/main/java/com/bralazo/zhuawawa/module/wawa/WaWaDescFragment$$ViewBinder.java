/*
 * Binds the fragment's mImageView to the player_contents_iv view from the given source and sets it
 * back to null on unbind, so the fragment keeps no stale view reference.
 */
package com.bralazo.zhuawawa.module.wawa;

import android.view.View;

import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;

public class WaWaDescFragment$$ViewBinder<T extends com.bralazo.zhuawawa.module.wawa.WaWaDescFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the field description if the layout lacks this id, instead of
    // leaving mImageView null.
    view = finder.findRequiredView(source, R.id.player_contents_iv, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.player_contents_iv, "field 'mImageView'");
  }

  @Override
  public void unbind(T target) {
    target.mImageView = null;
  }
}
