/*
 * Attaches ManagerAddressActivity's five views. bind finds each required id in the source, casts
 * the view to the field type and assigns it, and unbind nulls the same fields.
 */
package com.bralazo.zhuawawa.module.user;

import android.view.View;

import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;

public class ManagerAddressActivity$$ViewBinder<T extends com.bralazo.zhuawawa.module.user.ManagerAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted descriptions, such as 'barView2', appear only in the error thrown when an id is
    // missing, so they need not match the field names.
    view = finder.findRequiredView(source, R.id.barView, "field 'barView2'");
    target.barView = finder.castView(view, R.id.barView, "field 'barView2'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.mLSetting, "field 'mLsetting'");
    target.settingItem = finder.castView(view, R.id.mLSetting, "field 'mLsetting'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.btnSureAddress, "field 'btnSureAddress'");
    target.confirmButton = finder.castView(view, R.id.btnSureAddress, "field 'btnSureAddress'");
  }

  @Override
  public void unbind(T target) {
    // Must clear every field that bind sets, so the target holds no views after unbinding.
    target.barView = null;
    target.refreshLayout = null;
    target.settingItem = null;
    target.recyclerView = null;
    target.confirmButton = null;
  }
}
