/*
 * Connects RankFragment's mWebView field to the required view with id webViewRank when binding,
 * failing if it is missing, and sets the field back to null on unbind.
 */
package com.bralazo.zhuawawa.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;

public class RankFragment$$ViewBinder<T extends RankFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webViewRank, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webViewRank, "field 'mWebView'");
  }

  @Override
  public void unbind(T target) {
    target.mWebView = null;
  }
}
