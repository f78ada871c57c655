/*
 * Connects MyWaWaListActivity's nine view fields to its inflated layout. bind looks up each id in
 * source, casts the view to the field's type and stores it on the target. unbind clears the same
 * fields, so the two methods must list the same set.
 */
package com.bralazo.zhuawawa.module.wawa;

import android.view.View;

import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;

public class MyWaWaListActivity$$ViewBinder<T extends MyWaWaListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from source and puts the quoted field name in the
   * error, so every one of these ids must exist in the layout. castView takes its target type from
   * the field being assigned.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.barView, "field 'barView'");
        target.barView = finder.castView(view, R.id.barView, "field 'barView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.checkbox_all, "field 'mCheckBoxAll'");
        target.mCheckBoxAll = finder.castView(view, R.id.checkbox_all, "field 'mCheckBoxAll'");
    view = finder.findRequiredView(source, R.id.tvNickName, "field 'tvNickName'");
        target.tvNickName = finder.castView(view, R.id.tvNickName, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.ivAvater, "field 'ivAvater'");
        target.ivAvater = finder.castView(view, R.id.ivAvater, "field 'ivAvater'");
    view = finder.findRequiredView(source, R.id.tvCapNum, "field 'tvCapNum'");
        target.tvCapNum = finder.castView(view, R.id.tvCapNum, "field 'tvCapNum'");
    view = finder.findRequiredView(source, R.id.tvDuiHuan, "field 'tvDuiHuan'");
        target.tvDuiHuan = finder.castView(view, R.id.tvDuiHuan, "field 'tvDuiHuan'");
    view = finder.findRequiredView(source, R.id.ivDuiHuan, "field 'ivDuiHuan'");
        target.ivDuiHuan = finder.castView(view, R.id.ivDuiHuan, "field 'ivDuiHuan'");
  }

  /**
   * Nulls exactly the fields that bind assigned, so a binding added to bind needs a matching line
   * here. The target activity itself is not released.
   */
  @Override
  public void unbind(T target) {
    target.barView = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mCheckBoxAll = null;
    target.tvNickName = null;
    target.ivAvater = null;
    target.tvCapNum = null;
    target.tvDuiHuan = null;
    target.ivDuiHuan = null;
  }
}
