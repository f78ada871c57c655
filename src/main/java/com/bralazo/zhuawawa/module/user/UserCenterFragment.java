/*
 * Shows and edits the signed-in user's profile, balance, points, VIP level and settings, and opens
 * the related screens. initData shows the user info stored on the device; each onResume then asks
 * the server for fresh info, and on code 200 stores the raw reply in SPUtils under "userInfo" and
 * redraws the views. The bound views and the userInfo field are shared by all handlers:
 * showUserInfo writes every view from one UserInfoBean, and the edit button reads userInfo when
 * tapped. Logout clears JPush alias and tags, calls the server, and on success wipes local user
 * data and restarts at LoginActivity.
 */
package com.bralazo.zhuawawa.module.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.activity.LoginActivity;
import com.bralazo.zhuawawa.base.IBaseFragment;
import com.bralazo.zhuawawa.base.json.BaseStringCallback;
import com.bralazo.zhuawawa.module.bean.BaseRespose;
import com.bralazo.zhuawawa.module.bean.UserInfoBean;
import com.bralazo.zhuawawa.module.wawa.MyWaWaListActivity;
import com.bralazo.zhuawawa.pay.ChargeActivity;
import com.bralazo.zhuawawa.utils.AppCommonUtils;
import com.bralazo.zhuawawa.utils.ImageLoader;
import com.bralazo.zhuawawa.view.LSettingItem;
import com.bralazo.zhuawawa.view.LSettingItem.OnLSettingItemClick;
import com.bralazo.zhuawawa.view.RoundProgressBar;
import com.hss01248.dialog.StyledDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashSet;
import java.util.Set;

/**
 * Serves as the click listener itself for the face image, logout text, edit button and card icon;
 * onClick tells them apart by view id.
 */
public class UserCenterFragment extends IBaseFragment implements OnClickListener {

    @Bind(R.id.tvLogout)
    TextView tvLogout;

    @Bind(R.id.ivFace)
    ImageView ivFace;

    @Bind(R.id.tvNickName)
    TextView tvNickName;

    @Bind(R.id.tvID)
    TextView tvId;

    @Bind(R.id.tvCaptureNum)
    TextView tvCaptureNum;

    @Bind(R.id.tvCoin)
    TextView tvCoin;

    @Bind(R.id.tvIntegral)
    TextView tvIntegral;

    @Bind(R.id.tvSex)
    ImageView tvSex;

    @Bind(R.id.LitemMusic)
    LSettingItem litemMusic;

    @Bind(R.id.LitemSoundEffect)
    LSettingItem litemSoundEffect;

    @Bind(R.id.LitemPay)
    LSettingItem litemPay;

    @Bind(R.id.LitemAddress)
    LSettingItem litemAddress;

    @Bind(R.id.LitemInvitationCode)
    LSettingItem litemInvitationCode;

    @Bind(R.id.LitemFeedback)
    LSettingItem litemFeedback;

    @Bind(R.id.LitemRecord)
    LSettingItem litemRecord;

    @Bind(R.id.LitemAbout)
    LSettingItem litemAbout;

    @Bind(R.id.LitemInvitation)
    LSettingItem litemInvitation;

    @Bind(R.id.LitemWithdrawals)
    LSettingItem litemWithdrawals;

    @Bind(R.id.mybag)
    LSettingItem mybag;

    @Bind(R.id.lly_Pay)
    LinearLayout llyPay;

    @Bind(R.id.iv_yueka)
    ImageView ivYueka;

    @Bind(R.id.tv_pecent)
    TextView tvPecent;

    /**
     * The most recent user info shown; replaced only by a server reply with code 200, and read by
     * the edit button to fill the edit screen.
     */
    UserInfoBean userInfo;

    @Bind(R.id.btnBianJi)
    ImageButton btnBianJi;

    @Bind(R.id.leveProgressBar)
    RoundProgressBar leveProgressBar;//等级

    @Bind(R.id.tvNextLevel)
    TextView tvNextLevel;//升到下一个等级还需要充值多少元

    @Bind(R.id.tvVip)
    TextView tvVip;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_user_center;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // The info stored on the device is shown first so the screen is filled before the network
        // reply in onResume arrives.
        userInfo = AppCommonUtils.getLoacalUserInfo();
        showUserInfo(userInfo);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up changes made on screens opened from here, such as a
        // new balance after charging or edits to the profile.
        fetchUserInfo();
    }

    @Override
    public void initEvent() {
        // ivFace is routed to onClick, but onClick has no case for its id, so a tap on it falls
        // through the switch and does nothing.
        ivFace.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
        litemPay.setmOnLSettingItemClick(new OnLSettingItemClick() {
            @Override
            public void click(boolean isShow) {
                Intent intent = new Intent(activityContext, ChargeActivity.class);
                startActivity(intent);
            }
        });
        // The pay row and the llyPay layout both open ChargeActivity, giving two ways to reach the
        // same screen.
        llyPay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activityContext, ChargeActivity.class);
                startActivity(intent);
            }
        });
        litemAddress.setmOnLSettingItemClick(new OnLSettingItemClick() {
            @Override
            public void click(boolean isShow) {
                // 地址管理
                Intent intent = new Intent(activityContext, ManagerAddressActivity.class);
                startActivity(intent);
            }
        });
        litemRecord.setmOnLSettingItemClick(new OnLSettingItemClick() {
            @Override
            public void click(boolean isShow) {
                Intent intent = new Intent(activityContext, RecordCoinListActivity.class);
                startActivity(intent);
            }
        });
        litemWithdrawals.setmOnLSettingItemClick(new OnLSettingItemClick() {
            @Override
            public void click(boolean isShow) {
                // 提现
                Intent intent = new Intent(activityContext, AppWebActivity.class);
                Bundle bundle = new Bundle();
                // The web screen gets its page address from a string resource and its title image
                // from a drawable, both passed as extras under the keys url and titleRes.
                bundle.putString("url", getResources().getString(R.string.url_jifenduihuan));
                bundle.putInt("titleRes", R.drawable.title_jifenduihuan);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        litemInvitation.setmOnLSettingItemClick(new OnLSettingItemClick() {
            @Override
            public void click(boolean isShow) {
                // 邀请码
                Intent intent = new Intent(activityContext, ShareCodeActivity.class);
                startActivity(intent);
            }
        });

        litemInvitationCode.setmOnLSettingItemClick(new OnLSettingItemClick() {
            @Override
            public void click(boolean isShow) {
                // 兑换
                Intent intent = new Intent(activityContext, BeCodeActivity.class);
                startActivity(intent);
            }
        });

        litemFeedback.setmOnLSettingItemClick(new OnLSettingItemClick() {
            @Override
            public void click(boolean isShow) {
                // 问题反馈
                Intent intent = new Intent(activityContext, QuestionActivity.class);
                startActivity(intent);
            }
        });
        litemMusic.setmOnLSettingItemClick(new OnLSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                // isChecked is the new switch state; it is saved as "1" for on and "2" for off.
                if (isChecked) {
                    AppCommonUtils.setLoacalMusic("1");//1为打开、2为关闭
                } else {
                    AppCommonUtils.setLoacalMusic("2");//1为打开、2为关闭
                }
            }
        });
        litemSoundEffect.setmOnLSettingItemClick(new OnLSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                // Saved with the same "1"/"2" encoding as the music switch, which showUserInfo
                // reads back.
                if (isChecked) {
                    AppCommonUtils.setLoacalSoundEffect("1");//1为打开、2为关闭
                } else {
                    AppCommonUtils.setLoacalSoundEffect("2");//1为打开、2为关闭
                }
            }
        });

        litemAbout.setmOnLSettingItemClick(new OnLSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                Intent intent = new Intent(activityContext, AboutActivity.class);
                startActivity(intent);
            }
        });

        mybag.setmOnLSettingItemClick(new OnLSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                startActivity(new Intent(activityContext, MyWaWaListActivity.class));
            }
        });
        btnBianJi.setOnClickListener(this);
        // Tapping the card icon sends a reward claim; onClick routes it by the id iv_yueka.
        ivYueka.setOnClickListener(this);
    }

    /**
     * Writes every profile view from userInfo.getData(); each getter is called on that result, so
     * the data object must be present.
     */
    private void showUserInfo(UserInfoBean userInfo){
        ImageLoader.displayCirleImage(activityContext, ivFace, userInfo.getData().getAvatar());
        tvNickName.setText(userInfo.getData().getUser_nicename());
        tvId.setText("ID:" + userInfo.getData().getId());

        //设置余额
        tvCoin.setText(userInfo.getData().getBalance());
        //设置积分
        tvIntegral.setText(userInfo.getData().getScore());

        //设置当前等级提升百分比
        leveProgressBar.setProgress((int) userInfo.getData().getGrade_process());
        tvNextLevel.setText("距离下一等级还需要充值" + userInfo.getData().getGrade_next() + "元");
        tvPecent.setText(userInfo.getData().getGrade_process() + "%");
        tvVip.setText("VIP" + userInfo.getData().getGrade());

        // Sex "1" shows the nan image and "2" the nv image; any other value leaves the image as it
        // was.
        if (userInfo.getData().getSex().equals("1")) {
            tvSex.setImageResource(R.drawable.nan);
        } else if (userInfo.getData().getSex().equals("2")) {
            tvSex.setImageResource(R.drawable.nv);
        }

        // user_card 0 hides the card icon, 1 shows icon_weilingqu, and any other value, such as 2,
        // shows icon_yilingqu.
        if (userInfo.getData().getUser_card() == 0) {
            ivYueka.setVisibility(View.GONE);
        } else if (userInfo.getData().getUser_card() == 1) {
            ivYueka.setVisibility(View.VISIBLE);
            ivYueka.setImageResource(R.drawable.icon_weilingqu);
        } else {
            ivYueka.setVisibility(View.VISIBLE);
            ivYueka.setImageResource(R.drawable.icon_yilingqu);
        }

        // An empty or null all_num shows asterisks instead of a count.
        if (!TextUtils.isEmpty(userInfo.getData().getAll_num())) {
            tvCaptureNum.setText("抓取到的次数  " + userInfo.getData().getAll_num());
        }
        else{
            tvCaptureNum.setText("抓取到的次数 ***");
        }

        //设置配置声音与音效
        if(AppCommonUtils.getLoacalMusic().equals("1")){
            litemMusic.setClickSwitch(true);
        }
        else{
            litemMusic.setClickSwitch(false);
        }

        if(AppCommonUtils.getLoacalSoundEffect().equals("1")){
            litemSoundEffect.setClickSwitch(true);
        }
        else{
            litemSoundEffect.setClickSwitch(false);
        }

    }

    /**
     * Claims the card reward for the stored token and id; the request is tagged with this
     * fragment.
     */
    private void receiveCardReward() {
        OkGo.<String>post("http://api.example//Api/Act/cardreward").tag(this)
                .params("token", AppCommonUtils.getLoacalToken())
                .params("uid", AppCommonUtils.getLoacalId())
        .execute(new BaseStringCallback(){
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                BaseRespose respose = new Gson().fromJson(response.body(), BaseRespose.class);
                // The server's descrp text is shown whatever the code, so the user sees both
                // success and refusal messages.
                toast(respose.descrp);
                // Only code 200 swaps the icon to icon_yilingqu; the visibility set by
                // showUserInfo stays the same.
                if(respose.code == 200){
                    ivYueka.setImageResource(R.drawable.icon_yilingqu);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        } );

    }

    /**
     * Posts the stored token and id; a reply without code 200 leaves the stored copy, the field
     * and the views unchanged.
     */
    private void fetchUserInfo() {
        OkGo.<String>post("http://api.example/Api/SiSi/getUserInfo").tag(this)
                .params("token", AppCommonUtils.getLoacalToken())
                .params("id", AppCommonUtils.getLoacalId())
                .execute(new BaseStringCallback(){
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        UserInfoBean userInfo = new Gson().fromJson(response.body(), UserInfoBean.class);
                        if(userInfo.code == 200){
                            // The raw reply body is saved rather than the parsed bean, keeping all
                            // server fields for the next start.
                            SPUtils.getInstance().put("userInfo", response.body());
                            // The outer field is qualified because the local variable of the same
                            // name would hide it.
                            UserCenterFragment.this.userInfo = userInfo;
                            showUserInfo(userInfo);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                } );
    }

    @Override
    public void onClick(View v) {
        // Only the logout text, card icon and edit button have cases here; other ids do nothing.
        switch (v.getId()) {
            case R.id.tvLogout:
                logout();
                break;

            case R.id.iv_yueka://月卡领取
                receiveCardReward();
                break;

            case R.id.btnBianJi:
                Intent intent = new Intent(activityContext, EditInfoAcitivity.class);
                Bundle bundle = new Bundle();
                // The edit screen receives the avatar, nickname and sex from the last userInfo
                // under the keys avater, nickname and sex.
                bundle.putString("avater", userInfo.getData().getAvatar());
                bundle.putString("nickname", userInfo.getData().getUser_nicename());
                bundle.putString("sex", userInfo.getData().getSex());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * Kept as a field so the network callbacks in logout can dismiss the dialog shown before the
     * request.
     */
    Dialog loadingDialog;
    /**
     * Counter passed to JPush calls; logout uses it for two calls, so the first logout sends 1
     * then 2, and a second logout on the same fragment sends 3 then 4.
     */
    int sequence = 1;

    private void logout() {
        // The loading dialog stays up until the logout request ends in success or error.
        loadingDialog = StyledDialog.buildLoading("退出中").setActivity(getActivity()).show();
        JPushInterface.deleteAlias(activityContext, sequence);
        sequence++;
        Set<String> tags = new HashSet<>();
        tags.add("unPayUsers");
        tags.add("payUsers");
        // Both tags unPayUsers and payUsers are removed, whichever one this device had, so it no
        // longer gets either group's pushes.
        JPushInterface.deleteTags(activityContext, sequence, tags);

        OkGo.<String>post("http://api.example//Api/Auth/logout").params("", "").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Local user data is removed and every activity finished before LoginActivity
                // starts, so Back cannot return to a signed-in screen.
                loadingDialog.dismiss();
                AppCommonUtils.removeLoacalUserInfo();
                ActivityUtils.finishAllActivities();
                ActivityUtils.startActivity(LoginActivity.class);
            }

            @Override
            public void onError(Response<String> response) {
                // On failure the user stays signed in locally; only the dialog closes and a retry
                // message appears.
                super.onError(response);
                loadingDialog.dismiss();
                toast("退出失败，请检查网络后重试");
            }
        });
    }


}
