/*
 * Binds Guide2Activity's openImage and backgroundImage fields to the views with ids ivOpen and
 * ivBG in the given source, and clears both fields on unbind.
 */
package com.bralazo.zhuawawa.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;

public class Guide2Activity$$ViewBinder<T extends Guide2Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, so the layout
    // must contain both views.
    view = finder.findRequiredView(source, R.id.ivOpen, "field 'ivOpen'");
    target.openImage = finder.castView(view, R.id.ivOpen, "field 'ivOpen'");
    view = finder.findRequiredView(source, R.id.ivBG, "field 'ivBG'");
    target.backgroundImage = finder.castView(view, R.id.ivBG, "field 'ivBG'");
  }

  /**
   * Nulls the fields so the activity stops holding the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.openImage = null;
    target.backgroundImage = null;
  }
}
