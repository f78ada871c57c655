/*
 * Gives each RecyclerView item a gap based on its layout position: every item gets spacing on its
 * left and top and nothing below, items at even positions also get spacing on their right, and the
 * item at position 0 gets no offsets at all.
 */
package com.bralazo.zhuawawa.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.top = spacing;
        outRect.bottom = 0;
        outRect.right = 0;


        // Example with spacing 10: position 2 gets left 10, top 10, right 10, while position 3
        // gets left 10, top 10, right 0.
        if (parent.getChildLayoutPosition(view)%2==0) {
            outRect.right = spacing;
            outRect.top = spacing;
            outRect.bottom = 0;
            outRect.left = spacing;

        } else {
            // 右边间距为0 左边间距为Spacing
            outRect.left = spacing;
            outRect.top = spacing;
            outRect.bottom = 0;
            outRect.right = 0;
        }
        if (parent.getChildLayoutPosition(view)==0){//第一个设置所有间距为0
            outRect.left = 0;
            outRect.bottom = 0;
            outRect.right = 0;
            outRect.top = 0;
        }



    }
}
