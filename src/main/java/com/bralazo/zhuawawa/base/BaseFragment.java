/*
 * Base class for fragments whose layout resource is supplied by the subclass. onCreateView
 * inflates it without attaching it to the container, binds ButterKnife fields to the new root and
 * returns it. toast shows a short ToastUtils message, and showSnake shows a snackbar over
 * getView() with the primary colour as background.
 */
package com.bralazo.zhuawawa.base;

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

public abstract class BaseFragment extends Fragment {

    private View mRootView;

    public abstract int getLayoutResource();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutResource(),container,false);
        ButterKnife.bind(this,mRootView);
        return mRootView;
    }

    public void toast(String toastText){
        ToastUtils.showShort(toastText);
    }

    /**
     * getView() is only set after onCreateView has returned, so this must not be called before the
     * view exists.
     */
    public void showSnake(String toastText){
        SnackbarUtils
                .with(getView())
                .setBgColor(getResources().getColor(R.color.colorPrimary))
                .setMessage(toastText)
                .show();
    }
}
