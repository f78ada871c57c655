// Stand-in for utilcode's SnackbarUtils (com.blankj.utilcode.util; the served 1.30.x needs AndroidX):
// a short design-library Snackbar on the given view, with a background colour.
package com.blankj.utilcode.util;

import android.support.design.widget.Snackbar;
import android.view.View;

public final class SnackbarUtils {

    private final View view;
    private CharSequence message = "";
    private Integer bgColor;

    private SnackbarUtils(View view) {
        this.view = view;
    }

    public static SnackbarUtils with(View view) {
        return new SnackbarUtils(view);
    }

    public SnackbarUtils setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public SnackbarUtils setBgColor(int color) {
        bgColor = color;
        return this;
    }

    public Snackbar show() {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
        if (bgColor != null) snackbar.getView().setBackgroundColor(bgColor);
        snackbar.show();
        return snackbar;
    }
}
