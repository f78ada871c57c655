package com.bralazo.zhuawawa.intf;

import com.alibaba.fastjson.JSONObject;

/**
 * 返回数据回调的接口
 */

public interface OnRequestDataListener {

    /**
     * code is the HTTP status of the answer.
     */
    void requestSuccess(int code, JSONObject response);

    /**
     * The failure path carries only a message string, with no parsed body.
     */
    void requestFailure(int code, String error);
}
