/*
 * Builds intents for starting screens from any Context, and opens a Fragment by class name inside
 * MyFragmentActivity, passing the name and the Bundle through its extra keys.
 */
package com.pelmebex.mylibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelmebex.mylibrary.base.MyFragmentActivity;

/**
 * 界面跳转
 */
public class Util_skipPage {

    /**
     * 一个可以从这个 context 启动界面的 Intent：context 不是 Activity 时加上 FLAG_ACTIVITY_NEW_TASK。
     */
    public static Intent getRightIntent(Context context) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            // A start from a non-Activity context, such as the Application, needs NEW_TASK.
            // Android refuses the start without it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * 在 MyFragmentActivity 里打开类名为 fragmentClassName 的 Fragment，bundle 作为它的 arguments。
     */
    public static void startMyFragmentActivity(Activity activity, Bundle bundle, String fragmentClassName) {
        // The context here is an Activity, so the flag is never added on this path.
        Intent intent = getRightIntent(activity);
        intent.setClass(activity, MyFragmentActivity.class);
        intent.putExtra(MyFragmentActivity.EXTRA_FRAGMENT_NAME, fragmentClassName);
        // A null bundle is allowed. MyFragmentActivity substitutes an empty one.
        intent.putExtra(MyFragmentActivity.EXTRA_FRAGMENT_ARGS, bundle);
        activity.startActivity(intent);
    }
}
