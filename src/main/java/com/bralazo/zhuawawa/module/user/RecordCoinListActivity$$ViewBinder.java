/*
 * Binds RecordCoinListActivity's title bar, refresh layout and recycler view to views found by id
 * in the source, and clears them on unbind.
 */
package com.bralazo.zhuawawa.module.user;

import android.view.View;

import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;

public class RecordCoinListActivity$$ViewBinder<T extends RecordCoinListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so binding fails if the layout lacks barView, refreshLayout or
   * recyclerview; each found view is cast to its field type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.barView, "field 'barView2'");
    target.barView = finder.castView(view, R.id.barView, "field 'barView2'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
  }

  /**
   * Drops the view references so the activity holds none after unbinding.
   */
  @Override public void unbind(T target) {
    target.barView = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
