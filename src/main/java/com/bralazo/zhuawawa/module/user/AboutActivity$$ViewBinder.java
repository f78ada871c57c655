/*
 * Binds AboutActivity's four view fields to their layout ids and nulls all of them on unbind. Each
 * lookup is required, so a layout missing any of barView, tvVersion, LAboutsettingItem or
 * LYHXYsettingItem fails at bind time, with the quoted label in the message. The labels differ
 * from the field names: the version view lands in versionText and the two rows in aboutSettingItem
 * and userAgreementItem.
 */
package com.bralazo.zhuawawa.module.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.view.LSettingItem;
import com.bralazo.zhuawawa.widget.BarView2;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.barView, "field 'barView'");
    target.barView = finder.castView(view, R.id.barView, "field 'barView'");
    view = finder.findRequiredView(source, R.id.tvVersion, "field 'tvVersion'");
    target.versionText = finder.castView(view, R.id.tvVersion, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.LAboutsettingItem, "field 'LAboutsettingItem'");
    target.aboutSettingItem = finder.castView(view, R.id.LAboutsettingItem, "field 'LAboutsettingItem'");
    view = finder.findRequiredView(source, R.id.LYHXYsettingItem, "field 'LYHXYsettingItem'");
    target.userAgreementItem = finder.castView(view, R.id.LYHXYsettingItem, "field 'LYHXYsettingItem'");
  }

  /**
   * Clears every field assigned in bind, one for each of the four lookups.
   */
  @Override public void unbind(T target) {
    target.barView = null;
    target.versionText = null;
    target.aboutSettingItem = null;
    target.userAgreementItem = null;
  }
}
