/*
 * Receives WeChat's answer after a payment. The WeChat API object is built with Wechat.APP_ID, and
 * handleIntent routes the incoming intent, on first start or on a later new intent, into onResp.
 * onResp shows a toast for success, cancel or failure, and posts a BaseEvent on EventBus only on
 * success. The activity finishes after every response.
 */
package com.bralazo.zhuawawa.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.bralazo.zhuawawa.pay.wechat.Wechat;
import com.pelmebex.mylibrary.base.BaseEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调页。支付成功时发 BaseEvent(11, 本类名)，然后关闭。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate. onNewIntent relies on it already existing.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Wechat.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so getIntent() afterwards returns the newest payment result
        // and not the one that first started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses produce a toast. Any other response type still reaches finish()
        // below.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // errCode：0 成功，-2 用户取消，其他为失败
            if (resp.errCode == 0) {
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                // Subscribers see type 11 with this class's name as the action. These are the two
                // fields they match on.
                EventBus.getDefault().post(new BaseEvent(11, WXPayEntryActivity.class.getName()));
            } else if (resp.errCode == -2) {
                Toast.makeText(this, "支付取消", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
        // Runs for every response, paid or not, so the page never stays on screen.
        finish();
    }
}
