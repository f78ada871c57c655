/*
 * Stands in for QMUI's widget.popup.QMUIListPopup (com.qmuiteam.qmui; not in the served 2.x):
 * a PopupWindow holding a list, shown below (direction 1) or above (0) its anchor, centred on it
 * and kept a given margin from the screen's sides.
 */
package com.qmuiteam.qmui.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

public class QMUIListPopup extends PopupWindow {

    private static final int DIRECTION_TOP = 0;

    private final Context mContext;
    private final ListAdapter mAdapter;
    private int mDirection;
    private int mOffsetYWhenBottom;
    private int mLeftRightMinMargin;

    public QMUIListPopup(Context context, int direction, ListAdapter adapter) {
        super(context);
        mContext = context;
        mDirection = direction;
        mAdapter = adapter;
    }

    public void create(int width, int height, AdapterView.OnItemClickListener listener) {
        ListView listView = new ListView(mContext);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(listener);
        listView.setBackgroundColor(0xFFFFFFFF);
        setContentView(listView);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    public void setPreferredDirection(int direction) {
        mDirection = direction;
    }

    public void setPositionOffsetYWhenBottom(int offsetY) {
        mOffsetYWhenBottom = offsetY;
    }

    public void setPopupLeftRightMinMargin(int margin) {
        mLeftRightMinMargin = margin;
    }

    public void show(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        View content = getContentView();
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        content.measure(View.MeasureSpec.makeMeasureSpec(getWidth() > 0 ? getWidth() : screenWidth,
                getWidth() > 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = getWidth() > 0 ? getWidth() : content.getMeasuredWidth();
        int x = location[0] + (anchor.getWidth() - width) / 2;
        x = Math.max(mLeftRightMinMargin, Math.min(x, screenWidth - width - mLeftRightMinMargin));
        // The preferred direction is kept even when there is no room on that side, and no arrow is
        // drawn; QMUIPopup switches to the other side when space runs out and points an arrow at
        // the anchor.
        int y = mDirection == DIRECTION_TOP
                ? location[1] - content.getMeasuredHeight()
                : location[1] + anchor.getHeight() + mOffsetYWhenBottom;
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }
}
