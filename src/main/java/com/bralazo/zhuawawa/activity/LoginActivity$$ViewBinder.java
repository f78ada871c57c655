/*
 * Binds the six LoginActivity view fields (bar, register and forgot texts, login button, account
 * and password edits) to their layout ids, and nulls them all on unbind.
 */
package com.bralazo.zhuawawa.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every view is required; a missing id fails with the quoted field description instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.barView, "field 'barView'");
    target.barView = finder.castView(view, R.id.barView, "field 'barView'");
    view = finder.findRequiredView(source, R.id.registTv, "field 'registTv'");
    target.registerText = finder.castView(view, R.id.registTv, "field 'registTv'");
    view = finder.findRequiredView(source, R.id.forgetTv, "field 'forgetTv'");
    target.forgetText = finder.castView(view, R.id.forgetTv, "field 'forgetTv'");
    view = finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin'");
    target.loginButton = finder.castView(view, R.id.btnLogin, "field 'btnLogin'");
    // The field names differ from the ids: loginAcountEdit feeds accountEdit and loginPwdEdit
    // feeds passwordEdit.
    view = finder.findRequiredView(source, R.id.loginAcountEdit, "field 'loginAcountEdit'");
    target.accountEdit = finder.castView(view, R.id.loginAcountEdit, "field 'loginAcountEdit'");
    view = finder.findRequiredView(source, R.id.loginPwdEdit, "field 'loginPwdEdit'");
    target.passwordEdit = finder.castView(view, R.id.loginPwdEdit, "field 'loginPwdEdit'");
  }

  /**
   * Clears every bound field so the activity no longer references the views.
   */
  @Override public void unbind(T target) {
    target.barView = null;
    target.registerText = null;
    target.forgetText = null;
    target.loginButton = null;
    target.accountEdit = null;
    target.passwordEdit = null;
  }
}
