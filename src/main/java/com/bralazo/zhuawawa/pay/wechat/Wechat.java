/*
 * Starts a WeChat App payment. pay parses the server's request JSON with Gson and sets the static
 * APP_ID. It creates and registers an API client for that appid, returns with a toast if WeChat is
 * missing, and otherwise copies each field into a PayReq and sends it. The outcome does not come
 * back to this class; it arrives elsewhere.
 */
package com.bralazo.zhuawawa.pay.wechat;

import android.app.Activity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bralazo.zhuawawa.pay.ChargeResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信 App 支付：用服务器返回的 request（appid、partnerid、prepayid、package、noncestr、timestamp、
 * sign）调起微信。支付结果由微信回到 wxapi.WXPayEntryActivity。
 */
public class Wechat {

    /**
     * 最近一次支付用的 appid，WXPayEntryActivity 用它接收微信的回调。
     */
    public static String APP_ID = "";

    private Activity mActivity;
    private IWXAPI api;

    public Wechat(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * @param request 服务器返回的 request 对象（JSON 文本）
     */
    public void pay(String request) {
        ChargeResult.RequestBean bean = new Gson().fromJson(request, ChargeResult.RequestBean.class);
        // APP_ID is set before the install check, so it changes even when no request is sent.
        APP_ID = bean.getAppid();
        api = WXAPIFactory.createWXAPI(mActivity, APP_ID);
        // Registering the appid with WeChat comes before sendReq, which needs it.
        api.registerApp(APP_ID);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(mActivity, "未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        PayReq req = new PayReq();
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.packageValue = bean.getPackageX();
        req.nonceStr = bean.getNoncestr();
        // PayReq takes the timestamp as a string, so the value is converted by concatenation.
        req.timeStamp = bean.getTimestamp() + "";
        req.sign = bean.getSign();
        api.sendReq(req);
    }
}
