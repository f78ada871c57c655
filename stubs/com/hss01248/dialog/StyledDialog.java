// Stand-in for StyledDialog (com.hss01248.dialog, not served): the loading dialog, an android.app.ProgressDialog.
package com.hss01248.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class StyledDialog {

    private static Context appContext;

    private final CharSequence message;
    private Activity activity;

    private StyledDialog(CharSequence message) {
        this.message = message;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** A loading dialog with the text "加载中...". */
    public static StyledDialog buildLoading() {
        return new StyledDialog("加载中...");
    }

    public static StyledDialog buildLoading(CharSequence message) {
        return new StyledDialog(message);
    }

    /** The activity the dialog is shown over. */
    public StyledDialog setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /** Shows it and hands it back; dismiss() closes it. */
    public Dialog show() {
        Context context = activity != null ? activity : appContext;
        if (context == null) throw new IllegalStateException("StyledDialog: no activity set and init() not called");
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(message);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }
}
