/*
 * Base fragment that inflates the layout given by getLayoutResource and binds ButterKnife to it.
 * It then calls the three init hooks in the order initView, initData, initEvent. onCreate stores
 * the host activity in both context fields before any of this runs. toast and showSnake give quick
 * feedback through ToastUtils and a primary-coloured snackbar.
 */
package com.bralazo.zhuawawa.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.SnackbarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bralazo.zhuawawa.R;

public abstract class IBaseFragment extends Fragment {

    /**
     * Both fields hold the same host Activity. They are assigned in onCreate and stay null before
     * it runs.
     */
    public Context activityContext, mContext;
    private View mRootView;

    public abstract int getLayoutResource();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutResource(),container,false);
        ButterKnife.bind(this,mRootView);
        // The hooks run after binding, so they can use the bound views. initData runs after
        // initView, and initEvent runs last.
        initView();
        initData();
        initEvent();
        return mRootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment lifecycle runs onCreate before onCreateView, so the contexts are already
        // set when the init hooks run.
        activityContext = mContext = getActivity();
    }
    /**
     * 初始化视图对象
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化事件
     */
    public abstract void initEvent();

    public void toast(String toastText){
        ToastUtils.showShort(toastText);
    }

    public void showSnake(String toastText){
        SnackbarUtils
                .with(getView())
                .setBgColor(getResources().getColor(R.color.colorPrimary))
                .setMessage(toastText)
                .show();
    }
}
