/*
 * Binds GuideActivity's closeButton, knowButton and backgroundImage fields to the views ivClose,
 * ivToKnow and ivBG, and nulls all three on unbind.
 */
package com.bralazo.zhuawawa.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup requires the view to exist and fails with the quoted description otherwise, so
    // all three ids must be in activity_guide.
    view = finder.findRequiredView(source, R.id.ivClose, "field 'ivClose'");
    target.closeButton = finder.castView(view, R.id.ivClose, "field 'ivClose'");
    view = finder.findRequiredView(source, R.id.ivToKnow, "field 'ivToKnow'");
    target.knowButton = finder.castView(view, R.id.ivToKnow, "field 'ivToKnow'");
    view = finder.findRequiredView(source, R.id.ivBG, "field 'ivBG'");
    target.backgroundImage = finder.castView(view, R.id.ivBG, "field 'ivBG'");
  }

  /**
   * Clearing the fields releases the activity's references to the bound views.
   */
  @Override public void unbind(T target) {
    target.closeButton = null;
    target.knowButton = null;
    target.backgroundImage = null;
  }
}
