/*
 * Binds EditAddressActivity's annotated view fields to the views with the matching ids in the
 * layout, and nulls them all in unbind. Every view is required. findRequiredView fails if an id is
 * absent, and castView fails if the view does not fit the field's type. In both cases the quoted
 * text names the field in the error.
 */
package com.bralazo.zhuawawa.module.user;

import android.view.View;

import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;

public class EditAddressActivity$$ViewBinder<T extends com.bralazo.zhuawawa.module.user.EditAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.barView, "field 'barView'");
    target.titleBar = finder.castView(view, R.id.barView, "field 'barView'");
    view = finder.findRequiredView(source, R.id.edtName, "field 'edtName'");
    target.nameEdit = finder.castView(view, R.id.edtName, "field 'edtName'");
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    // The tvAddress id feeds regionText, the province/city/county label; the street address field
    // comes from edtAddress.
    target.regionText = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.edtAddress, "field 'edtAddress'");
    target.addressEdit = finder.castView(view, R.id.edtAddress, "field 'edtAddress'");
    view = finder.findRequiredView(source, R.id.edtTel, "field 'edtTel'");
    target.telEdit = finder.castView(view, R.id.edtTel, "field 'edtTel'");
    view = finder.findRequiredView(source, R.id.rightswitchs, "field 'rightswitchs'");
    target.defaultSwitch = finder.castView(view, R.id.rightswitchs, "field 'rightswitchs'");
    view = finder.findRequiredView(source, R.id.btnSaveAddress, "field 'btnSaveAddress'");
    target.saveButton = finder.castView(view, R.id.btnSaveAddress, "field 'btnSaveAddress'");
  }

  /**
   * Clearing every field releases the activity's view references once unbinding happens.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.nameEdit = null;
    target.regionText = null;
    target.addressEdit = null;
    target.telEdit = null;
    target.defaultSwitch = null;
    target.saveButton = null;
  }
}
