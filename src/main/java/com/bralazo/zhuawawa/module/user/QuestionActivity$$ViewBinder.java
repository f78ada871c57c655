/*
 * Binds QuestionActivity's title bar, two text inputs and submit button to views looked up by id
 * in the source, and releases them on unbind.
 */
package com.bralazo.zhuawawa.module.user;

import android.view.View;

import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;

public class QuestionActivity$$ViewBinder<T extends QuestionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing barView, edtContent, edtEmail or btnSave makes
   * binding fail; each found view is cast to its field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.barView, "field 'mBarView'");
    target.barView = finder.castView(view, R.id.barView, "field 'mBarView'");
    view = finder.findRequiredView(source, R.id.edtContent, "field 'mEdtContent'");
    target.contentInput = finder.castView(view, R.id.edtContent, "field 'mEdtContent'");
    view = finder.findRequiredView(source, R.id.edtEmail, "field 'edtEmail'");
    target.emailInput = finder.castView(view, R.id.edtEmail, "field 'edtEmail'");
    view = finder.findRequiredView(source, R.id.btnSave, "field 'btnSave'");
    target.submitButton = finder.castView(view, R.id.btnSave, "field 'btnSave'");
  }

  /**
   * Clears all four references so the activity holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.barView = null;
    target.contentInput = null;
    target.emailInput = null;
    target.submitButton = null;
  }
}
