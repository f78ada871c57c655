/*
 * Handles OkGo string responses whose body is a JSON object carrying an integer "code" and a
 * "descrp" text. A code of 200 goes to the onSuccess(JSONObject) hook. A code of 999 clears the
 * locally stored user, finishes every activity and opens LoginActivity. Any other code goes to
 * onDefaultHandler and then toasts "descrp". Subclasses override only the hooks they need.
 */
package com.bralazo.zhuawawa.base.json;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.bralazo.zhuawawa.MyApplication;
import com.bralazo.zhuawawa.activity.LoginActivity;
import com.bralazo.zhuawawa.utils.AppCommonUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

/***
 * Json返回基础类
 */

public class BaseStringCallback extends StringCallback {

    /**
     * When true, the server's "descrp" is also toasted after a successful (200) result. It
     * defaults to false with the no-argument constructor.
     */
    private boolean showMessage;

    public BaseStringCallback() {

    }

    public BaseStringCallback(boolean showMessage) {
        this.showMessage = showMessage;
    }

    @Override
    public void onSuccess(Response<String> response) {
        try {
            String json = response.body();

            // An empty or null body triggers no hook and no toast.
            if (!TextUtils.isEmpty(json)) {
                JSONObject data = JSON.parseObject(json);
                // fastjson's getIntValue gives 0 for a missing code, so such a body falls to the
                // default branch, as does for example code 404. Any parse error or exception
                // thrown by a hook is caught below and only printed.
                switch (data.getIntValue("code")) {
                    case 200:
                        onSuccess(data);
                        if (showMessage) {
                            showToast(data.getString("descrp"));
                        }
                        break;
                    case 999:
                        // The 999 branch calls no hook, so subclasses get no callback for it.
                        AppCommonUtils.removeLoacalUserInfo();
                        ActivityUtils.finishAllActivities();
                        ActivityUtils.startActivity(LoginActivity.class);
                        break;
                    default:
                        onDefaultHandler(data);
                        showToast(data.getString("descrp"));
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showToast(String msg) {
        // A missing or empty "descrp" shows no toast.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 请求成功，且code为200
     */
    public void onSuccess(JSONObject jsonObject) {

    }

    /**
     * 请求完成，但是code为非预定义的code，具体结果由具体解决方案决定
     */
    public void onDefaultHandler(JSONObject jsonObject) {

    }
}
