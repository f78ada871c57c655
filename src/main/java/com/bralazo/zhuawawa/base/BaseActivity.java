/*
 * Supplies the layout hook that every subclass implements and keeps isActive true only between
 * onResume and onPause. It also offers a short toast helper.
 */
package com.bralazo.zhuawawa.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;

/**
 * Base activity: sets the subclass layout and binds ButterKnife fields to it in onCreate, so the
 * bound fields are set once super.onCreate returns.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 界面是否在前台：onResume 后为 true，onPause 后为 false。
     * Callbacks that arrive later (handler messages, network answers) read it before touching views.
     */
    public boolean isActive = false;

    public abstract int getLayoutResource();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before bind, since ButterKnife looks the ids up in it.
        setContentView(getLayoutResource());
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared on every pause, including when another window partly covers this one, so false
        // does not mean the activity is finishing.
        isActive = false;
    }

    public void toast(String toastText) {
        ToastUtils.showShort(toastText);
    }
}
