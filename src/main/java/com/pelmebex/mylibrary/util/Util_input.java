/*
 * Hides the soft keyboard for the window of the given EditText, using the system service from that
 * view's own context.
 */
package com.pelmebex.mylibrary.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘
 */
public class Util_input {

    /**
     * 收起 editText 所在窗口的软键盘。
     */
    public static void hideKeyboardFromActivity(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The token comes from the EditText, so it has to be attached to a window. Flags 0
            // means no extra hide conditions.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
