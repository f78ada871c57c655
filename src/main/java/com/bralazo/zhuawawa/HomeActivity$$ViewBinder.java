/*
 * Connects HomeActivity's view fields to the views of an inflated layout and later disconnects
 * them. bind looks up each id in source through the finder and casts the result to the field's
 * declared type. unbind sets the same twelve fields back to null. So bind must run before any of
 * these fields is read, and nothing may use them after unbind.
 */
package com.bralazo.zhuawawa;

import android.view.View;

import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;

/**
 * Binds the home screen's views from activity_home. Every id is required, so a missing one fails
 * the bind.
 */
public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws when the id is absent, and each cast throws when the view's type does not
   * match the field. The quoted string names the field in that error. The calls run in order, so a
   * failure leaves every earlier field already set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.homeLayout, "field 'homeLayout'");
    target.homeLayout = finder.castView(view, R.id.homeLayout, "field 'homeLayout'");
    view = finder.findRequiredView(source, R.id.scrollableLayout, "field 'scrollableLayout'");
    target.scrollableLayout = finder.castView(view, R.id.scrollableLayout, "field 'scrollableLayout'");
    view = finder.findRequiredView(source, R.id.bannerList, "field 'bannerList'");
    target.bannerList = finder.castView(view, R.id.bannerList, "field 'bannerList'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.homeContent, "field 'homeContent'");
    target.homeContent = finder.castView(view, R.id.homeContent, "field 'homeContent'");
    // From here on, some ids and field names differ (tvMessage fills messageButton, vMessageDot
    // fills messageDot, rgHome fills homeTabs), so trace these views by id.
    view = finder.findRequiredView(source, R.id.tvMessage, "field 'messageButton'");
    target.messageButton = finder.castView(view, R.id.tvMessage, "field 'messageButton'");
    view = finder.findRequiredView(source, R.id.vMessageDot, "field 'messageDot'");
    target.messageDot = finder.castView(view, R.id.vMessageDot, "field 'messageDot'");
    view = finder.findRequiredView(source, R.id.messageLayout, "field 'messageLayout'");
    target.messageLayout = finder.castView(view, R.id.messageLayout, "field 'messageLayout'");
    view = finder.findRequiredView(source, R.id.messageList, "field 'messageList'");
    target.messageList = finder.castView(view, R.id.messageList, "field 'messageList'");
    view = finder.findRequiredView(source, R.id.rgHome, "field 'homeTabs'");
    target.homeTabs = finder.castView(view, R.id.rgHome, "field 'homeTabs'");
    view = finder.findRequiredView(source, R.id.rbUser, "field 'userTab'");
    target.userTab = finder.castView(view, R.id.rbUser, "field 'userTab'");
  }

  /**
   * Clears the same twelve fields in the order bind set them; reading any of them afterwards gives
   * null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.homeLayout = null;
    target.scrollableLayout = null;
    target.bannerList = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.homeContent = null;
    target.messageButton = null;
    target.messageDot = null;
    target.messageLayout = null;
    target.messageList = null;
    target.homeTabs = null;
    target.userTab = null;
  }
}
