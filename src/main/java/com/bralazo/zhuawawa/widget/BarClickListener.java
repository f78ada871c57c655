package com.bralazo.zhuawawa.widget;

/**
 * bar点击回调接口
 */
public interface BarClickListener {
    /**
     * 返回按键回调事件
     */
    void backOnClick();

    /**
     * 自定义监听事件
     */
    void customOnClick();

}
