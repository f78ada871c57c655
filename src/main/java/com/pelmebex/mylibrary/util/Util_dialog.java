/*
 * Builds QMUI dialogs for an Activity: a menu list, a message with a cancel and a confirm action,
 * a one-action guide message, and a plain-text input builder. The confirm and text-input variants
 * share a helper that sets an optional title and adds a cancel action.
 */
package com.pelmebex.mylibrary.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;

public class Util_dialog {

    public static QMUIDialog showMenuDialog(Activity context,String[] items, DialogInterface.OnClickListener action) {
        return new QMUIDialog.MenuDialogBuilder(context)
                .addItems(items, action).show();
    }

    public static QMUIDialog showConfirmMessageDialog(Activity context, String title, String message, QMUIDialogAction.ActionListener action) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context);
        // A null or empty message leaves the body unset.
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        // Runs before addAction, so the cancel action is added ahead of the confirm action.
        applyTitleAndCancel(title, builder);
        builder.addAction("确定", action);
        return builder.show();
    }

    public static QMUIDialog showGuideDialog(Activity context, String message, QMUIDialogAction.ActionListener action) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context);
        builder.setMessage(message);
        builder.addAction("我知道了", action);
        return builder.show();
    }

    /**
     * Takes the base builder type so message and edit-text builders can share it.
     */
    private static void applyTitleAndCancel(String title, QMUIDialogBuilder builder) {
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.addAction("取消", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                // Cancel only dismisses the dialog and never notifies the caller.
                dialog.dismiss();
            }
        });
    }

    public static QMUIDialog.EditTextDialogBuilder showEditTextDialog(Activity context, String title, String placeholder) {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(context);
        builder.setPlaceholder(placeholder).setInputType(InputType.TYPE_CLASS_TEXT);
        applyTitleAndCancel(title, builder);
        // Returned unshown, so the caller adds its own actions and then calls show.
        return builder;
    }
}
