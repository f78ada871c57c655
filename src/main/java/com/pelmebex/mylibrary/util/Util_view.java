/*
 * Static helpers that build QMUI dialogs, popups and bottom sheets, set a keyboard action on an
 * EditText, and walk a View's context chain to find its Activity. The methods share no state, and
 * each call makes a new builder or widget. The dialog helpers call show() themselves, while
 * getTopDownPopup and getBottomListSheet return the built widget without showing it, so the caller
 * has to show it.
 */
package com.pelmebex.mylibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelmebex.mylibrary.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.popup.QMUIListPopup;

import java.util.List;

public class Util_view {

    //显示菜单对话框
    public static void showMenuDialog(Context context, String[] items,
                                      DialogInterface.OnClickListener listener) {
        // The dialog is created and shown in one chain and is not returned, so only the listener's
        // dialog argument gives access to it afterwards.
        QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(context);
        //点击按钮触发事件
        builder.addItems(items, listener).create().show();
    }

    public static void showConfirmMessageDialog(Context context, String title, String message,
                                                final QMUIDialogAction.ActionListener cancelListener,
                                                final QMUIDialogAction.ActionListener confirmListener) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context);
        // The cancel action is added before the confirm action, and both listeners are passed in
        // unchanged, so closing the dialog is up to them, as the overload below does for cancel.
        builder.setTitle(title).setMessage(message).
                addAction("取消", cancelListener).
                addAction("确定", confirmListener).show();
    }

    public static void showConfirmMessageDialog(Context context, String title, String message,
                                                final QMUIDialogAction.ActionListener confirmListener) {
        // This overload supplies a cancel listener that only dismisses the dialog, and
        // confirmListener still has to dismiss the dialog itself.
        showConfirmMessageDialog(context, title, message, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        }, confirmListener);
    }

    //显示自定义布局对话框
    public static QMUIDialog showCustomDialog(Context context, int layoutRes) {
        // The shown dialog is returned so the caller can look up views from layoutRes in it or
        // dismiss it later.
        QMUIDialog.CustomDialogBuilder builder = new QMUIDialog.CustomDialogBuilder(context);
        builder.setLayout(layoutRes);
        QMUIDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    public static void setActionDone(final EditText editText) {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_GO is consumed, so the EditText needs an actionGo IME option for
                // this branch to run; a Done or Next action returns false and keeps its default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    Util_input.hideKeyboardFromActivity(editText);
                    return true;
                }
                return false;
            }
        });
    }

    //获取Activity
    public static Activity getActivityFromView(View view) {
        Context context = view.getContext();
        // A view's context may be a ContextWrapper around the Activity, so base contexts are
        // unwrapped until an Activity appears. A context that is not a wrapper ends the loop with
        // null, and callers must handle that.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    //Popup列表（仿QMUI）
    public static QMUIListPopup getTopDownPopup(final Activity activity, List<String> mListData, AdapterView.OnItemClickListener listener) {
        // Each string in mListData becomes one row inflated from R.layout.popub_textview. The
        // popup is 100dp wide, wraps its height, and passes clicks to listener.
        final ArrayAdapter adapter = new ArrayAdapter<>(activity, R.layout.popub_textview, mListData);
        final QMUIListPopup mListPopup = new QMUIListPopup(activity, 1, adapter);
        mListPopup.create(QMUIDisplayHelper.dp2px(activity, 100), ViewGroup.LayoutParams.WRAP_CONTENT, listener);
        mListPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        mListPopup.setPreferredDirection(1);
        // Both offsets are negative dp values converted with Util_device.dp2Px, which shift the
        // popup away from QMUI's default vertical offset and side margin.
        mListPopup.setPositionOffsetYWhenBottom(Util_device.dp2Px(activity, -20.0F));
        mListPopup.setPopupLeftRightMinMargin(Util_device.dp2Px(activity, -13.0F));
        return mListPopup;
    }

    //底部列表弹窗（仿QMUI）
    public static QMUIBottomSheet getBottomListSheet(Activity activity, final String[] items, QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener listener) {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(activity);
        // A null items array gives a sheet with no items instead of throwing, and items are added
        // in array order.
        if (items != null) {
            for (String item : items) {
                builder.addItem(item);
            }
        }
        return builder.setOnSheetItemClickListener(listener).build();
    }

}
