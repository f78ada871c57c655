/*
 * Stands in for QMUI's widget.dialog.QMUIDialogAction (com.qmuiteam.qmui; the served 2.x needs AndroidX):
 * one button of a QMUIDialog, its text and what a tap does.
 */
package com.qmuiteam.qmui.widget.dialog;

public class QMUIDialogAction {

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }

    final CharSequence text;
    final ActionListener listener;

    public QMUIDialogAction(CharSequence text, ActionListener listener) {
        this.text = text;
        this.listener = listener;
    }
}
