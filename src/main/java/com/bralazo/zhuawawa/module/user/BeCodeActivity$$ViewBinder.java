/*
 * Wires BeCodeActivity's three annotated view fields to the views with the matching ids in the
 * inflated layout, and clears them again in unbind. The quoted text only labels the field in the
 * error raised when a required view is missing or has the wrong type.
 */
package com.bralazo.zhuawawa.module.user;

import android.view.View;

import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;

public class BeCodeActivity$$ViewBinder<T extends com.bralazo.zhuawawa.module.user.BeCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.barView, "field 'barView2'");
    target.titleBar = finder.castView(view, R.id.barView, "field 'barView2'");
    view = finder.findRequiredView(source, R.id.edtBeCode, "field 'edtBeCode'");
    target.codeEdit = finder.castView(view, R.id.edtBeCode, "field 'edtBeCode'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit'");
    target.submitButton = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
  }

  /**
   * Nulls every bound field so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.codeEdit = null;
    target.submitButton = null;
  }
}
