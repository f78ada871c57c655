/*
 * Stands in for QMUI's widget.dialog.QMUIDialogBuilder (com.qmuiteam.qmui; the served 2.x needs AndroidX):
 * builds a QMUIDialog on android.app.Dialog: an optional title, the builder's own content, then a row
 * of actions; a tap on an action calls its listener with the dialog and the action's index.
 */
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public abstract class QMUIDialogBuilder<T extends QMUIDialogBuilder> {

    protected final Context mContext;
    protected QMUIDialog mDialog;
    private String mTitle;
    private final List<QMUIDialogAction> mActions = new ArrayList<>();

    public QMUIDialogBuilder(Context context) {
        mContext = context;
    }

    public T setTitle(String title) {
        mTitle = title;
        return (T) this;
    }

    public T addAction(CharSequence text, QMUIDialogAction.ActionListener listener) {
        mActions.add(new QMUIDialogAction(text, listener));
        return (T) this;
    }

    protected int dp(int value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 在 parent（竖直的 LinearLayout）里加入对话框的内容 */
    protected abstract void onCreateContent(QMUIDialog dialog, LinearLayout parent);

    /**
     * Colours, text sizes, paddings and the 85% window width are fixed numbers here, where QMUI
     * takes them from the dialog's theme attributes.
     */
    public QMUIDialog create() {
        mDialog = new QMUIDialog(mContext);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        if (!TextUtils.isEmpty(mTitle)) {
            TextView title = new TextView(mContext);
            title.setText(mTitle);
            title.setTextColor(0xFF000000);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setPadding(dp(20), dp(20), dp(20), 0);
            root.addView(title);
        }
        onCreateContent(mDialog, root);
        if (!mActions.isEmpty()) {
            LinearLayout actions = new LinearLayout(mContext);
            actions.setGravity(Gravity.END);
            actions.setPadding(dp(8), dp(4), dp(8), dp(8));
            for (int i = 0; i < mActions.size(); i++) {
                final int index = i;
                final QMUIDialogAction action = mActions.get(i);
                TextView button = new TextView(mContext);
                button.setText(action.text);
                button.setTextColor(0xFF2196F3);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                button.setPadding(dp(14), dp(10), dp(14), dp(10));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (action.listener != null) {
                            action.listener.onClick(mDialog, index);
                        }
                    }
                });
                actions.addView(button);
            }
            root.addView(actions);
        }
        mDialog.setContentView(root);
        mDialog.getWindow().setLayout((int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.85f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        return mDialog;
    }

    public QMUIDialog show() {
        QMUIDialog dialog = create();
        dialog.show();
        return dialog;
    }
}
