/*
 * Binds AppWebActivity's barView and webview fields to the barView and webview ids, in that order,
 * and nulls both on unbind. If either view is absent from the layout, bind fails with the quoted
 * field name in the error.
 */
package com.bralazo.zhuawawa.module.user;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.widget.BarView2;

public class AppWebActivity$$ViewBinder<T extends AppWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.barView, "field 'barView'");
    target.barView = finder.castView(view, R.id.barView, "field 'barView'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
  }

  @Override public void unbind(T target) {
    target.barView = null;
    target.webview = null;
  }
}
