/*
 * Single no-argument callback; implementers react when a list reaches its end.
 */
package com.bralazo.zhuawawa.intf;

/**
 * RecyclerView滑到最底部时的监听
 */

public interface OnBottomListener {

    void onBottom();
}
