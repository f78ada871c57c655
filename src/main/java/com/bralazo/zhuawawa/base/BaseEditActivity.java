package com.bralazo.zhuawawa.base;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 这个Activity用来处理软键盘的隐藏问题,所有 焦点在 EditText时要弹出键盘的界面(Activity),都要继承此类
 */
public abstract class BaseEditActivity extends BaseActivity {

    /**
     * 点击空白处隐藏软键盘(键盘是在EditText获得焦点的情况下弹出的)
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so a drag that starts inside the EditText and ends outside
        // it leaves the keyboard up.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isTouchOutside(view, ev)) {
                view.clearFocus();
                InputMethodManager manager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // The event is always passed on, so the touched view still receives it after the keyboard
        // is hidden.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断用户点击屏幕其他控件上时,键盘是否需要隐藏
     * 当键盘弹出来了,而用户点击的是EditText,不隐藏,如果是其他控件,隐藏.
     * @param view
     * @param event
     * @return true 要隐藏
     */
    private boolean isTouchOutside(View view, MotionEvent event) {
        // Only a focused EditText can hide the keyboard; a null or non-EditText focus returns
        // false. A touch inside the field keeps its focus and cursor.
        if (view != null && (view instanceof EditText)) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            // Bounds are in window coordinates and the comparisons are strict, so a touch exactly
            // on an edge counts as outside. For example, left 100 and width 200 give right 300,
            // and x = 300 hides the keyboard.
            int left = location[0], top = location[1], bottom = top + view.getHeight(),
                    right = left + view.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

}
