/*
 * Builds the starting state for the user-centre tests: logs in the demo user, marks the home guide
 * as seen, sets up HomeActivity on its user tab and waits until the stored user info reports
 * success. Draining the intents started during setup leaves the queue empty, so tap returns
 * exactly the Intent started by the view it clicks.
 */
package com.bralazo.zhuawawa.module.user;

import static com.bralazo.zhuawawa.TestSupport.loginDemo;
import static com.bralazo.zhuawawa.TestSupport.nextStarted;
import static com.bralazo.zhuawawa.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.bralazo.zhuawawa.HomeActivity;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.constant.CacheKey;
import com.bralazo.zhuawawa.view.LSettingItem;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Test helper: the demo user logged in, the home screen opened on its user tab, SiSi/getUserInfo shown. */
final class UserTab {

    final ActivityController<HomeActivity> home;
    final View page;

    UserTab() {
        loginDemo();
        // This flag is written before the activity is built so that HomeActivity reads it at
        // creation.
        SPUtils.getInstance().put(CacheKey.guideHomeKey, true);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(R.id.rbUser).performClick();
        // Any view of the user tab leads to the root view that later lookups search.
        page = home.get().findViewById(R.id.tvLogout).getRootView();
        // Waits until the stored user info is the successful getUserInfo answer.
        waitFor(() -> SPUtils.getInstance().getString("userInfo").contains("获取成功"));
        // Drains every Intent queued during setup so the first tap sees only its own.
        while (shadowOf(home.get().getApplication()).getNextStartedActivity() != null) {
        }
    }

    String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Taps a row (or a plain view) of the user tab and returns the Intent it started. */
    Intent tap(int id) {
        View v = page.findViewById(id);
        // LSettingItem rows react on their inner root layout, not on the item view itself.
        if (v instanceof LSettingItem) {
            ((LSettingItem) v).getmRootLayout().performClick();
        } else {
            v.performClick();
        }
        return nextStarted();
    }
}
