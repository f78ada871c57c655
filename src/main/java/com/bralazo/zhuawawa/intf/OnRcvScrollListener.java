/*
 * After each downward scroll, checks whether the last adapter item is visible and, if so, calls
 * onBottom. onBottom does nothing here and is meant to be overridden. Linear, grid and staggered
 * layout managers are handled.
 */
package com.bralazo.zhuawawa.intf;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * RecyclerView 向下滑动、最后一项已经露出来时回调 onBottom()，用来加载下一页。
 * 是否真的去加载（正在加载、没有更多）由覆写 onBottom() 的地方判断。
 */
public class OnRcvScrollListener extends RecyclerView.OnScrollListener implements OnBottomListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // 只在往下滑时判断
        if (dy <= 0) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int totalItemCount = layoutManager.getItemCount();
        // With no items there is no last position to reach.
        if (totalItemCount == 0) {
            return;
        }
        // Stays NO_POSITION (-1) for other layout managers. Since -1 >= totalItemCount - 1 is
        // false whenever there is at least one item, onBottom is not called.
        int lastVisibleItemPosition = RecyclerView.NO_POSITION;
        if (layoutManager instanceof LinearLayoutManager) {
            // GridLayoutManager 也是 LinearLayoutManager
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // The array holds one last-visible position per span, and the largest is the
            // bottom-most item.
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            for (int position : positions) {
                lastVisibleItemPosition = Math.max(lastVisibleItemPosition, position);
            }
        }
        // With 20 items the check passes once position 19 is visible, and it fires again on each
        // further downward scroll while that stays true.
        if (lastVisibleItemPosition >= totalItemCount - 1) {
            onBottom();
        }
    }

    @Override
    public void onBottom() {

    }
}
