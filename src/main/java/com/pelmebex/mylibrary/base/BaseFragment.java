/*
 * Base Fragment that inflates getLayoutId() and then runs the subclass hooks in a fixed order for
 * every new view. It registers on EventBus for as long as the view exists if the subclass asks for
 * that, keeps the arguments in extras so they are never null, and can swap another fragment into
 * its own container with a back-stack entry.
 */
package com.pelmebex.mylibrary.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;

/**
 * 库的 Fragment 基类。每次建好视图后依次调用 initViews、initData、setViews、loadData。
 * extras 是 arguments（没有时为空 Bundle）；start() 在同一个容器里打开下一个 Fragment，返回键回到这一个。
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreate and never null after that, so subclasses can read keys without a null check.
     */
    protected Bundle extras;

    /**
     * 布局
     */
    public abstract int getLayoutId();

    /**
     * 找到布局里的控件
     */
    public abstract void initViews(View view);

    /**
     * 给控件设内容和监听
     */
    public abstract void setViews(View view);

    /**
     * 读 extras 等数据，在 setViews 之前
     */
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * 请求网络数据，在 setViews 之后
     */
    public void loadData() {

    }

    /**
     * 返回 true 时，视图存在期间注册到 EventBus（子类要有 @Subscribe 方法）。
     */
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing arguments Bundle becomes an empty Bundle, so a lookup such as
        // extras.getString(key) returns null instead of throwing.
        extras = getArguments();
        if (extras == null) {
            extras = new Bundle();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fixed order: views are found first, data from extras is read next, and only then are the
        // views filled in. Changing the order would let setViews see unset fields.
        initViews(view);
        initData(savedInstanceState);
        setViews(view);
        // The isRegistered check keeps a second register for the same object from reaching
        // EventBus, which throws on a duplicate registration.
        if (isRegisterEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs after registration, so events posted while the first load is in flight are not
        // missed.
        loadData();
    }

    @Override
    public void onDestroyView() {
        // Unregisters whenever the object is registered, whatever isRegisterEventBus returns. The
        // next onViewCreated registers it again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    /**
     * 用 fragment 替换掉自己所在容器里的内容，并加入返回栈。
     */
    public void start(Fragment fragment) {
        // Null once the fragment is detached. In that case nothing happens.
        if (getFragmentManager() == null) {
            return;
        }
        // getId() is the container this fragment was added to, so the new fragment takes its
        // place. The back-stack entry is named after the new fragment's class.
        getFragmentManager().beginTransaction()
                .replace(getId(), fragment)
                .addToBackStack(fragment.getClass().getName())
                .commit();
    }
}
