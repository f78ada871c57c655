/*
 * Binds the views of the user center layout to the matching fields of a UserCenterFragment, and
 * clears them again. bind looks up each view by its resource id in source and casts it to the
 * field's declared type. unbind sets the same fields to null so the fragment stops holding views
 * after its layout goes away. Both methods must name the same fields, in step with the @Bind
 * fields declared on the fragment.
 */
package com.bralazo.zhuawawa.module.user;

import android.view.View;

import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;

/**
 * The type bound T lets one binder serve UserCenterFragment and any subclass, since only its
 * package-visible fields are written.
 */
public class UserCenterFragment$$ViewBinder<T extends UserCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch variable is reused for every lookup, so each find is followed at once by
    // its cast before the next lookup overwrites it.
    View view;
    // findRequiredView throws if source has no view with this id, and the quoted field text goes
    // into that error message, so a layout lacking any of these ids fails at bind time rather than
    // later with a null field.
    view = finder.findRequiredView(source, R.id.tvLogout, "field 'tvLogout'");
    // castView casts to the field's declared type, here TextView, and reports the same field text
    // if the view is of another class.
    target.tvLogout = finder.castView(view, R.id.tvLogout, "field 'tvLogout'");
    view = finder.findRequiredView(source, R.id.ivFace, "field 'ivFace'");
    target.ivFace = finder.castView(view, R.id.ivFace, "field 'ivFace'");
    view = finder.findRequiredView(source, R.id.tvNickName, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tvNickName, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.tvID, "field 'tvID'");
    // The id is spelled tvID while the field is tvId, so renaming either side must keep this
    // pairing by hand.
    target.tvId = finder.castView(view, R.id.tvID, "field 'tvID'");
    view = finder.findRequiredView(source, R.id.tvCaptureNum, "field 'tvCaptureNum'");
    target.tvCaptureNum = finder.castView(view, R.id.tvCaptureNum, "field 'tvCaptureNum'");
    view = finder.findRequiredView(source, R.id.tvCoin, "field 'tvCoin'");
    target.tvCoin = finder.castView(view, R.id.tvCoin, "field 'tvCoin'");
    view = finder.findRequiredView(source, R.id.tvIntegral, "field 'tvIntegral'");
    target.tvIntegral = finder.castView(view, R.id.tvIntegral, "field 'tvIntegral'");
    view = finder.findRequiredView(source, R.id.tvSex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tvSex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.LitemMusic, "field 'LitemMusic'");
    // Ids starting with an uppercase L map to fields starting with a lowercase l, such as
    // LitemMusic to litemMusic.
    target.litemMusic = finder.castView(view, R.id.LitemMusic, "field 'LitemMusic'");
    view = finder.findRequiredView(source, R.id.LitemSoundEffect, "field 'LitemSoundEffect'");
    target.litemSoundEffect = finder.castView(view, R.id.LitemSoundEffect, "field 'LitemSoundEffect'");
    view = finder.findRequiredView(source, R.id.LitemPay, "field 'LitemPay'");
    target.litemPay = finder.castView(view, R.id.LitemPay, "field 'LitemPay'");
    view = finder.findRequiredView(source, R.id.LitemAddress, "field 'LitemAddress'");
    target.litemAddress = finder.castView(view, R.id.LitemAddress, "field 'LitemAddress'");
    view = finder.findRequiredView(source, R.id.LitemInvitationCode, "field 'LitemInvitationCode'");
    target.litemInvitationCode = finder.castView(view, R.id.LitemInvitationCode, "field 'LitemInvitationCode'");
    view = finder.findRequiredView(source, R.id.LitemFeedback, "field 'LitemFeedback'");
    target.litemFeedback = finder.castView(view, R.id.LitemFeedback, "field 'LitemFeedback'");
    view = finder.findRequiredView(source, R.id.LitemRecord, "field 'LitemRecord'");
    target.litemRecord = finder.castView(view, R.id.LitemRecord, "field 'LitemRecord'");
    view = finder.findRequiredView(source, R.id.LitemAbout, "field 'LitemAbout'");
    target.litemAbout = finder.castView(view, R.id.LitemAbout, "field 'LitemAbout'");
    view = finder.findRequiredView(source, R.id.LitemInvitation, "field 'LitemInvitation'");
    target.litemInvitation = finder.castView(view, R.id.LitemInvitation, "field 'LitemInvitation'");
    view = finder.findRequiredView(source, R.id.LitemWithdrawals, "field 'LitemWithdrawals'");
    target.litemWithdrawals = finder.castView(view, R.id.LitemWithdrawals, "field 'LitemWithdrawals'");
    view = finder.findRequiredView(source, R.id.mybag, "field 'mybag'");
    target.mybag = finder.castView(view, R.id.mybag, "field 'mybag'");
    view = finder.findRequiredView(source, R.id.lly_Pay, "field 'lly_Pay'");
    // Underscored ids map to camel-case fields: lly_Pay to llyPay, iv_yueka to ivYueka, tv_pecent
    // to tvPecent.
    target.llyPay = finder.castView(view, R.id.lly_Pay, "field 'lly_Pay'");
    view = finder.findRequiredView(source, R.id.iv_yueka, "field 'iv_yueka'");
    target.ivYueka = finder.castView(view, R.id.iv_yueka, "field 'iv_yueka'");
    view = finder.findRequiredView(source, R.id.tv_pecent, "field 'tv_pecent'");
    target.tvPecent = finder.castView(view, R.id.tv_pecent, "field 'tv_pecent'");
    view = finder.findRequiredView(source, R.id.btnBianJi, "field 'btnBianJi'");
    target.btnBianJi = finder.castView(view, R.id.btnBianJi, "field 'btnBianJi'");
    view = finder.findRequiredView(source, R.id.leveProgressBar, "field 'leveProgressBar'");
    // The cast target is the field type RoundProgressBar, so the layout view with this id must be
    // that class or a subclass.
    target.leveProgressBar = finder.castView(view, R.id.leveProgressBar, "field 'leveProgressBar'");
    view = finder.findRequiredView(source, R.id.tvNextLevel, "field 'tvNextLevel'");
    target.tvNextLevel = finder.castView(view, R.id.tvNextLevel, "field 'tvNextLevel'");
    view = finder.findRequiredView(source, R.id.tvVip, "field 'tvVip'");
    target.tvVip = finder.castView(view, R.id.tvVip, "field 'tvVip'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is nulled here, in the same order, so a new binding needs a line in
    // both methods.
    target.tvLogout = null;
    target.ivFace = null;
    target.tvNickName = null;
    target.tvId = null;
    target.tvCaptureNum = null;
    target.tvCoin = null;
    target.tvIntegral = null;
    target.tvSex = null;
    target.litemMusic = null;
    target.litemSoundEffect = null;
    target.litemPay = null;
    target.litemAddress = null;
    target.litemInvitationCode = null;
    target.litemFeedback = null;
    target.litemRecord = null;
    target.litemAbout = null;
    target.litemInvitation = null;
    target.litemWithdrawals = null;
    target.mybag = null;
    target.llyPay = null;
    target.ivYueka = null;
    target.tvPecent = null;
    target.btnBianJi = null;
    target.leveProgressBar = null;
    target.tvNextLevel = null;
    target.tvVip = null;
  }
}
