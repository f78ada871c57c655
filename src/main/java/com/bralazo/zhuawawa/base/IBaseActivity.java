/*
 * Runs three init hooks after the base class has set and bound the layout. It also gives a static
 * helper that builds a StyledDialog loading dialog once and shows it again on later calls.
 */
package com.bralazo.zhuawawa.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.hss01248.dialog.StyledDialog;

/**
 * Base activity that, after the layout is set and bound, calls the three init hooks in a fixed
 * order: view, data, event.
 */
public abstract class IBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView and ButterKnife.bind run in super, so bound fields are set before the hooks.
        super.onCreate(savedInstanceState);
        // Subclasses can rely on this order: initData sees what initView set up, and initEvent
        // runs last.
        initView();
        initData();
        initEvent();
    }

    /**
     * 初始化视图对象
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化事件
     */
    protected abstract void initEvent();

    /**
     * 显示加载框：没有就新建一个，已有就再显示。返回的对话框由调用者保存，下次再传进来。
     */
    public static Dialog showLoadingView(Dialog loadingDialog, Activity activity) {
        // A null argument builds a new dialog tied to the given activity; the caller has to keep
        // the returned dialog, or every call builds another one.
        if (loadingDialog == null) {
            loadingDialog = StyledDialog.buildLoading().setActivity(activity).show();
        } else {
            loadingDialog.show();
        }
        return loadingDialog;
    }
}
