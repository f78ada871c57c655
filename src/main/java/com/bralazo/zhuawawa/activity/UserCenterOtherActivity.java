/*
 * Shows another user's profile screen: avatar, nickname, id, sex icon and a two-column grid of
 * their items, with a button that opens a private chat with them. onCreate reads the other user's
 * id from the intent and starts an automatic refresh. The refresh listener installed in setupList
 * then calls loadUserInfo, which posts to the server and fills the views and wawaList from the
 * parsed reply. otherUserName is known only after a successful load, and the chat button reads it
 * later.
 */
package com.bralazo.zhuawawa.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.adapter.Other_WaWa_ListRecyclerAdapter;
import com.bralazo.zhuawawa.base.IBaseActivity;
import com.bralazo.zhuawawa.base.json.BaseStringCallback;
import com.bralazo.zhuawawa.module.bean.OtherUserInfoBean;
import com.bralazo.zhuawawa.utils.AppCommonUtils;
import com.bralazo.zhuawawa.utils.ImageLoader;
import com.bralazo.zhuawawa.widget.BarClickListener;
import com.bralazo.zhuawawa.widget.BarView2;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.rong.imkit.RongIM;

import java.util.ArrayList;

public class UserCenterOtherActivity extends IBaseActivity {
    @Bind(R.id.other_home_avtivity_bv)
    BarView2 barView;
    @Bind(R.id.ivFace)
    ImageView userAvatar;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.user_id)
    TextView userId;
    @Bind(R.id.user_sex_iv)
    ImageView userSexIv;
    @Bind(R.id.siChatTv)
    TextView chatButton;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;
    private String otherUserId;
    private String otherUserName;
    private String mToken;
    /**
     * Filled in place by loadUserInfo. The adapter below is built once, at field initialisation,
     * with this same list.
     */
    private ArrayList<OtherUserInfoBean.DataBean.ListBean> wawaList = new ArrayList<>();
    private Other_WaWa_ListRecyclerAdapter wawaAdapter = new Other_WaWa_ListRecyclerAdapter(this, wawaList);



    public void goBack(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToken = AppCommonUtils.getLoacalToken();
        // If the extra is missing this is null, and it is then sent as fromid unchanged.
        otherUserId = getIntent().getStringExtra("otherUserId");
        // autoRefresh reaches loadUserInfo only through the OnRefreshListener set in setupList.
        // The views must already be bound and that listener set when this runs.
        refreshLayout.autoRefresh();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_usercenter_other;
    }

    @Override
    public void initView() {
        setupList();
        barView.setBarTitleNameImg(R.drawable.title_other_home);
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

    private void setupList() {
        // Two columns per row. Load-more is turned off below, so pull-to-refresh is the only way
        // to reload.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(wawaAdapter);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadUserInfo(otherUserId);
            }
        });
    }


    private void loadUserInfo(String fromid) {
        // The request is tagged with this activity so it can be cancelled through OkGo by that
        // tag. fromid carries the profile id passed in.
        OkGo.<String>post("https://app-server.example//Api/SiSi/getUserHome")
                .tag(this)
                .params("token", AppCommonUtils.getLoacalToken())
                .params("uid", AppCommonUtils.getLoacalId())
                .params("fromid", fromid)
                .execute(new BaseStringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // The refresh indicator is stopped here and in onError, so it ends
                        // whatever the reply contains.
                        refreshLayout.finishRefresh();
                        OtherUserInfoBean bean = new Gson().fromJson(response.body(), OtherUserInfoBean.class);
                        // Any code other than 200 leaves the screen as it was. For a 200 reply, a
                        // null info block skips the header and a null list keeps the previous
                        // items.
                        if (bean.code == 200) {
                            OtherUserInfoBean.DataBean.InfoBean infoBean = bean.getData().getInfo();
                            if (infoBean != null) {
                                //头像
                                ImageLoader.displayImage(UserCenterOtherActivity.this, userAvatar, infoBean.getAvatar());
                                //昵称
                                userName.setText(infoBean.getUser_nicename());
                                // Kept for the chat button. Until a load succeeds it stays null.
                                otherUserName = infoBean.getUser_nicename();
                                //id
                                userId.setText(infoBean.getId());
                                //性别
                                if (infoBean.getSex().equals("1")) {
                                    // Only a sex of exactly "1" shows the man icon. Any other
                                    // string, such as "2" or "0", shows the woman icon.
                                    userSexIv.setImageResource(R.drawable.man);
                                } else {
                                    userSexIv.setImageResource(R.drawable.woman);
                                }
                            }
                            if (bean.getData().getList() != null) {
                                // Clearing first makes a repeated refresh replace the grid rather
                                // than add to it.
                                wawaList.clear();
                                wawaList.addAll(bean.getData().getList());
                                wawaAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        refreshLayout.finishRefresh();
                    }
                });
    }

    @Override
    public void initData() {
    }

    @Override
    protected void initEvent() {
        chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Uses the id from the intent and the name from the last successful load.
                    // Tapping before a load has succeeded passes a null name.
                    RongIM.getInstance().startPrivateChat(UserCenterOtherActivity.this, otherUserId, otherUserName);
            }
        });
    }

}
