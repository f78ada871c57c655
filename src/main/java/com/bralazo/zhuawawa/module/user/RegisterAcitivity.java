/*
 * One screen handles both account registration and password reset, chosen by the integer intent
 * extra under typeKey. That mode sets the title, button text and password hint, and later decides
 * which endpoint the submit button calls. The request-code button first checks the phone field,
 * then posts the send request, and stops its countdown if the server rejects the request or it
 * fails. Submitting checks the phone, code and password in that order and posts them as form
 * fields. On success, registration saves the returned user record in shared preferences and opens
 * the home screen, while reset just closes the screen.
 */
package com.bralazo.zhuawawa.module.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.naturs.logger.Logger;
import com.google.gson.Gson;
import com.bralazo.zhuawawa.HomeActivity;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.base.IBaseActivity;
import com.bralazo.zhuawawa.module.bean.BaseRespose;
import com.bralazo.zhuawawa.module.bean.UserInfoBean;
import com.bralazo.zhuawawa.utils.DeviceUtil;
import com.bralazo.zhuawawa.widget.BarClickListener;
import com.bralazo.zhuawawa.widget.BarView;
import com.bralazo.zhuawawa.widget.VerificationCodeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class RegisterAcitivity extends IBaseActivity implements View.OnClickListener {

    @Bind(R.id.register_barview)
    BarView barView;
    @Bind(R.id.edtEnterPhone)
    EditText phoneInput;
    @Bind(R.id.verificationCodeView)
    VerificationCodeView verificationCodeView;
    @Bind(R.id.btnSignOrRestPwd)
    Button signButton;
    @Bind(R.id.edtEnterSmsCode)
    EditText smsCodeInput;
    @Bind(R.id.editEnterPwd)
    EditText passwordInput;
    /**
     * Screen mode: 1 registers and 2 resets the password. Any other value leaves the laid-out
     * labels untouched, and a submit that passes validation then sends nothing.
     */
    private int type = 1;
    /**
     * Extra name under which initData reads the mode.
     */
    public static String typeKey = "TYPEKEY";

    @Override
    public int getLayoutResource() {
        return R.layout.register_layout;
    }

    @Override
    public void initData() {
        // getIntExtra falls back to the current value, so a launch without the extra keeps
        // registration mode.
        type = getIntent().getIntExtra(typeKey,type);
        switch (type){
            case 1:
                barView.setBarTitleName("注册");
                signButton.setText("注册");
                passwordInput.setHint("请输入密码");
                break;
            case 2:
                barView.setBarTitleName("忘记密码");
                signButton.setText("找回密码");
                passwordInput.setHint("请输入新的密码");
                break;
        }

    }

    @Override
    public void initView() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    @Override
    protected void initEvent() {
        barView.setBarOnClickListener(new BarClickListener() {
            @Override
            public void backOnClick() {
                finish();
            }

            @Override
            public void customOnClick() {

            }
        });
        verificationCodeView.setOnCountDownListener(new VerificationCodeView.Countdown() {
            @Override
            public boolean beforeStart() {
                if (TextUtils.isEmpty(phoneInput.getText())) {
                    ToastUtils.showShort("请输入手机号");
                    return false;
                } else {
                    sendSmsCode(phoneInput.getText().toString());

                    return true;
                }
            }

            @Override
            public void timeCountdown(int time) {
                // Shows the remaining seconds, for example 42 becomes "42 S".
                verificationCodeView.setText(time + " S");
            }

            @Override
            public void stop() {
                // Puts the request-code caption back when the countdown stops.
                verificationCodeView.setText("获取验证码");
            }
        });
        verificationCodeView.start(this, 60);

        signButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneStr = phoneInput.getText().toString();
                String passwordStr = passwordInput.getText().toString();
                String codeStr = smsCodeInput.getText().toString();
                // Only the first empty field is reported. With the phone filled but the code and
                // password empty, the toast asks for the code and nothing is sent.
                if (TextUtils.isEmpty(phoneStr))
                    ToastUtils.showShort("请输入手机号");
                else if (TextUtils.isEmpty(codeStr))
                    ToastUtils.showShort("请输入验证码");
                else if (TextUtils.isEmpty(passwordStr))
                    ToastUtils.showShort("请输入密码");
                else {
                    // type picks the endpoint; both calls take the same three values.
                    switch (type) {
                        case 1:
                            register(phoneStr, codeStr, passwordStr);
                            break;
                        case 2:
                            resetPassword(phoneStr,codeStr,passwordStr);
                            break;
                    }
                }
            }
        });
    }

    private void register(String phone, String smsCode, String password) {
        // Sends the phone as account, plus the code, the password and the device id from
        // DeviceUtil.getIemi.
        OkGo.<String>post("https://api.clawgame.example/Api/Auth/sign")
                .tag(this)
                .params("account", phone)
                .params("code", smsCode)
                .params("pwd", password)
                .params("udid", DeviceUtil.getIemi(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        UserInfoBean userInfoBean = gson.fromJson(response.body(), UserInfoBean.class);
                        // descrp is toasted whatever the code, so a failed sign-up still shows the
                        // server's reason.
                        ToastUtils.showShort(userInfoBean.descrp);
                        // Only code 200 counts as success. In that case the raw JSON body, not the
                        // parsed bean, is stored under userInfo, bgm and yinxiao are both set to
                        // "1", and the home screen is started before this one finishes.
                        if (userInfoBean.code == 200) {
                            SPUtils.getInstance().put("userInfo", response.body());
                            SPUtils.getInstance().put("bgm", "1");
                            SPUtils.getInstance().put("yinxiao", "1");
                            ActivityUtils.startActivity(HomeActivity.class);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // No message of its own here; failures get only the default StringCallback
                        // handling.
                        super.onError(response);
                    }
                });
    }


    private void resetPassword(String phone,String smsCode,String password){
        // Unlike register, no device id is sent.
        OkGo.<String>post("https://api.clawgame.example/Api/Auth/resetpwd")
                .tag(this)
                .params("account", phone)
                .params("code", smsCode)
                .params("pwd", password)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Logger.json writes the reply to the log as formatted JSON.
                        Logger.json(response.body());
                        Gson gson = new Gson();
                        BaseRespose baseRespose = gson.fromJson(response.body(), BaseRespose.class);
                        // Success closes the screen and returns to the previous one. Any other
                        // code keeps it open with the inputs intact, so the user can correct them
                        // and retry.
                        if(baseRespose.code == 200){
                            ToastUtils.showShort(baseRespose.descrp);
                            finish();
                        }else{
                            ToastUtils.showShort(baseRespose.descrp);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    private void sendSmsCode(String phoneStr) {
        // Sends only the phone and device id; beforeStart has already let the countdown proceed by
        // the time the reply comes back.
        OkGo.<String>post("https://api.clawgame.example/Api/Auth/sendSmsCode")
                .tag(this)
                .params("phone", phoneStr)
                .params("udid", DeviceUtil.getIemi(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        BaseRespose baseRespose = gson.fromJson(response.body(), BaseRespose.class);
                        ToastUtils.showShort(baseRespose.descrp);
                        // A non-200 reply stops the countdown, so the user can request a code
                        // again right away.
                        if (baseRespose.code != 200) verificationCodeView.stopCountDown();

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Transport failures show a generic retry message and also stop the
                        // countdown.
                        ToastUtils.showShort("短信发送异常，请重试");
                        verificationCodeView.stopCountDown();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


        }
    }
}
