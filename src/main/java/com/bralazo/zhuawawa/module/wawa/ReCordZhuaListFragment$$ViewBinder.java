/*
 * Fills the refreshLayout and recyclerView fields of ReCordZhuaListFragment from its layout,
 * failing if either id is missing or has the wrong type. unbind nulls both again so the fragment
 * no longer holds released views.
 */
package com.bralazo.zhuawawa.module.wawa;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReCordZhuaListFragment$$ViewBinder<T extends ReCordZhuaListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
