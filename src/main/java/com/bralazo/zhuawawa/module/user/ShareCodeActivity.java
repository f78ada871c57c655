/*
 * Shows the user's invite code and lets them share an invite link. initData posts the saved token
 * to the invite-code endpoint and keeps the parsed reply in shareCodeBean. On success the code and
 * text are displayed; otherwise the server message is toasted and the screen closes. Tapping the
 * share area passes the stored title, link, description and image to showShare, which opens the
 * share dialog.
 */
package com.bralazo.zhuawawa.module.user;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.base.IBaseActivity;
import com.bralazo.zhuawawa.module.bean.ShareCodeBean;
import com.bralazo.zhuawawa.utils.AppCommonUtils;
import com.bralazo.zhuawawa.widget.BarClickListener;
import com.bralazo.zhuawawa.widget.BarView2;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class ShareCodeActivity extends IBaseActivity {

    @Bind(R.id.barView)
    BarView2 titleBar;
    @Bind(R.id.llyShareCirle)
    View shareCircleView;
    @Bind(R.id.tvCodeX)
    TextView codeText;
    @Bind(R.id.tvContent)
    TextView contentText;
    /**
     * Set by the invite request whatever its outcome and read later by the share click; it stays
     * null until a reply is parsed.
     */
    ShareCodeBean shareCodeBean;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_share_code;
    }

    @Override
    public void initData() {
        OkGo.<String>post("https://api.clawgame.example//Api/SiSi/getInviteCode")
                .tag(this)
                .params("token", AppCommonUtils.getLoacalToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();

                        shareCodeBean = gson.fromJson(response.body(), ShareCodeBean.class);
                        // Both a 200 code and a non-empty code value are needed, so a 200 reply
                        // with a blank code still closes the screen.
                        if (shareCodeBean.code == 200 && !TextUtils.isEmpty(shareCodeBean.getData().getCodeX())) {
                            codeText.setText(shareCodeBean.getData().getCodeX());
                            contentText.setText(shareCodeBean.getData().getText());
                        } else {
                            toast(shareCodeBean.descrp);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A network failure leaves the screen open with empty texts and
                        // shareCodeBean null, so tapping share does nothing.
                        super.onError(response);
                    }
                });
    }

    @Override
    public void initView() {
        titleBar.setBarTitleNameImg(R.drawable.title_awards);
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
        shareCircleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title, link, description and image all come from the fetched invite data, not
                // from what is on screen; until it has arrived there is nothing to share.
                if (shareCodeBean == null || shareCodeBean.getData() == null) {
                    return;
                }
                showShare(ShareCodeActivity.this, shareCodeBean.getData().getTitle(), shareCodeBean.getData().getUrl(), shareCodeBean.getData().getDesc(), shareCodeBean.getData().getImg());
            }
        });
    }


    /**
     * Static, so any activity can open the share dialog with it. The one url fills the title link,
     * the shared link and the site link, and the title doubles as the site name.
     */
    public static void showShare(Activity context, String shareTitle, String url, String msg, String pic) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(shareTitle);
        oks.setTitleUrl(url);
        oks.setText(msg);
        oks.setImageUrl(pic);
        oks.setUrl(url);
        oks.setSite(shareTitle);
        oks.setSiteUrl(url);
        // All three callbacks are empty, so this screen takes no action after a share completes,
        // fails or is cancelled.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {

            }


            @Override
            public void onCancel(Platform platform, int action) {
            }
        });
        oks.show(context);
    }


}
