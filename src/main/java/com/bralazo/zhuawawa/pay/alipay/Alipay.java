/*
 * Runs an Alipay payment off the main thread. pay starts a new thread that hands the order string
 * to the SDK and waits for it to return. It converts the result map to JSON text, then posts back
 * to the main looper and sends that text to the handler set through setHander. A handler that is
 * still null when the result arrives means the result is dropped.
 */
package com.bralazo.zhuawawa.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝 App 支付：用服务器给的订单串调起支付，结果以消息 1（SDK_PAY_FLAG）交给调用者的 handler，
 * obj 是结果的 JSON 文本，由 PayResult 读取。
 */
public class Alipay {
    public static final int SDK_PAY_FLAG = 1;

    private Activity mActivity;
    private Handler mHandler;

    public Alipay(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 结果送到这个 handler。调用者可以在 pay 之后再设：结果总是回到主线程后才取 handler。
     */
    public void setHander(Handler handler) {
        this.mHandler = handler;
    }

    /**
     * @param orderInfo 服务器签好的订单信息
     */
    public void pay(final String orderInfo) {
        // 支付宝的支付调用会阻塞，不能在主线程里调
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // The SDK works against the activity given to the constructor, which must still be
                // alive while the payment runs.
                PayTask payTask = new PayTask(mActivity);
                Map<String, String> result = payTask.payV2(orderInfo, true);
                // Sending the result as a string lets PayResult parse it the same way whatever Map
                // the SDK returned.
                final String rawResult = JSON.toJSONString(result);
                // Moving back to the main looper means mHandler is read and used on the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // With no handler set, the result is silently discarded.
                        if (mHandler != null) {
                            Message msg = mHandler.obtainMessage();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = rawResult;
                            mHandler.sendMessage(msg);
                        }
                    }
                });
            }
        };
        // Each call to pay starts its own thread, so two calls run two payments at once.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
