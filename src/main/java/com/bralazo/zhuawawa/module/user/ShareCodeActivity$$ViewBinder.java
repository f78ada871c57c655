/*
 * Finds the share screen's title bar, share area, code text and content text in the source by id
 * and stores them on the target. All are cast except the share area, which the target keeps as a
 * plain View. unbind nulls all four fields.
 */
package com.bralazo.zhuawawa.module.user;

import android.view.View;

import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;

public class ShareCodeActivity$$ViewBinder<T extends ShareCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted labels name fields that differ from the target's, for example barView2 for
    // titleBar; they appear only in lookup failure messages.
    view = finder.findRequiredView(source, R.id.barView, "field 'barView2'");
    target.titleBar = finder.castView(view, R.id.barView, "field 'barView2'");
    view = finder.findRequiredView(source, R.id.llyShareCirle, "field 'llyShareCirle'");
    target.shareCircleView = view;
    view = finder.findRequiredView(source, R.id.tvCodeX, "field 'tvCodeX'");
    target.codeText = finder.castView(view, R.id.tvCodeX, "field 'tvCodeX'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.contentText = finder.castView(view, R.id.tvContent, "field 'tvContent'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.shareCircleView = null;
    target.codeText = null;
    target.contentText = null;
  }
}
