/*
 * Connects RecordZhuaListActivity to its layout. bind looks up the bar, the refresh layout and the
 * list by id, casts each one and stores it in the activity's package-visible fields. unbind clears
 * the same three fields.
 */
package com.bralazo.zhuawawa.module.wawa;

import android.view.View;

import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;

/**
 * Binds the bar, the refresh layout and the list from activity_record_zhua_list. Every id is
 * required, so a missing one fails the bind.
 */
public class RecordZhuaListActivity$$ViewBinder<T extends RecordZhuaListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted names appear only in the error text when a view is missing, so they need not
    // match the field names.
    view = finder.findRequiredView(source, R.id.barView, "field 'barView'");
    target.barView = finder.castView(view, R.id.barView, "field 'barView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
  }

  /**
   * Clears the three fields so the activity no longer refers to its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.barView = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
