/*
 * Lets the user record an invite code once. On start it asks the server whether the account
 * already has a code; if it does, the code is shown and the form is locked, otherwise the submit
 * button posts the typed code. Both requests send the locally stored token and are tagged with the
 * activity. They share the single loadingDialog field, which each callback dismisses. The bound
 * views must exist by the time the first response arrives, because its callback writes to them.
 */
package com.bralazo.zhuawawa.module.user;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.google.gson.Gson;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.base.IBaseActivity;
import com.bralazo.zhuawawa.module.bean.BaseRespose;
import com.bralazo.zhuawawa.module.bean.HasCodeBean;
import com.bralazo.zhuawawa.utils.AppCommonUtils;
import com.bralazo.zhuawawa.widget.BarClickListener;
import com.bralazo.zhuawawa.widget.BarView2;
import com.hss01248.dialog.StyledDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class BeCodeActivity extends IBaseActivity {

    @Bind(R.id.barView)
    BarView2 titleBar;
    @Bind(R.id.edtBeCode)
    EditText codeEdit;
    @Bind(R.id.btnSubmit)
    Button submitButton;
    /**
     * Holds whichever loading dialog was shown last; submitInviteCode replaces it, so callbacks
     * only ever dismiss the newest one.
     */
    Dialog loadingDialog;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_be_code;
    }

    @Override
    public void initData() {
        loadingDialog = StyledDialog.buildLoading().setActivity(this).show();
        OkGo.<String>post("http://app.example//Api/SiSi/hasInviteCode")
                .tag(this)
                .params("token", AppCommonUtils.getLoacalToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingDialog.dismiss();
                        HasCodeBean hasCodeBean = new Gson().fromJson(response.body(), HasCodeBean.class);
                        // Only a 200 code with a non-empty stored code locks the form; any other
                        // response leaves the button active so the user can still submit.
                        if (hasCodeBean.code == 200) {
                            if (!TextUtils.isEmpty(hasCodeBean.getData().getCode())) {
                                codeEdit.setText(hasCodeBean.getData().getCode());
                                // Making the button unclickable and the edit field unfocusable is
                                // what stops a second submission once a code is already recorded.
                                submitButton.setClickable(false);
                                submitButton.setFocusable(true);
                                submitButton.setText("已填写");
                                codeEdit.setFocusable(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        loadingDialog.dismiss();
                    }
                });
    }

    @Override
    public void initView() {
        titleBar.setBackMode(BarView2.SHOW_BACK);
        titleBar.setBarTitleNameImg(R.drawable.title_be_code);
        titleBar.setBarOnClickListener(new BarClickListener() {
            @Override
            public void backOnClick() {
                finish();
            }

            @Override
            public void customOnClick() {

            }
        });
    }

    @Override
    protected void initEvent() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field is rejected locally with a toast and no request is sent;
                // whitespace-only input is not empty, so it goes to the server.
                if (TextUtils.isEmpty(codeEdit.getText().toString())) {
                    toast("邀请码不能为空");
                } else {
                    submitInviteCode(codeEdit.getText().toString());
                }
            }
        });
    }

    private void submitInviteCode(String code) {
        loadingDialog = StyledDialog.buildLoading("保存").setActivity(this).show();
        OkGo.<String>post("http://app.example//Api/SiSi/applyInviteCode")
                .tag(this)
                .params("token", AppCommonUtils.getLoacalToken())
                .params("code", code)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseRespose baseRespose = new Gson().fromJson(response.body(), BaseRespose.class);
                        // The server's description is shown whatever the code, so a rejection
                        // still reaches the user; only code 200 closes the screen.
                        toast(baseRespose.descrp);
                        if (baseRespose.code == 200) {
                            finish();
                        }
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On a network failure the screen stays open with the typed code, so the
                        // user can retry.
                        toast(getString(R.string.net_error));
                        loadingDialog.dismiss();
                    }
                });
    }
}
