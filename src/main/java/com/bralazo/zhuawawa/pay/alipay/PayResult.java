/*
 * Reads an Alipay result back from the JSON text that Alipay placed in the message. The
 * constructor pulls out resultStatus, result and memo, and the getters expose them unchanged. An
 * empty input leaves all three null.
 */
package com.bralazo.zhuawawa.pay.alipay;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 支付宝支付结果。Alipay 把 SDK 返回的 Map（resultStatus、result、memo）转成 JSON 文本放进
 * 消息的 obj，这里再读出这三项。
 * resultStatus："9000" 支付成功，"8000" 结果确认中，其他为失败。
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        // A null or empty string leaves all three fields null, so getResultStatus() returns null
        // rather than throwing.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        JSONObject object = JSON.parseObject(rawResult);
        resultStatus = object.getString("resultStatus");
        result = object.getString("result");
        memo = object.getString("memo");
    }

    @Override
    public String toString() {
        // For example status "9000" with an empty memo gives
        // resultStatus={9000};memo={};result={...}.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
