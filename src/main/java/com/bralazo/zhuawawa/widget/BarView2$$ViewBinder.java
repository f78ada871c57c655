/*
 * Connects a BarView2's four view fields, an image back button, an image custom button, a text
 * custom button and the title image, to the children that carry the matching ids, and clears them
 * on unbind.
 */
package com.bralazo.zhuawawa.widget;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;

public class BarView2$$ViewBinder<T extends BarView2> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each id is looked up under source and cast to the field's type; a missing id makes
    // findRequiredView fail with the quoted field description, so view_bar2 must hold all four
    // ids.
    view = finder.findRequiredView(source, R.id.bar_title_back, "field 'bar_title_back'");
    target.backButton = finder.castView(view, R.id.bar_title_back, "field 'bar_title_back'");
    view = finder.findRequiredView(source, R.id.bar_title_custom, "field 'bar_title_custom'");
    target.customImageButton = finder.castView(view, R.id.bar_title_custom, "field 'bar_title_custom'");
    view = finder.findRequiredView(source, R.id.bar_title_custom_tv, "field 'bar_title_custom_tv'");
    target.customTextView = finder.castView(view, R.id.bar_title_custom_tv, "field 'bar_title_custom_tv'");
    view = finder.findRequiredView(source, R.id.bar_title_name, "field 'bar_title_name'");
    target.titleImage = finder.castView(view, R.id.bar_title_name, "field 'bar_title_name'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the BarView2 setters that use these fields would meet null references.
    target.backButton = null;
    target.customImageButton = null;
    target.customTextView = null;
    target.titleImage = null;
  }
}
