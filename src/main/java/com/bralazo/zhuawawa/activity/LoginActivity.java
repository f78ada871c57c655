/*
 * Handles sign-in by phone and password, or by WeChat or QQ authorisation through ShareSDK. The
 * password path posts account and pwd straight to Auth/login. On the OAuth path a listener copies
 * the PlatformDb profile into requestParams and sends message 1 to MyHandler, which posts those
 * params to Auth/sendOauthUserInfo. Both paths parse a UserInfoBean, show its descrp, and on code
 * 200 save the raw body under "userInfo", set music and sound effects to "1", start HomeActivity
 * and finish. loadingDialog is shown before each request and dismissed in its callbacks. The
 * register and forgot-password links open RegisterAcitivity with type 1 or 2.
 */
package com.bralazo.zhuawawa.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.bralazo.zhuawawa.HomeActivity;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.base.IBaseActivity;
import com.bralazo.zhuawawa.base.json.BaseStringCallback;
import com.bralazo.zhuawawa.module.bean.UserInfoBean;
import com.bralazo.zhuawawa.module.user.RegisterAcitivity;
import com.bralazo.zhuawawa.utils.AppCommonUtils;
import com.bralazo.zhuawawa.utils.DeviceUtil;
import com.bralazo.zhuawawa.widget.BarView;
import com.hss01248.dialog.StyledDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class LoginActivity extends IBaseActivity implements View.OnClickListener {
    /**
     * Holds whichever ShareSDK platform, WeChat or QQ, was authorised most recently.
     */
    Platform platform;
    @Bind(R.id.barView)
    BarView barView;
    @Bind(R.id.registTv)
    TextView registerText;
    @Bind(R.id.forgetTv)
    TextView forgetText;
    @Bind(R.id.btnLogin)
    Button loginButton;
    @Bind(R.id.loginAcountEdit)
    EditText accountEdit;
    @Bind(R.id.loginPwdEdit)
    EditText passwordEdit;

    /**
     * Written by an OAuth listener's onComplete and read later by MyHandler, so a second
     * completion before the message is handled would replace the first set of params.
     */
    HttpParams requestParams;
    /**
     * Created in initData, so it is bound to the looper of the thread that runs initData.
     */
    MyHandler handler;
    Dialog loadingDialog;
    /**
     * Sequence number passed to the JPush calls; the increment in initData makes deleteAlias use 1
     * and deleteTags use 2 on a fresh activity.
     */
    int aliasSeq = 1;
    @Override
    public int getLayoutResource() {
        return R.layout.activity_login;
    }

    @Override
    public void initData() {
        handler = new MyHandler();

        // Clears the push alias and the "unPayUsers" and "payUsers" tags each time the login
        // screen initialises.
        JPushInterface.deleteAlias(this, aliasSeq);
        aliasSeq += 1;
        Set<String> set = new HashSet<>();
        set.add("unPayUsers");
        set.add("payUsers");
        JPushInterface.deleteTags(this, aliasSeq, set);

    }
    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void initView() {
        barView.setBackMode(2);
        barView.setBarTitleName("登录");
        barView.setInVisbleBarCustomBtn();

    }

    @Override
    protected void initEvent() {
        registerText.setOnClickListener(this);
        forgetText.setOnClickListener(this);
        loginButton.setOnClickListener(this);

    }

    /**
     * Not wired in initEvent, and its View argument is not read. The loading dialog is shown after
     * authorize(), and wxAuthListener dismisses it on error or cancel, or MyHandler's callbacks do
     * on success.
     */
    public void loginWx(View v) {
        platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.setPlatformActionListener(wxAuthListener);
        platform.authorize();
        loadingDialog = StyledDialog.buildLoading().setActivity(this).show();
    }

    /**
     * Same flow as loginWx but for QQ, with qqAuthListener handling the result.
     */
    public void loginQQ(View v) {
        platform = ShareSDK.getPlatform(QQ.NAME);
        platform.setPlatformActionListener(qqAuthListener);
        platform.authorize();
        loadingDialog = StyledDialog.buildLoading().setActivity(this).show();
    }

    @Override
    public void onClick(View v) {
        Intent it ;
        Bundle b ;
        switch (v.getId()) {
            // 登录
            case R.id.btnLogin:
                // Only a null or zero-length field is rejected, so whitespace-only input still
                // reaches login. The account is checked before the password, so only one toast
                // shows.
                String account = accountEdit.getText().toString();
                String pwd = passwordEdit.getText().toString();
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.showShort("请输入手机号");
                } else if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showShort("请输入密码");
                } else {
                    login(account,pwd);
                }
                break;
            // 注册
            case R.id.registTv:
                // Type 1 opens RegisterAcitivity in register mode; the forgot-password case below
                // reuses the same screen with type 2.
                it = new Intent(this, RegisterAcitivity.class);
                b = new Bundle();
                b.putInt(RegisterAcitivity.typeKey,1);
                it.putExtras(b);
                startActivity(it);
                break;
            // 忘记密码
            case R.id.forgetTv:
                it = new Intent(this, RegisterAcitivity.class);
                b = new Bundle();
                b.putInt(RegisterAcitivity.typeKey,2);
                it.putExtras(b);
                startActivity(it);
                break;

            default:
                break;
        }
    }
    /**
     * Does not send the request itself; it fills requestParams and hands off to MyHandler with
     * message 1.
     */
    private PlatformActionListener wxAuthListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {

            PlatformDb platformDb = platform.getDb();
            String name = platformDb.getUserName();
            String head_img = platformDb.getUserIcon();
            String openid = platformDb.getUserId();
            String access_token = platformDb.getToken();
            String sex;
            String gender = platformDb.getUserGender();
            // WeChat sex maps "m" to "1" and everything else, including empty or "f", to "2". The
            // QQ listener instead maps "f" to "2" and anything else to "0".
            if(!TextUtils.isEmpty(gender) && gender.equals("m")) {
                sex = "1";
            } else {
                sex = "2";
            }
            // String concatenation turns the numeric expiry time into its decimal text.
            String expires_date = platformDb.getExpiresTime() + "";

            requestParams = new HttpParams();
            requestParams.put("name",name);
            requestParams.put("from","Wechat");
            requestParams.put("sex",sex);
            requestParams.put("udid", DeviceUtil.getIemi(LoginActivity.this));
            requestParams.put("head_img", head_img);
            requestParams.put("openid", openid);
            requestParams.put("access_token", access_token);
            requestParams.put("expires_date", expires_date);
            requestParams.put("qudao", "wawa-wawa");

            handler.sendEmptyMessage(1);
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            // Errors and cancels only close the loading dialog; the user gets no message and stays
            // on this screen.
            loadingDialog.dismiss();

        }

        @Override
        public void onCancel(Platform platform, int action) {
            loadingDialog.dismiss();

        }
    };

    private PlatformActionListener qqAuthListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {

            PlatformDb platformDb = platform.getDb();
            String name = platformDb.getUserName();
            String head_img = platformDb.getUserIcon();
            String openid = platformDb.getUserId();
            String access_token = platformDb.getToken();
            String gender = platformDb.getUserGender();
            String sex;
            // For example, a QQ gender of "f" sends sex "2", while an empty gender sends "0".
            if(!TextUtils.isEmpty(gender) && gender.equals("m")) {
                sex = "1";
            } else if(!TextUtils.isEmpty(gender) && gender.equals("f")) {
                sex = "2";
            } else {
                sex = "0";
            }
            String expires_date = platformDb.getExpiresTime() + "";

            requestParams = new HttpParams();
            requestParams.put("sex",sex);
            requestParams.put("name",name);
            requestParams.put("from","QQ");
            requestParams.put("head_img", head_img);
            requestParams.put("openid", openid);
            requestParams.put("udid", DeviceUtil.getIemi(LoginActivity.this));
            requestParams.put("access_token", access_token);
            requestParams.put("expires_date", expires_date);
            requestParams.put("qudao", "wawa-wawa");

            handler.sendEmptyMessage(1);
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            loadingDialog.dismiss();
        }

        @Override
        public void onCancel(Platform platform, int action) {
            loadingDialog.dismiss();
        }
    };
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            // Message 1 is the only message handled; any other what value does nothing.
            if (msg.what == 1) {
                OkGo.<String>post("https://api.prize-machine.example/Api/Auth/sendOauthUserInfo").params(requestParams).execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The dialog is closed before parsing, so it closes even if the body
                        // yields no bean.
                        loadingDialog.dismiss();
                        Gson gson = new Gson();
                        // Gson returns null for an empty body, which goes to the error toast.
                        // Malformed JSON would throw from fromJson instead.
                        UserInfoBean userInfoBean = gson.fromJson(response.body(), UserInfoBean.class);
                        if (userInfoBean == null) {
                            toast("服务器异常，请重试");
                        } else {
                            // The server's descrp is shown for every parsed reply, whether or not
                            // it succeeded. Only code 200 saves the session and leaves this
                            // screen.
                            ToastUtils.showShort(userInfoBean.descrp);
                            if (userInfoBean.code == 200) {
                                // The whole response body, not selected fields, is what gets
                                // stored as "userInfo".
                                SPUtils.getInstance().put("userInfo", response.body());
                                AppCommonUtils.setLoacalMusic("1");
                                AppCommonUtils.setLoacalSoundEffect("1");
                                ActivityUtils.startActivity(HomeActivity.class);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        toast("服务器异常，请重试");
                        loadingDialog.dismiss();
                    }
                });
            }
        }
    }
    private void login(String phone,String pwd) {
        // The dialog opens before the request, and each callback below closes it.
        loadingDialog = StyledDialog.buildLoading().setActivity(this).show();
        // Tagging the request with this activity lets OkGo requests be cancelled by that tag.
        OkGo.<String>post("https://api.prize-machine.example/Api/Auth/login").tag(this)
                .params("account",phone)
                .params("pwd",pwd)
                .execute(new BaseStringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        loadingDialog.dismiss();
                        UserInfoBean userInfoBean = new Gson()
                                .fromJson(response.body(),UserInfoBean.class);
                        // Gson returns null for an empty body, reported as on the OAuth path.
                        if (userInfoBean == null) {
                            toast("服务器异常，请重试");
                            return;
                        }
                        ToastUtils.showShort(userInfoBean.descrp);
                        // Any code other than 200 keeps the user on the login screen after the
                        // descrp toast.
                        if (userInfoBean.code == 200) {
                            SPUtils.getInstance().put("userInfo",response.body());
                            AppCommonUtils.setLoacalMusic("1");
                            AppCommonUtils.setLoacalSoundEffect("1");
                            ActivityUtils.startActivity(HomeActivity.class);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network or HTTP failure shows a generic server-error toast and leaves
                        // the entered account and password in place.
                        ToastUtils.showShort("服务器异常，请重试");
                        loadingDialog.dismiss();
                    }
                });
    }
}
