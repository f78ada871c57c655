/*
 * Wires SplashActivity's launch image and skip text to their views by id when bind runs, and
 * clears both fields again in unbind. findRequiredView fails bind if an id is absent from the
 * layout. castView converts each view to the type of the field it fills.
 */
package com.bralazo.zhuawawa.module;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted label only appears in ButterKnife's error message when the view is missing or has
    // the wrong type.
    view = finder.findRequiredView(source, R.id.lauch_screen, "field 'mLauchScreen'");
    target.launchScreenImage = finder.castView(view, R.id.lauch_screen, "field 'mLauchScreen'");
    view = finder.findRequiredView(source, R.id.tvTG, "field 'tvTG'");
    target.skipText = finder.castView(view, R.id.tvTG, "field 'tvTG'");
  }

  @Override
  public void unbind(T target) {
    target.launchScreenImage = null;
    target.skipText = null;
  }
}
