/*
 * Feedback form: the user enters a problem description and a second text value, and submitting
 * posts both with the stored token. The click handler set up in initEvent validates the inputs
 * before calling submitFeedback. submitFeedback shows a loading dialog kept in a field so the
 * network callbacks can dismiss it. A response with code 200 closes the screen; any other outcome
 * leaves the form open for another try.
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
import com.bralazo.zhuawawa.utils.AppCommonUtils;
import com.bralazo.zhuawawa.widget.BarClickListener;
import com.bralazo.zhuawawa.widget.BarView2;
import com.hss01248.dialog.StyledDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class QuestionActivity extends IBaseActivity {

    @Bind(R.id.barView)
    BarView2 barView;
    @Bind(R.id.edtContent)
    EditText contentInput;

    @Bind(R.id.edtEmail)
    EditText emailInput;

    @Bind(R.id.btnSave)
    Button submitButton;

    /**
     * Set by submitFeedback and dismissed by whichever callback runs; it stays null until the
     * first submission.
     */
    Dialog loadingDialog;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_question;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        barView.setBarTitleNameImg(R.drawable.title_quesion);
        barView.setBarOnClickListener(new BarClickListener() {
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
        // Checks run in order: an empty description is reported first, then an empty second field,
        // and a request is sent only when both are non-empty. Whitespace-only input counts as
        // non-empty.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //提交反馈
                if (TextUtils.isEmpty(QuestionActivity.this.contentInput.getText().toString())) {
                    toast("请填写你的问题描述");
                } else if (TextUtils.isEmpty(QuestionActivity.this.emailInput.getText().toString())) {
                    toast("请填写你的手机号");
                } else {
                    QuestionActivity.this.submitFeedback(QuestionActivity.this.contentInput.getText().toString(),
                            QuestionActivity.this.emailInput.getText().toString());
                }
            }
        });
    }

    /**
     * The second argument is the text of emailInput, and it is sent as the "title" parameter.
     */
    private void submitFeedback(String content, String title){
        loadingDialog = StyledDialog.buildLoading("提交中").setActivity(this).show();
        OkGo.<String>post("http://api.example//Api/SiSi/submitFeedback")
                .tag(this)
                .params("token",AppCommonUtils.getLoacalToken())
                .params("content",content)
                .params("title",title)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseRespose baseRespose = new Gson().fromJson(response.body(),BaseRespose.class);
                        // The server's descrp text is shown for every parsed response, success or
                        // not.
                        toast(baseRespose.descrp);
                        if (baseRespose.code==200){
                            //成功 关闭
                            QuestionActivity.this.finish();
                        }
                        // Still reached after finish() is requested, since finish() does not stop
                        // this callback from completing.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Network failure shows the generic error string and keeps the form open
                        // so the user can submit again.
                        toast(getString(R.string.net_error));
                        loadingDialog.dismiss();
                    }
                });
    }
}
