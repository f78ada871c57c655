/*
 * Stands in for QMUI's widget.dialog.QMUIDialog and its builders (com.qmuiteam.qmui; the served 2.x
 * needs AndroidX): an android.app.Dialog without title bar; the builders give it a message, a menu,
 * a list of check boxes, a text field or a custom layout. Only the members the app calls.
 */
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class QMUIDialog extends Dialog {

    public QMUIDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** 标题 + 文字消息 + 按钮 */
    public static class MessageDialogBuilder extends QMUIDialogBuilder<MessageDialogBuilder> {
        private CharSequence mMessage;

        public MessageDialogBuilder(Context context) {
            super(context);
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        @Override
        protected void onCreateContent(QMUIDialog dialog, LinearLayout parent) {
            if (mMessage != null && mMessage.length() > 0) {
                TextView message = new TextView(mContext);
                message.setText(mMessage);
                message.setTextColor(0xFF333333);
                message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                message.setPadding(dp(20), dp(16), dp(20), dp(8));
                parent.addView(message);
            }
        }
    }

    /** 菜单：每项一行，点击回调 listener(dialog, index) */
    public static class MenuDialogBuilder extends QMUIDialogBuilder<MenuDialogBuilder> {
        protected final List<CharSequence> mItems = new ArrayList<>();
        protected DialogInterface.OnClickListener mListener;

        public MenuDialogBuilder(Context context) {
            super(context);
        }

        public MenuDialogBuilder addItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            for (CharSequence item : items) {
                mItems.add(item);
            }
            mListener = listener;
            return this;
        }

        @Override
        protected void onCreateContent(final QMUIDialog dialog, LinearLayout parent) {
            for (int i = 0; i < mItems.size(); i++) {
                final int index = i;
                TextView item = new TextView(mContext);
                item.setText(mItems.get(i));
                item.setTextColor(0xFF333333);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                item.setPadding(dp(20), dp(14), dp(20), dp(14));
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onClick(dialog, index);
                        }
                    }
                });
                parent.addView(item);
            }
        }
    }

    /** 多选：每项一个 CheckBox */
    public static class MultiCheckableDialogBuilder extends QMUIDialogBuilder<MultiCheckableDialogBuilder> {
        private final List<CharSequence> mItems = new ArrayList<>();
        private final List<Boolean> mChecked = new ArrayList<>();
        private DialogInterface.OnClickListener mListener;

        public MultiCheckableDialogBuilder(Context context) {
            super(context);
        }

        public MultiCheckableDialogBuilder addItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            for (CharSequence item : items) {
                mItems.add(item);
                mChecked.add(false);
            }
            mListener = listener;
            return this;
        }

        public int[] getCheckedItemIndexes() {
            int count = 0;
            for (Boolean checked : mChecked) {
                if (checked) count++;
            }
            int[] indexes = new int[count];
            for (int i = 0, j = 0; i < mChecked.size(); i++) {
                if (mChecked.get(i)) indexes[j++] = i;
            }
            return indexes;
        }

        @Override
        protected void onCreateContent(final QMUIDialog dialog, LinearLayout parent) {
            for (int i = 0; i < mItems.size(); i++) {
                final int index = i;
                final CheckBox item = new CheckBox(mContext);
                item.setText(mItems.get(i));
                item.setChecked(mChecked.get(i));
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                item.setPadding(dp(8), dp(10), dp(20), dp(10));
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mChecked.set(index, item.isChecked());
                        if (mListener != null) {
                            mListener.onClick(dialog, index);
                        }
                    }
                });
                parent.addView(item);
            }
        }
    }

    /** 输入框 */
    public static class EditTextDialogBuilder extends QMUIDialogBuilder<EditTextDialogBuilder> {
        private String mPlaceholder;
        private int mInputType = InputType.TYPE_CLASS_TEXT;

        public EditTextDialogBuilder(Context context) {
            super(context);
        }

        public EditTextDialogBuilder setPlaceholder(String placeholder) {
            mPlaceholder = placeholder;
            return this;
        }

        public EditTextDialogBuilder setInputType(int inputType) {
            mInputType = inputType;
            return this;
        }

        @Override
        protected void onCreateContent(QMUIDialog dialog, LinearLayout parent) {
            EditText editText = new EditText(mContext);
            editText.setHint(mPlaceholder);
            editText.setInputType(mInputType);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(dp(20), dp(16), dp(20), dp(8));
            parent.addView(editText, params);
        }
    }

    /** 自定义布局 */
    public static class CustomDialogBuilder extends QMUIDialogBuilder<CustomDialogBuilder> {
        private int mLayoutId;

        public CustomDialogBuilder(Context context) {
            super(context);
        }

        public CustomDialogBuilder setLayout(int layoutResId) {
            mLayoutId = layoutResId;
            return this;
        }

        @Override
        protected void onCreateContent(QMUIDialog dialog, LinearLayout parent) {
            if (mLayoutId != 0) {
                parent.addView(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
            }
        }
    }
}
