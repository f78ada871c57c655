/*
 * Stands in for ScrollableHelper (com.cpoopc.scrollablelayoutlib, not served on Maven Central):
 * holds the scrollable view currently inside a ScrollableLayout's pager and tells whether it is
 * at its top.
 */
package com.cpoopc.scrollablelayoutlib;

import android.view.View;

public class ScrollableHelper {

    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer mCurrentScrollableContainer;

    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
        mCurrentScrollableContainer = scrollableContainer;
    }

    private View getScrollableView() {
        return mCurrentScrollableContainer == null ? null : mCurrentScrollableContainer.getScrollableView();
    }

    /** 内部可滚动的 View 是否已在顶部（没有时算在顶部） */
    public boolean isTop() {
        View view = getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}
