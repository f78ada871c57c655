package com.bralazo.zhuawawa.intf;

import com.alibaba.fastjson.JSONObject;

/**
 * 返回数据回调的接口
 */

public interface OnRequestDataListener {

    /**
     * requestCode lets one listener tell apart several requests it started; the same code comes
     * back on success or failure.
     */
    void requestSuccess(int requestCode, JSONObject response);

    /**
     * The failure path carries only a message string, with no parsed body.
     */
    void requestFailure(int requestCode, String error);
}
