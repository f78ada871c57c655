/*
 * Connects PagerFragment's recyclerView field to the required layout view with id xRecyclerView
 * when the fragment binds, failing if that view is absent, and clears the field again on unbind.
 */
package com.bralazo.zhuawawa.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;

public class PagerFragment$$ViewBinder<T extends PagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xRecyclerView, "field 'mRecyclerView'");
    target.recyclerView = finder.castView(view, R.id.xRecyclerView, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
