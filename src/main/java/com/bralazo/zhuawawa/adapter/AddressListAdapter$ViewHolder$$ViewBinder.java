/*
 * Fills an address row holder's six view fields from the row view and clears them again. The
 * holder's constructor calls ButterKnife.bind with itself and its item view, and that call is what
 * runs bind here.
 */
package com.bralazo.zhuawawa.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;

/**
 * Binds the row views of item_address. A missing id fails at bind time, and the quoted field name
 * appears in the error.
 */
public class AddressListAdapter$ViewHolder$$ViewBinder<T extends AddressListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // source is the row's item view. Each id is searched under it, and the view found is cast to
    // the field's declared type.
    view = finder.findRequiredView(source, R.id.address_container, "field 'addressContainer'");
    target.addressContainer = finder.castView(view, R.id.address_container, "field 'addressContainer'");
    view = finder.findRequiredView(source, R.id.address_name, "field 'addressName'");
    target.addressName = finder.castView(view, R.id.address_name, "field 'addressName'");
    view = finder.findRequiredView(source, R.id.address_phone, "field 'addressPhone'");
    target.addressPhone = finder.castView(view, R.id.address_phone, "field 'addressPhone'");
    view = finder.findRequiredView(source, R.id.address_info, "field 'addressInfo'");
    target.addressInfo = finder.castView(view, R.id.address_info, "field 'addressInfo'");
    view = finder.findRequiredView(source, R.id.address_default, "field 'addressDefault'");
    target.addressDefault = finder.castView(view, R.id.address_default, "field 'addressDefault'");
    // address_check fills addressCheck, the image whose drawable the adapter swaps for the
    // selected state.
    view = finder.findRequiredView(source, R.id.address_check, "field 'addressCheck'");
    target.addressCheck = finder.castView(view, R.id.address_check, "field 'addressCheck'");
  }

  /**
   * Clears every view reference that bind set.
   */
  @Override public void unbind(T target) {
    // After this, the holder's fields are null until bind runs again.
    target.addressContainer = null;
    target.addressName = null;
    target.addressPhone = null;
    target.addressInfo = null;
    target.addressDefault = null;
    target.addressCheck = null;
  }
}
