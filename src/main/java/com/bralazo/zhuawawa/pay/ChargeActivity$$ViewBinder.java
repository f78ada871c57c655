/*
 * Wires ChargeActivity's views for ButterKnife. bind finds each required view in the source by its
 * resource id, casts it to the type of the matching field and assigns it. unbind sets the same ten
 * fields back to null. The two methods must stay in step with the @Bind fields of ChargeActivity,
 * so adding or renaming a bound field needs a matching find, cast and null line here.
 */
package com.bralazo.zhuawawa.pay;

import android.view.View;

import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;

public class ChargeActivity$$ViewBinder<T extends com.bralazo.zhuawawa.pay.ChargeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView resolves the id against the source and fails with
   * the quoted field description if the layout lacks that view. castView then converts the view to
   * the field's declared type. The quoted descriptions only feed error messages; the field that is
   * written is the one on the left of the assignment.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pay_method_list, "field 'mPayMethodList'");
    target.payMethodList = finder.castView(view, R.id.pay_method_list, "field 'mPayMethodList'");
    view = finder.findRequiredView(source, R.id.pay_card_method_list, "field 'pay_card_method_list'");
    target.payCardMethodList = finder.castView(view, R.id.pay_card_method_list, "field 'pay_card_method_list'");
    view = finder.findRequiredView(source, R.id.llyWxPay, "field 'llyWxPay'");
    target.wxPayLayout = finder.castView(view, R.id.llyWxPay, "field 'llyWxPay'");
    view = finder.findRequiredView(source, R.id.llyZfb, "field 'llyZfbPay'");
    target.zfbPayLayout = finder.castView(view, R.id.llyZfb, "field 'llyZfbPay'");
    view = finder.findRequiredView(source, R.id.barView, "field 'barView'");
    target.barView = finder.castView(view, R.id.barView, "field 'barView'");
    view = finder.findRequiredView(source, R.id.checkbox_wx, "field 'mCheckboxWechat'");
    target.checkboxWechat = finder.castView(view, R.id.checkbox_wx, "field 'mCheckboxWechat'");
    view = finder.findRequiredView(source, R.id.checkbox_zfb, "field 'mCheckboxZfb'");
    target.checkboxZfb = finder.castView(view, R.id.checkbox_zfb, "field 'mCheckboxZfb'");
    view = finder.findRequiredView(source, R.id.my_balance_text, "field 'mMybalanceText'");
    target.myBalanceText = finder.castView(view, R.id.my_balance_text, "field 'mMybalanceText'");
    view = finder.findRequiredView(source, R.id.beigin_pay, "field 'mBeginPay'");
    target.beginPayButton = finder.castView(view, R.id.beigin_pay, "field 'mBeginPay'");
    view = finder.findRequiredView(source, R.id.pay_container, "field 'mChargeContainer'");
    target.payContainer = finder.castView(view, R.id.pay_container, "field 'mChargeContainer'");
  }

  /**
   * Releases every view set in bind, so the activity holds no views after unbinding; any later use
   * of these fields sees null.
   */
  @Override public void unbind(T target) {
    target.payMethodList = null;
    target.payCardMethodList = null;
    target.wxPayLayout = null;
    target.zfbPayLayout = null;
    target.barView = null;
    target.checkboxWechat = null;
    target.checkboxZfb = null;
    target.myBalanceText = null;
    target.beginPayButton = null;
    target.payContainer = null;
  }
}
