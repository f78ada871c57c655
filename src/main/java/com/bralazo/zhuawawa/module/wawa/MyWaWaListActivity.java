/*
 * Shows the user's dolls from the not-taken list request as a paged, selectable list and runs
 * three actions on the selection: tiqu leads to OrderWaWaActivity, zengsong to a give-to-user-id
 * dialog, and duihuan to an exchange dialog. Pages are requested by limit_begin and limit_num:
 * pull-to-refresh asks from 0 and replaces wawaList, and load-more asks from the current size and
 * appends. Selection is stored in each item's remoteUid as "1" or "0", set by row clicks and the
 * select-all box, and every step rebuilds a comma-joined doll_id from those flags. Each action
 * first shows a prompt and a ShareSDK share, and only a completed share continues. Successful
 * gives and exchanges reload from offset 0.
 */
package com.bralazo.zhuawawa.module.wawa;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.activity.PlayerActivity;
import com.bralazo.zhuawawa.adapter.WeiQuRecyclerListAdapter;
import com.bralazo.zhuawawa.base.IBaseActivity;
import com.bralazo.zhuawawa.base.json.BaseStringCallback;
import com.bralazo.zhuawawa.common.Api;
import com.bralazo.zhuawawa.eventbus.RefreshListEvent;
import com.bralazo.zhuawawa.eventbus.RefreshNewWaWaEvent;
import com.bralazo.zhuawawa.eventbus.ShareScusseEvent;
import com.bralazo.zhuawawa.intf.OnRecyclerViewItemClickListener;
import com.bralazo.zhuawawa.intf.OnRequestDataListener;
import com.bralazo.zhuawawa.module.bean.BaseRespose;
import com.bralazo.zhuawawa.module.bean.MyWaWaBean;
import com.bralazo.zhuawawa.module.bean.ShareCodeBean;
import com.bralazo.zhuawawa.module.user.AppWebActivity;
import com.bralazo.zhuawawa.utils.AppCommonUtils;
import com.bralazo.zhuawawa.utils.ImageLoader;
import com.bralazo.zhuawawa.utils.ScreenUtil;
import com.bralazo.zhuawawa.utils.StringUtil;
import com.bralazo.zhuawawa.widget.BarClickListener;
import com.bralazo.zhuawawa.widget.BarView2;
import com.hss01248.dialog.StyledDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的娃娃列表
 */

public class MyWaWaListActivity extends IBaseActivity implements CompoundButton.OnCheckedChangeListener, OnRecyclerViewItemClickListener {


    @Bind(R.id.barView)
    BarView2 barView;

    /**
     * Its refresh and load-more listeners, set in setupList, are the only callers that page
     * through the list; autoRefresh elsewhere reloads by firing the refresh listener.
     */
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Drives onCheckedChanged, which overwrites every loaded item's flag at once.
     */
    @Bind(R.id.checkbox_all)
    CheckBox mCheckBoxAll;

    @Bind(R.id.tvNickName)
    TextView tvNickName;

    @Bind(R.id.ivAvater)
    ImageView ivAvater;

    @Bind(R.id.tvCapNum)
    TextView tvCapNum;

    @Bind(R.id.tvDuiHuan)
    TextView tvDuiHuan;

    @Bind(R.id.ivDuiHuan)
    ImageView ivDuiHuan;


    /**
     * Read once in onCreate and sent with the list and exchange requests. The give and invite-code
     * requests read the token again at call time instead.
     */
    private String mToken;

    /**
     * Shared by reference with wawaListAdapter. It must be changed in place with clear or addAll,
     * and each change must be followed by a notify call for the RecyclerView to redraw.
     */
    private ArrayList<MyWaWaBean.DataBean.InfoBean> wawaList = new ArrayList<>();

    private WeiQuRecyclerListAdapter wawaListAdapter = new WeiQuRecyclerListAdapter(this, wawaList);

    /**
     * Filled only by tiqu with the items flagged "1" at that moment, and read later by
     * openOrderActivity. Selection changes made after tiqu do not reach it until tiqu runs again.
     */
    ArrayList<MyWaWaBean.DataBean.InfoBean> selectedList = new ArrayList<>();

    /**
     * Rewritten by tiqu, duihuan and showExchangeDialog. zengsong, showSendDialog and
     * applyExchange build a local doll_id of their own and do not touch this field.
     */
    String doll_id = "";


    /**
     * Created once in initView and reused by every prompt; each prompt resets the title, message
     * and buttons before calling create().
     */
    AlertDialog.Builder alertBuilder;

    AlertDialog alertDialog;


    /**
     * Built the first time it is needed and reshown afterwards, so its child views keep their
     * state between shows; sendDialog follows the same pattern.
     */
    Dialog exchangeDialog;

    Dialog spareDialog;

    Dialog sendDialog;

    /**
     * Stays null until the first invite-code response parses. share() refuses to share while it is
     * null.
     */
    ShareCodeBean shareCodeBean;


    /**
     * Public with a single View parameter, the signature Android needs for an XML onClick handler.
     */
    public void goBack(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound views are used right after this call, so binding must already have happened
        // inside the base class's onCreate.
        super.onCreate(savedInstanceState);
        mToken = AppCommonUtils.getLoacalToken();
        // Starts the first load through the refresh listener installed by setupList, which
        // requests offset 0.
        mRefreshLayout.autoRefresh();
        setupList();
        mCheckBoxAll.setOnCheckedChangeListener(this);

        // Registered here and unregistered in onDestroy, so RefreshListEvent and ShareScusseEvent
        // reach this screen only while it exists.
        EventBus.getDefault().register(this);
    }

    Dialog loadingDialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any RefreshListEvent reloads from the start through the refresh listener. It is delivered on
     * the main thread because it touches the layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenAdressInfo(RefreshListEvent event) {
        mRefreshLayout.autoRefresh();
    }

    /**
     * Only shareCode 3 acts. share posts that code after a completed share whose type was 3, which
     * only tiqu requests, and the handler then opens the order screen. Other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void doShareScusse(ShareScusseEvent event) {
        switch (event.shareCode) {
            case 3:
                openOrderActivity();
                break;
        }
    }

    /**
     * Refresh asks for offset 0, and load-more asks for an offset equal to the items already held.
     * For example, after two full pages of 10 the next request starts at 20.
     */
    private void setupList() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(wawaListAdapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadWawaList(0);
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                loadWawaList(wawaList.size());
            }
        });

        // Row clicks come back to onRecyclerViewItemClick, which toggles the clicked item's flag.
        wawaListAdapter.setOnRecyclerViewItemClickListener(this);
    }


    /**
     * Asks for at most 10 items starting at limitBegin. A limitBegin of 0 replaces wawaList, and
     * any other value appends to it.
     */
    private void loadWawaList(final int limitBegin) {
        HttpParams params = new HttpParams();
        params.put("token", mToken);
        params.put("limit_begin", limitBegin);
        params.put("limit_num", 10);
        params.put("uid", AppCommonUtils.getLoacalId());

        OkGo.<String>post("http://api.dollgame.example/Api/SiSi/getNotTakenWawaByUid").params(params).execute(new BaseStringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);

                // Both indicators are closed before the body is parsed, so the spinner stops for a
                // good page, an empty page and a non-200 code alike.
                if (mRefreshLayout.isRefreshing())
                    mRefreshLayout.finishRefresh();
                if (mRefreshLayout.isLoading())
                    mRefreshLayout.finishLoadmore();

                MyWaWaBean wawaBean = new Gson().fromJson(response.body(), MyWaWaBean.class);

                // 200 is the only code treated as success; any other code shows descrp and leaves
                // the list unchanged.
                if (wawaBean.code != 200) {
                    toast(wawaBean.descrp);
                } else {
                    // All_num comes from the server's data object and is not the count of items
                    // loaded so far.
                    tvCapNum.setText("共抓中了" + wawaBean.getData().getAll_num() + "次");
                    List<MyWaWaBean.DataBean.InfoBean> wawainfoList = wawaBean.getData().getInfo();
                    if ((wawainfoList == null || wawainfoList.size() == 0)) {
                        toast(wawaBean.descrp);
                        // A reload from the start with no dolls left empties the list.
                        if (limitBegin == 0) {
                            wawaList.clear();
                            wawaListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // On a first page the old items go before the new ones are added, so a
                        // refresh never leaves duplicates.
                        if (limitBegin == 0)
                            wawaList.clear();
                        wawaList.addAll(wawainfoList);
                        // New items enter unselected. This runs after addAll but changes the same
                        // objects, so wawaList sees it, while items from earlier pages keep their
                        // flags.
                        for (int i = 0; i < wawainfoList.size(); i++) {
                            wawainfoList.get(i).setRemoteUid("0");
                        }
                        wawaListAdapter.notifyDataSetChanged();

                        // Both the event and the guide happen only when the page had items.
                        EventBus.getDefault().post(new RefreshNewWaWaEvent());
                        showGuide();
                    }

                }
            }

            @Override
            public void onError(Response<String> response) {
                // On a network failure the list is left as it was, and only the toast and
                // indicator cleanup run.
                super.onError(response);
                toast(getString(R.string.net_error));
                if (mRefreshLayout.isRefreshing())
                    mRefreshLayout.finishRefresh();
                if (mRefreshLayout.isLoading())
                    mRefreshLayout.finishLoadmore();

            }
        });
    }


    /**
     * Shows a two-page guide highlighting guideView, then guideView_exchange as an oval. It is
     * called after every non-empty page, and setShowCounts(1) with alwaysShow(false) limits how
     * often the library displays it under the PlayerActivity simple-name label.
     */
    private void showGuide() {
        NewbieGuide.with(this)
                .setLabel(PlayerActivity.class.getSimpleName())
                .setShowCounts(1)//设置总共显示次数
                .alwaysShow(false)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(findViewById(R.id.guideView)) //添加需要高亮的View
                        .setLayoutRes(R.layout.guideview_mywawa_select)//设置引导界面布局
                )
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(findViewById(R.id.guideView_exchange),
                                HighLight.Shape.OVAL, 5) //添加需要高亮的View
                        .setLayoutRes(R.layout.guideview_mywawa_exchange)//设置引导界面布局
                )
                .show();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_weiqu_list;
    }

    /**
     * Fills the header from the stored user info and starts the invite-code fetch early, so
     * shareCodeBean is usually ready before the first share.
     */
    @Override
    public void initData() {
        tvNickName.setText(AppCommonUtils.getLoacalUserInfo().getData().getUser_nicename());
        ImageLoader.displayImage(this, ivAvater, AppCommonUtils.getLoacalUserInfo().getData().getAvatar());

        fetchInviteCode();

        // A ShowRedPag value of exactly "1" gives the short label and hides ivDuiHuan; any other
        // value gives the longer label and shows the icon. showExchangeDialog applies the same
        // test to its llyRmb row.
        if (AppCommonUtils.getShowRedPag().equals("1")) {
            tvDuiHuan.setText("兑换");
            ivDuiHuan.setVisibility(View.GONE);
        } else {
            tvDuiHuan.setText("兑换红包");
            ivDuiHuan.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 获取分享的邀请码
     */
    private void fetchInviteCode() {
        // Sends ref "2" with the token, and tag(this) lets OkGo cancel requests by this tag. A
        // success replaces shareCodeBean with whatever the body parses to, while an error keeps
        // the previous value.
        OkGo.<String>post("http://api.dollgame.example//Api/SiSi/getInviteCode")
                .tag(this)
                .params("token", AppCommonUtils.getLoacalToken())
                .params("ref", "2")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        shareCodeBean = new Gson().fromJson(response.body(), ShareCodeBean.class);

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }


                });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void initView() {
        barView.setBarTitleNameImg(R.drawable.title_my_wawa);
        barView.setShowBarCustomBtn(R.drawable.record, "");
        // Back finishes the screen, and the custom record button opens RecordZhuaListActivity.
        barView.setBarOnClickListener(new BarClickListener() {

            @Override
            public void backOnClick() {
                finish();
            }

            @Override
            public void customOnClick() {
                Intent intent = new Intent(MyWaWaListActivity.this, RecordZhuaListActivity.class);
                startActivity(intent);
            }
        });
        // Created here, so initView must run before tiqu, zengsong or duihuan can prompt.
        alertBuilder = new AlertDialog.Builder(this);

    }

    @Override
    protected void initEvent() {

    }


    /**
     * Toggles only the clicked row and redraws just that position.
     */
    @Override
    public void onRecyclerViewItemClick(View v, int position) {

        // The flag is read once before both checks, so a "1" set to "0" is not flipped back by the
        // second test. A value other than "0" or "1" is left as it is.
        String isSelected = wawaList.get(position).getRemoteUid();
        if ("1".equals(isSelected)) {
            wawaList.get(position).setRemoteUid("0");
        }
        if ("0".equals(isSelected)) {
            wawaList.get(position).setRemoteUid("1");
        }
        wawaListAdapter.notifyItemChanged(position);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Applies only to items already loaded. Items that arrive later through load-more come in
        // as "0" even while the box is checked.
        if (isChecked) {
            for (int i = 0; i < wawaList.size(); i++) {
                wawaList.get(i).setRemoteUid("1");
            }

        } else {
            for (int i = 0; i < wawaList.size(); i++) {
                wawaList.get(i).setRemoteUid("0");
            }
        }
        wawaListAdapter.notifyDataSetChanged();
    }

    /**
     * Gates on a non-empty selection and snapshots it into selectedList before prompting. The path
     * then runs share(3), ShareScusseEvent with code 3, doShareScusse and finally
     * openOrderActivity.
     */
    public void tiqu(View view) {

        doll_id = "";
        // Dolls 12 and 34 give "12,34,", and the trailing comma is cut below to leave "12,34".
        for (int i = 0; i < wawaList.size(); i++) {//获取已选择的娃娃id
            String isSelected = wawaList.get(i).getRemoteUid();
            if ("1".equals(isSelected)) {
                doll_id += (wawaList.get(i).getDoll_id());
                doll_id += (",");
            }
        }
        if (doll_id.length() > 0)
            doll_id = doll_id.substring(0, doll_id.length() - 1);

        // With nothing selected, doll_id stays empty, so the method stops here with a toast and
        // never prompts.
        if (StringUtils.isTrimEmpty(doll_id)) {
            toast(getString(R.string.data_empty_error));
            return;
        }

        selectedList.clear();

        for (int i = 0; i < wawaList.size(); i++) {//获取已选择的娃娃
            String isSelected = wawaList.get(i).getRemoteUid();
            if ("1".equals(isSelected)) {
                selectedList.add(wawaList.get(i));
            }
        }
        alertBuilder.setTitle("提示");
        alertBuilder.setMessage("分享好友即可下一步操作");
        alertBuilder.setNegativeButton("取消", null);
        // Each prompt replaces the positive listener on the shared builder, so the share type
        // always matches the action that opened this prompt.
        alertBuilder.setPositiveButton("分享", new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                share(3);
            }
        });
        alertDialog = alertBuilder.create();
        alertDialog.show();
        // getButton returns null until the dialog is shown, which is why the colors are set after
        // show().
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorDominant));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.color333));
    }

    /**
     * With no invite data it refetches and asks the user to retry without sharing. Otherwise it
     * shares with the data already held. After a completed share, type 1 opens showSendDialog,
     * type 2 opens showExchangeDialog, and any other type is posted as a ShareScusseEvent.
     */
    private void share(final int type) {
        if (shareCodeBean == null) {
            fetchInviteCode();
            toast("请重试");
        } else {
            // The refetch only updates shareCodeBean for later shares. This share reads the
            // current object in the lines that follow.
            fetchInviteCode();

            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
            oks.setTitle(shareCodeBean.getData().getTitle());
            oks.setTitleUrl(shareCodeBean.getData().getUrl());
            oks.setText(shareCodeBean.getData().getDesc());
            oks.setImageUrl(shareCodeBean.getData().getImg());
            oks.setUrl(shareCodeBean.getData().getUrl());
            oks.setSite(shareCodeBean.getData().getTitle());
            oks.setSiteUrl(shareCodeBean.getData().getUrl());

            oks.setCallback(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                    Log.d("ShareSDK", "onComplete ---->  分享成功");

                    if (type == 1) {
                        showSendDialog();
                    } else if (type == 2) {
                        showExchangeDialog();
                    } else {
                        ShareScusseEvent shareScusseEvent = new ShareScusseEvent();
                        shareScusseEvent.shareCode = type;
                        EventBus.getDefault().post(shareScusseEvent);
                    }

                }

                // Errors and cancels only log, so the action stops there and the selection stays
                // as it was.
                @Override
                public void onError(Platform platform, int action, Throwable throwable) {
                    Log.d("ShareSDK", "onError ---->  分享失败" + throwable.getStackTrace().toString());
                    Log.d("ShareSDK", "onError ---->  分享失败" + throwable.getMessage());
                    throwable.printStackTrace();
                }

                @Override
                public void onCancel(Platform platform, int action) {
                    Log.d("ShareSDK", "onCancel ---->  分享取消");
                }
            });
            oks.show(this);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Passes selectedList as the Serializable extra "selectList". It holds the selection captured
     * by tiqu, not the current flags.
     */
    private void openOrderActivity() {
        Intent intent = new Intent(this, OrderWaWaActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectList", selectedList);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void zengsong(View view) {
        // This local copy only gates the prompt; showSendDialog rebuilds the ids after the share
        // completes.
        String doll_id = "";
        for (int i = 0; i < wawaList.size(); i++) {//获取已选择的娃娃id
            String isSelected = wawaList.get(i).getRemoteUid();
            if ("1".equals(isSelected)) {
                doll_id += (wawaList.get(i).getDoll_id());
                doll_id += (",");
            }
        }
        if (doll_id.length() > 0)
            doll_id = doll_id.substring(0, doll_id.length() - 1);

        if (StringUtils.isTrimEmpty(doll_id)) {
            toast(getString(R.string.data_empty_error));
            return;
        }

        alertBuilder.setTitle("提示");
        alertBuilder.setMessage("分享好友即可下一步操作");
        alertBuilder.setNegativeButton("取消", null);
        alertBuilder.setPositiveButton("分享", new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                share(1);
            }
        });
        alertDialog = alertBuilder.create();
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorDominant));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.color333));
    }


    /**
     * Runs after a completed type-1 share and re-reads the current selection. It builds the dialog
     * once, then reuses it and reassigns the send button's listener on each call so that the ids
     * captured here are the ones sent.
     */
    private void showSendDialog() {
        String doll_id = "";
        for (int i = 0; i < wawaList.size(); i++) {//获取已选择的娃娃id
            String isSelected = wawaList.get(i).getRemoteUid();
            if ("1".equals(isSelected)) {
                doll_id += (wawaList.get(i).getDoll_id());
                doll_id += (",");
            }
        }
        if (doll_id.length() > 0)
            doll_id = doll_id.substring(0, doll_id.length() - 1);

        if (StringUtils.isTrimEmpty(doll_id)) {
            toast(getString(R.string.data_empty_error));
            return;
        }

        if (sendDialog == null) {
            sendDialog = new MaterialDialog.Builder(this)
                    .widgetColor(getResources().getColor(R.color.colorPrimary))
                    .backgroundColorRes(R.color.trans)
                    .customView(R.layout.popuwindow_sendwawa, false)
                    .show();
        } else {
            sendDialog.show();
        }

        // Looked up on every call. The typed text survives between shows because the dialog object
        // is reused.
        EditText edtToId = (EditText) sendDialog.findViewById(R.id.edtToId);

        String finalDoll_id = doll_id;
        Button btnSend = (Button) sendDialog.findViewById(R.id.btnSend);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty recipient id is rejected locally. Otherwise the keyboard is hidden and
                // the give request goes out with finalDoll_id and the entered touid.
                if (TextUtils.isEmpty(edtToId.getText().toString())) {
                    toast("被赠送人的id不能为空");
                } else {
                    ScreenUtil.hideSoftKeyboard(edtToId, MyWaWaListActivity.this);

                    OkGo.<String>post("http://api.dollgame.example/Api/Deliver/sendNotTakenWawaByUid")
                            .params("token", AppCommonUtils.getLoacalToken())
                            .params("doll_id", finalDoll_id)
                            .params("touid", edtToId.getText().toString())
                            .params("uid", AppCommonUtils.getLoacalId())
                            .execute(new BaseStringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    super.onSuccess(response);
                                    BaseRespose baseRespose = new Gson().fromJson(response.body(), BaseRespose.class);
                                    // Only code 200 closes the dialog and reloads from offset 0.
                                    // The server's descrp is toasted in every case.
                                    if (baseRespose.code == 200) {
                                        sendDialog.dismiss();
                                        loadWawaList(0);
                                    }
                                    toast(baseRespose.descrp);

                                }

                                @Override
                                public void onError(Response<String> response) {
                                    super.onError(response);
                                    toast(getString(R.string.net_error));

                                }
                            });
                }
            }
        });

    }

    /**
     * Collects the selected ids for the field doll_id and stops on an empty selection before
     * prompting for a type-2 share. The exchange totals themselves are shown by
     * showExchangeDialog.
     */
    public void duihuan(View view) {
        doll_id = "";
        int countJifen = 0;
        int countLebi = 0;
        int countRmb = 0;

        for (int i = 0; i < wawaList.size(); i++) {//获取已选择的娃娃id
            String isSelected = wawaList.get(i).getRemoteUid();
            if ("1".equals(isSelected)) {
                doll_id += (wawaList.get(i).getDoll_id());
                doll_id += (",");

                // Each selected item's exchange_price, score and exchange_money must be an integer
                // string. Integer.parseInt throws NumberFormatException otherwise, before any
                // prompt appears.
                countLebi += Integer.parseInt(wawaList.get(i).getExchange_price());
                countJifen += Integer.parseInt(wawaList.get(i).getScore());
                countRmb += Integer.parseInt(wawaList.get(i).getExchange_money());
            }
        }

        if (doll_id.length() > 0)
            doll_id = doll_id.substring(0, doll_id.length() - 1);

        if (TextUtils.isEmpty(doll_id)) {
            toast(getString(R.string.data_empty_error));
            return;
        }

        alertBuilder.setTitle("提示");
        alertBuilder.setMessage("分享好友即可下一步操作");
        alertBuilder.setNegativeButton("取消", null);
        alertBuilder.setPositiveButton("分享", new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                share(2);
            }
        });
        alertDialog = alertBuilder.create();
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorDominant));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.color333));

    }

    //显示可兑换的乐币、积分或现金

    private void showExchangeDialog() {
        // Runs after a completed type-2 share and sums countLebi, countJifen and countRmb over the
        // selected items. For example, two dolls with exchange_price 30 and 50 give countLebi 80,
        // which goes into the duihuan_lebe format string.
        doll_id = "";
        int countJifen = 0;
        int countLebi = 0;
        int countRmb = 0;

        for (int i = 0; i < wawaList.size(); i++) {//获取已选择的娃娃id
            String isSelected = wawaList.get(i).getRemoteUid();
            if ("1".equals(isSelected)) {
                doll_id += (wawaList.get(i).getDoll_id());
                doll_id += (",");

                countLebi += Integer.parseInt(wawaList.get(i).getExchange_price());
                countJifen += Integer.parseInt(wawaList.get(i).getScore());
                countRmb += Integer.parseInt(wawaList.get(i).getExchange_money());
            }
        }

        if (doll_id.length() > 0)
            doll_id = doll_id.substring(0, doll_id.length() - 1);


        // When the dialog is reused, the same child views are found again below, and their
        // checkbox state carries over from the last show.
        if (exchangeDialog == null) {
            exchangeDialog = new MaterialDialog.Builder(this)
                    .widgetColor(getResources().getColor(R.color.colorPrimary))
                    .backgroundColorRes(R.color.trans)
                    .customView(R.layout.popuwindow_duihuan, false)
                    .show();
        } else
            exchangeDialog.show();

        if (AppCommonUtils.getShowRedPag().equals("1")) {
            exchangeDialog.findViewById(R.id.llyRmb).setVisibility(View.GONE);
        } else {
            exchangeDialog.findViewById(R.id.llyRmb).setVisibility(View.VISIBLE);

        }
        TextView tv2Colin = (TextView) exchangeDialog.findViewById(R.id.tv2Colin);
        TextView tv2JiFen = (TextView) exchangeDialog.findViewById(R.id.tv2JiFen);
        TextView tv2Rmb = (TextView) exchangeDialog.findViewById(R.id.tv2Rmb);
        TextView tvWaWaName = (TextView) exchangeDialog.findViewById(R.id.tvWaWaName);

        CheckBox checkboxLeBi = (CheckBox) exchangeDialog.findViewById(R.id.checkboxLeBi);
        CheckBox checkboxJifen = (CheckBox) exchangeDialog.findViewById(R.id.checkboxJifen);
        CheckBox checkboxRmb = (CheckBox) exchangeDialog.findViewById(R.id.checkboxRmb);

        tv2Colin.setText(String.format(getResources().getString(R.string.duihuan_lebe), countLebi));
        tv2JiFen.setText(String.format(getResources().getString(R.string.duihuan_jifen), countJifen));
        tv2Rmb.setText(String.format(getResources().getString(R.string.duihuan_xian), countRmb));


        // The three rows act as a single choice: clicking a row checks its box and unchecks the
        // other two.
        exchangeDialog.findViewById(R.id.llyLeBi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkboxLeBi.setChecked(true);
                checkboxJifen.setChecked(false);
                checkboxRmb.setChecked(false);
            }
        });
        exchangeDialog.findViewById(R.id.llyJiFen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkboxLeBi.setChecked(false);
                checkboxJifen.setChecked(true);
                checkboxRmb.setChecked(false);
            }
        });
        exchangeDialog.findViewById(R.id.llyRmb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkboxLeBi.setChecked(false);
                checkboxJifen.setChecked(false);
                checkboxRmb.setChecked(true);
            }
        });

        tvWaWaName.setText("兑换" + (StringUtil.countStr(doll_id, ",") + 1) + "个娃娃");
        exchangeDialog.findViewById(R.id.btnDuiHuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one box can end up checked. LeBi sends type "1" and closes the dialog, and
                // JiFen sends type "2". Rmb opens AppWebActivity with url_duihuanhongbao and a
                // title image instead of calling applyExchange. With no box checked the click does
                // nothing.
                if (checkboxLeBi.isChecked()) {
                    applyExchange("1");
                    exchangeDialog.dismiss();
                } else if (checkboxJifen.isChecked()) {
                    applyExchange("2");
                } else if (checkboxRmb.isChecked()) {
                    Intent intent = new Intent(MyWaWaListActivity.this, AppWebActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putString("url", getResources().getString(R.string.url_duihuanhongbao));
                    bundle.putInt("titleRes", R.drawable.title_duihuanhongbao);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Sends an exchange of the current selection with the given type. The loading dialog goes up
     * first, so every exit, including the empty-selection return, must dismiss it. Success and
     * failure both reload from offset 0.
     */
    private void applyExchange(String exchangeID) {
        loadingDialog = StyledDialog.buildLoading().setActivity(this).show();
        String doll_id = "";
        for (int i = 0; i < wawaList.size(); i++) {//获取已选择的娃娃id
            String isSelected = wawaList.get(i).getRemoteUid();
            if ("1".equals(isSelected)) {
                doll_id += (wawaList.get(i).getDoll_id());
                doll_id += (",");
            }
        }
        if (doll_id.length() > 0)
            doll_id = doll_id.substring(0, doll_id.length() - 1);

        if (StringUtils.isTrimEmpty(doll_id)) {
            loadingDialog.dismiss();
            toast(getString(R.string.data_empty_error));
            return;
        }

        // Parameters go as a fastjson JSONObject to Api.applyPostOrDuiHuanWaWa, unlike the
        // HttpParams used for the list request.
        JSONObject params = new JSONObject();
        params.put("token", mToken);
        params.put("doll_id", doll_id);
        params.put("type", exchangeID);
        params.put("uid", AppCommonUtils.getLoacalId());

        Api.applyPostOrDuiHuanWaWa(MyWaWaListActivity.this, params, new OnRequestDataListener() {

            @Override
            public void requestSuccess(int requestCode, JSONObject object) {
                // Shows the server's descrp whatever it is, then reloads so the list reflects the
                // server's state.
                toast(object.getString("descrp"));
                loadWawaList(0);
                loadingDialog.dismiss();

            }

            @Override
            public void requestFailure(int requestCode, String message) {
                loadWawaList(0);
                loadingDialog.dismiss();
                toast(message);
            }
        });
    }


}
