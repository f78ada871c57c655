/*
 * Attaches PlayerActivity's view fields to an inflated view tree and detaches them. bind walks the
 * ids in one fixed sequence, casting each found view to its field's type before storing it. Two of
 * those views also get click listeners that call back into the activity. unbind only clears
 * fields, so those listeners stay on the views for as long as the views exist.
 */
package com.bralazo.zhuawawa.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralazo.zhuawawa.R;

/**
 * Binds every @Bind field of PlayerActivity from activity_player and sets the two @OnClick
 * handlers (send_msg -> messSend, game_status_ing -> gameStatusIng). Every id is required, so a
 * missing one fails the bind. The message strings use the field names.
 */
public class PlayerActivity$$ViewBinder<T extends PlayerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws if the id is missing, and each cast throws if the view's type does not
   * match the field, so a layout change fails here rather than at first use. The calls run in
   * order, so a failure leaves the fields before it already set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.animation_view, "field 'animationView'");
    target.animationView = finder.castView(view, R.id.animation_view, "field 'animationView'");
    view = finder.findRequiredView(source, R.id.player_container, "field 'playerContainer'");
    target.playerContainer = finder.castView(view, R.id.player_container, "field 'playerContainer'");
    view = finder.findRequiredView(source, R.id.caozuo_container, "field 'caozuoContainer'");
    target.caozuoContainer = finder.castView(view, R.id.caozuo_container, "field 'caozuoContainer'");
    view = finder.findRequiredView(source, R.id.look_container, "field 'lookContainer'");
    target.lookContainer = finder.castView(view, R.id.look_container, "field 'lookContainer'");
    // This id both fills a field and gets a click handler, so its message names both. The field
    // gets the cast view, while the listener goes on the uncast view.
    view = finder.findRequiredView(source, R.id.game_status_ing, "field 'gameStatusImage' and method 'gameStatusIng'");
    target.gameStatusImage = finder.castView(view, R.id.game_status_ing, "field 'gameStatusImage'");
    // A DebouncingOnClickListener ignores further clicks on any debounced view until the main loop
    // has run again, so a quick double tap calls gameStatusIng once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // target is final so the anonymous listener can capture it. This listener keeps the
        // activity reachable for as long as the view lives.
        target.gameStatusIng(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.danmu_list, "field 'danmuListView'");
    target.danmuListView = finder.castView(view, R.id.danmu_list, "field 'danmuListView'");
    // Several ids and field names differ from here on (mess_content fills editText, ivPlayer1
    // fills player1Avatar), so trace these views by id.
    view = finder.findRequiredView(source, R.id.mess_content, "field 'editText'");
    target.editText = finder.castView(view, R.id.mess_content, "field 'editText'");
    view = finder.findRequiredView(source, R.id.message_container, "field 'messageContainer'");
    target.messageContainer = finder.castView(view, R.id.message_container, "field 'messageContainer'");
    view = finder.findRequiredView(source, R.id.popup_window_weizhuazhu_container, "field 'popupWeizhuazhuContainer'");
    target.popupWeizhuazhuContainer = finder.castView(view, R.id.popup_window_weizhuazhu_container, "field 'popupWeizhuazhuContainer'");
    view = finder.findRequiredView(source, R.id.tips_player_avatar, "field 'tipsAvatar'");
    target.tipsAvatar = finder.castView(view, R.id.tips_player_avatar, "field 'tipsAvatar'");
    view = finder.findRequiredView(source, R.id.tips_message, "field 'tipsMessage'");
    target.tipsMessage = finder.castView(view, R.id.tips_message, "field 'tipsMessage'");
    view = finder.findRequiredView(source, R.id.player_num, "field 'playerNum'");
    target.playerNum = finder.castView(view, R.id.player_num, "field 'playerNum'");
    // The three player avatars are bound one per id, in the order ivPlayer1 to ivPlayer3.
    view = finder.findRequiredView(source, R.id.ivPlayer1, "field 'player1Avatar'");
    target.player1Avatar = finder.castView(view, R.id.ivPlayer1, "field 'player1Avatar'");
    view = finder.findRequiredView(source, R.id.ivPlayer2, "field 'player2Avatar'");
    target.player2Avatar = finder.castView(view, R.id.ivPlayer2, "field 'player2Avatar'");
    view = finder.findRequiredView(source, R.id.ivPlayer3, "field 'player3Avatar'");
    target.player3Avatar = finder.castView(view, R.id.ivPlayer3, "field 'player3Avatar'");
    view = finder.findRequiredView(source, R.id.timer_try_again, "field 'timerTryAgain'");
    target.timerTryAgain = finder.castView(view, R.id.timer_try_again, "field 'timerTryAgain'");
    view = finder.findRequiredView(source, R.id.go_timer_text, "field 'goTimerText'");
    target.goTimerText = finder.castView(view, R.id.go_timer_text, "field 'goTimerText'");
    view = finder.findRequiredView(source, R.id.play_status_desc, "field 'playStatusDesc'");
    target.playStatusDesc = finder.castView(view, R.id.play_status_desc, "field 'playStatusDesc'");
    view = finder.findRequiredView(source, R.id.play_price, "field 'playPrice'");
    target.playPrice = finder.castView(view, R.id.play_price, "field 'playPrice'");
    view = finder.findRequiredView(source, R.id.play_balance, "field 'playBalance'");
    target.playBalance = finder.castView(view, R.id.play_balance, "field 'playBalance'");
    view = finder.findRequiredView(source, R.id.player_tips_container, "field 'playerTipsContainer'");
    target.playerTipsContainer = finder.castView(view, R.id.player_tips_container, "field 'playerTipsContainer'");
    view = finder.findRequiredView(source, R.id.camera_change, "field 'cameraChange'");
    target.cameraChange = finder.castView(view, R.id.camera_change, "field 'cameraChange'");
    view = finder.findRequiredView(source, R.id.player_go, "field 'playerGo'");
    target.playerGo = finder.castView(view, R.id.player_go, "field 'playerGo'");
    // The four caozuo images are bound in the order down, up, right, left; the order only decides
    // which lookup fails first.
    view = finder.findRequiredView(source, R.id.image_caozuo_down, "field 'imageViewCaozuoDown'");
    target.imageViewCaozuoDown = finder.castView(view, R.id.image_caozuo_down, "field 'imageViewCaozuoDown'");
    view = finder.findRequiredView(source, R.id.image_caozuo_up, "field 'imageViewCaozuoUp'");
    target.imageViewCaozuoUp = finder.castView(view, R.id.image_caozuo_up, "field 'imageViewCaozuoUp'");
    view = finder.findRequiredView(source, R.id.image_caozuo_right, "field 'imageViewCaozuoRight'");
    target.imageViewCaozuoRight = finder.castView(view, R.id.image_caozuo_right, "field 'imageViewCaozuoRight'");
    view = finder.findRequiredView(source, R.id.image_caozuo_left, "field 'imageViewCaozuoLeft'");
    target.imageViewCaozuoLeft = finder.castView(view, R.id.image_caozuo_left, "field 'imageViewCaozuoLeft'");
    // ibtn_up and ivXia fill imageviewUp and imageviewXia, separate from the four caozuo images
    // above.
    view = finder.findRequiredView(source, R.id.ibtn_up, "field 'imageviewUp'");
    target.imageviewUp = finder.castView(view, R.id.ibtn_up, "field 'imageviewUp'");
    view = finder.findRequiredView(source, R.id.ivXia, "field 'imageviewXia'");
    target.imageviewXia = finder.castView(view, R.id.ivXia, "field 'imageviewXia'");
    view = finder.findRequiredView(source, R.id.roundProgressBar, "field 'roundProgressBar'");
    target.roundProgressBar = finder.castView(view, R.id.roundProgressBar, "field 'roundProgressBar'");
    view = finder.findRequiredView(source, R.id.ivMyAvater, "field 'ivMyAvater'");
    target.ivMyAvater = finder.castView(view, R.id.ivMyAvater, "field 'ivMyAvater'");
    view = finder.findRequiredView(source, R.id.tvMyNickName, "field 'tvMyNickName'");
    target.tvMyNickName = finder.castView(view, R.id.tvMyNickName, "field 'tvMyNickName'");
    view = finder.findRequiredView(source, R.id.btnLeft, "field 'btnLeft'");
    target.btnLeft = finder.castView(view, R.id.btnLeft, "field 'btnLeft'");
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btnRight, "field 'btnRight'");
    // These ids are used exactly as declared in R, spelling included; a renamed resource stops
    // this line from compiling.
    view = finder.findRequiredView(source, R.id.play_avtivity_vfp, "field 'flipper'");
    target.flipper = finder.castView(view, R.id.play_avtivity_vfp, "field 'flipper'");
    view = finder.findRequiredView(source, R.id.play_activty_main_rl, "field 'playActivtyMainRl'");
    target.playActivtyMainRl = finder.castView(view, R.id.play_activty_main_rl, "field 'playActivtyMainRl'");
    view = finder.findRequiredView(source, R.id.play_activty_operation_rl, "field 'playActivtyOperationRl'");
    target.playActivtyOperationRl = finder.castView(view, R.id.play_activty_operation_rl, "field 'playActivtyOperationRl'");
    // operation_activty_tl fills mtab and operation_activty_vp fills mViewPager; their types come
    // from the field declarations, not from this class.
    view = finder.findRequiredView(source, R.id.operation_activty_tl, "field 'mtab'");
    target.mtab = finder.castView(view, R.id.operation_activty_tl, "field 'mtab'");
    view = finder.findRequiredView(source, R.id.operation_activty_vp, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.operation_activty_vp, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.onlines_lly, "field 'onlineslly'");
    target.onlineslly = finder.castView(view, R.id.onlines_lly, "field 'onlineslly'");
    // Three progress-related views follow: luckProgressBar, the person_lly layout into
    // personLuckLayout, and preason_ProgressBar into personProgress.
    view = finder.findRequiredView(source, R.id.luckProgressBar, "field 'luckProgressBar'");
    target.luckProgressBar = finder.castView(view, R.id.luckProgressBar, "field 'luckProgressBar'");
    view = finder.findRequiredView(source, R.id.person_lly, "field 'personLuckLayout'");
    target.personLuckLayout = finder.castView(view, R.id.person_lly, "field 'personLuckLayout'");
    view = finder.findRequiredView(source, R.id.preason_ProgressBar, "field 'personProgress'");
    target.personProgress = finder.castView(view, R.id.preason_ProgressBar, "field 'personProgress'");
    // The last binding: if send_msg is missing, every earlier field is already set when the error
    // is thrown.
    view = finder.findRequiredView(source, R.id.send_msg, "field 'messageIv' and method 'messSend'");
    target.messageIv = finder.castView(view, R.id.send_msg, "field 'messageIv'");
    // The same debouncing listener as for game_status_ing; messSend receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.messSend(p0);
      }
    });
  }

  /**
   * Every bound field is null after unbind.
   */
  @Override public void unbind(T target) {
    // Clears the same forty-four fields bind set, in the same order; the two click listeners are
    // not removed here.
    target.animationView = null;
    target.playerContainer = null;
    target.caozuoContainer = null;
    target.lookContainer = null;
    target.gameStatusImage = null;
    target.danmuListView = null;
    target.editText = null;
    target.messageContainer = null;
    target.popupWeizhuazhuContainer = null;
    target.tipsAvatar = null;
    target.tipsMessage = null;
    target.playerNum = null;
    target.player1Avatar = null;
    target.player2Avatar = null;
    target.player3Avatar = null;
    target.timerTryAgain = null;
    target.goTimerText = null;
    target.playStatusDesc = null;
    target.playPrice = null;
    target.playBalance = null;
    target.playerTipsContainer = null;
    target.cameraChange = null;
    target.playerGo = null;
    target.imageViewCaozuoDown = null;
    target.imageViewCaozuoUp = null;
    target.imageViewCaozuoRight = null;
    target.imageViewCaozuoLeft = null;
    target.imageviewUp = null;
    target.imageviewXia = null;
    target.roundProgressBar = null;
    target.ivMyAvater = null;
    target.tvMyNickName = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.flipper = null;
    target.playActivtyMainRl = null;
    target.playActivtyOperationRl = null;
    target.mtab = null;
    target.mViewPager = null;
    target.onlineslly = null;
    target.luckProgressBar = null;
    target.personLuckLayout = null;
    target.personProgress = null;
    target.messageIv = null;
  }
}
