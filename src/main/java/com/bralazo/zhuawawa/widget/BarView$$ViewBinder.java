/*
 * Connects a BarView's four view fields to the children that carry the matching ids, and clears
 * them again on unbind.
 */
package com.bralazo.zhuawawa.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;

public class BarView$$ViewBinder<T extends BarView> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each id is looked up under source and cast to the target field's type; if an id is missing,
    // findRequiredView fails and reports the quoted field description, so the inflated layout must
    // hold all four ids.
    view = finder.findRequiredView(source, R.id.bar_title_back, "field 'bar_title_back'");
    target.backButton = finder.castView(view, R.id.bar_title_back, "field 'bar_title_back'");
    view = finder.findRequiredView(source, R.id.bar_title_back2, "field 'bar_title_back2'");
    target.backTextButton = finder.castView(view, R.id.bar_title_back2, "field 'bar_title_back2'");
    view = finder.findRequiredView(source, R.id.bar_title_custom, "field 'bar_title_custom'");
    target.customButton = finder.castView(view, R.id.bar_title_custom, "field 'bar_title_custom'");
    view = finder.findRequiredView(source, R.id.bar_title_name, "field 'bar_title_name'");
    target.titleText = finder.castView(view, R.id.bar_title_name, "field 'bar_title_name'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the BarView setters that use these fields would meet null references.
    target.backButton = null;
    target.backTextButton = null;
    target.customButton = null;
    target.titleText = null;
  }
}
