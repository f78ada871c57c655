/*
 * Attaches the edit-profile screen's views to an EditInfoAcitivity. bind looks up each view by id
 * in the given source, casts it to the field's type and stores it on the target. unbind clears the
 * same six fields.
 */
package com.bralazo.zhuawawa.module.user;

import android.view.View;

import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;

public class EditInfoAcitivity$$ViewBinder<T extends com.bralazo.zhuawawa.module.user.EditInfoAcitivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source, and the quoted description is
    // used only in that error message. castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.ivAvater, "field 'ivAvater'");
    target.avatarImage = finder.castView(view, R.id.ivAvater, "field 'ivAvater'");
    view = finder.findRequiredView(source, R.id.edtNickName, "field 'edtNickName'");
    target.nickNameEdit = finder.castView(view, R.id.edtNickName, "field 'edtNickName'");
    view = finder.findRequiredView(source, R.id.barView, "field 'barView'");
    target.barView = finder.castView(view, R.id.barView, "field 'barView'");
    view = finder.findRequiredView(source, R.id.radioGroupID, "field 'radioGroupID'");
    target.sexRadioGroup = finder.castView(view, R.id.radioGroupID, "field 'radioGroupID'");
    view = finder.findRequiredView(source, R.id.maleGroupID, "field 'maleGroupID'");
    target.maleRadio = finder.castView(view, R.id.maleGroupID, "field 'maleGroupID'");
    view = finder.findRequiredView(source, R.id.femaleGroupID, "field 'femaleGroupID'");
    target.femaleRadio = finder.castView(view, R.id.femaleGroupID, "field 'femaleGroupID'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the target's references to the views, so this list must mirror
    // every assignment made in bind.
    target.avatarImage = null;
    target.nickNameEdit = null;
    target.barView = null;
    target.sexRadioGroup = null;
    target.maleRadio = null;
    target.femaleRadio = null;
  }
}
