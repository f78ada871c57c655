/*
 * Hosts one Fragment, named by class name in the Intent, in R.id.fragment_container. The Bundle
 * that comes with it becomes the fragment's arguments. When the activity is rebuilt from saved
 * state it adds nothing, because the FragmentManager restores what was there.
 */
package com.pelmebex.mylibrary.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.pelmebex.mylibrary.R;

/**
 * 只装一个 Fragment 的界面：显示 Intent 里类名指定的 Fragment，带来的 Bundle 作为它的 arguments。
 * 由 Util_skipPage.startMyFragmentActivity 打开；Fragment 里再 start() 的页面也放在同一个容器里，返回键逐个退回。
 */
public class MyFragmentActivity extends AppCompatActivity {

    /**
     * Intent keys. Util_skipPage.startMyFragmentActivity writes them and onCreate reads them back.
     */
    public static final String EXTRA_FRAGMENT_NAME = "fragment_name";
    public static final String EXTRA_FRAGMENT_ARGS = "fragment_args";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fragment);
        // 重建时 FragmentManager 自己会恢复原来的 Fragment
        if (savedInstanceState == null) {
            String fragmentName = getIntent().getStringExtra(EXTRA_FRAGMENT_NAME);
            if (fragmentName == null) {
                // Without a class name there is nothing to show, so the activity closes at once.
                finish();
                return;
            }
            Bundle args = getIntent().getBundleExtra(EXTRA_FRAGMENT_ARGS);
            // A missing Bundle is replaced with an empty one, so the fragment always gets
            // arguments.
            Fragment fragment = Fragment.instantiate(this, fragmentName, args == null ? new Bundle() : args);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit();
        }
    }
}
