/*
 * Answers each pay at once and makes no payment, ignoring the activity and isShowPayLoading; the
 * Alipay SDK's PayTask instead runs the payment in the Alipay app or a web page and blocks the
 * calling thread until it ends.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's pay call (a billing service; no Alipay here). It answers unpaid:
 * resultStatus "6001" (the user cancelled), or "4001" for an empty order. Only a check's own call
 * to setNextResultStatusForTest may make the next pay answer another status ("9000" paid,
 * "8000" being confirmed). The real work it does: turning the order into the SDK's result shape.
 */
public class PayTask {
    private static String nextResultStatus;

    public PayTask(Activity activity) {
    }

    /** Only a check calls this: the next pay of a non-empty order answers this status, once. */
    public static synchronized void setNextResultStatusForTest(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    private static synchronized String takeResultStatus(String orderInfo) {
        if (orderInfo == null || orderInfo.length() == 0) return "4001";
        String status = nextResultStatus != null ? nextResultStatus : "6001";
        nextResultStatus = null;
        return status;
    }

    /** The result as a map with the keys resultStatus, memo and result. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status = takeResultStatus(orderInfo);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("memo", memoOf(status));
        result.put("result", "9000".equals(status) ? orderInfo + "&success=\"true\"" : "");
        return result;
    }

    /** The same result as one string: resultStatus={..};memo={..};result={..} */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> r = payV2(orderInfo, isShowPayLoading);
        return "resultStatus={" + r.get("resultStatus") + "};memo={" + r.get("memo") + "};result={" + r.get("result") + "}";
    }

    private static String memoOf(String status) {
        switch (status) {
            case "9000":
                return "";
            case "8000":
                return "正在处理中";
            case "4001":
                return "参数错误";
            case "6001":
                return "用户中途取消";
            default:
                return "支付未完成";
        }
    }
}
