/*
 * Looks up each of the six views the register screen uses in the given source by its id, casts it
 * to the type of the matching field and stores it on the target. unbind clears the same six
 * fields, so the activity no longer holds references to those views.
 */
package com.bralazo.zhuawawa.module.user;

import android.view.View;

import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;

public class RegisterAcitivity$$ViewBinder<T extends RegisterAcitivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent. The quoted label
    // only names the field in that failure message, so it can differ from the real field name, as
    // it does for the three inputs and the button.
    view = finder.findRequiredView(source, R.id.register_barview, "field 'barView'");
    target.barView = finder.castView(view, R.id.register_barview, "field 'barView'");
    view = finder.findRequiredView(source, R.id.editEnterPwd, "field 'editEnterPwd'");
    target.passwordInput = finder.castView(view, R.id.editEnterPwd, "field 'editEnterPwd'");
    view = finder.findRequiredView(source, R.id.edtEnterPhone, "field 'edtEnterPhone'");
    target.phoneInput = finder.castView(view, R.id.edtEnterPhone, "field 'edtEnterPhone'");
    view = finder.findRequiredView(source, R.id.verificationCodeView, "field 'verificationCodeView'");
    target.verificationCodeView = finder.castView(view, R.id.verificationCodeView, "field 'verificationCodeView'");
    view = finder.findRequiredView(source, R.id.btnSignOrRestPwd, "field 'btnSignOrRestPwd'");
    target.signButton = finder.castView(view, R.id.btnSignOrRestPwd, "field 'btnSignOrRestPwd'");
    view = finder.findRequiredView(source, R.id.edtEnterSmsCode, "field 'edtEnterSmsCode'");
    target.smsCodeInput = finder.castView(view, R.id.edtEnterSmsCode, "field 'edtEnterSmsCode'");
  }

  @Override
  public void unbind(T target) {
    target.barView = null;
    target.passwordInput = null;
    target.phoneInput = null;
    target.verificationCodeView = null;
    target.signButton = null;
    target.smsCodeInput = null;
  }
}
