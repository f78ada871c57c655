/*
 * Single callback that passes the clicked item's view and its adapter position.
 */
package com.bralazo.zhuawawa.intf;

import android.view.View;

/**
 * RecyclerView每一个条目点击的监听
 */

public interface OnRecyclerViewItemClickListener {

    void onRecyclerViewItemClick(View view, int position);
}
