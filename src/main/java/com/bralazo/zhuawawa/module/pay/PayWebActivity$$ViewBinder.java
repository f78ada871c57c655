/*
 * Connects PayWebActivity's webView field to the buy_webview view on bind and nulls it on unbind;
 * the quoted label appears only in the error raised when that view is missing.
 */
package com.bralazo.zhuawawa.module.pay;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;

public class PayWebActivity$$ViewBinder<T extends PayWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.buy_webview, "field 'buyWebview'");
    target.webView = finder.castView(view, R.id.buy_webview, "field 'buyWebview'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
