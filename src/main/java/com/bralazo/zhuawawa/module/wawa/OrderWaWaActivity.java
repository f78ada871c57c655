/*
 * Lets the user ship the dolls passed in the "selectList" extra to their delivery address. The
 * address block shows either the "no address" item or the name, phone and address, and it sets
 * addressId. It is filled by loadAddress from the server or by an EvenAdressInfo event received
 * over EventBus. The send button runs checkOrder, which needs addressId to differ from "-1" and
 * asks for confirmation when at most one doll is listed. submitOrder then posts the comma-joined
 * doll ids with the address id, posts RefreshListEvent on success and closes the screen either
 * way.
 */
package com.bralazo.zhuawawa.module.wawa;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.adapter.WeiQuRecyclerListAdapter;
import com.bralazo.zhuawawa.base.IBaseActivity;
import com.bralazo.zhuawawa.base.json.BaseStringCallback;
import com.bralazo.zhuawawa.common.Api;
import com.bralazo.zhuawawa.eventbus.EvenAdressInfo;
import com.bralazo.zhuawawa.eventbus.RefreshListEvent;
import com.bralazo.zhuawawa.intf.OnRequestDataListener;
import com.bralazo.zhuawawa.module.bean.AddressBean;
import com.bralazo.zhuawawa.module.bean.MyWaWaBean;
import com.bralazo.zhuawawa.module.user.ManagerAddressActivity;
import com.bralazo.zhuawawa.utils.AppCommonUtils;
import com.bralazo.zhuawawa.view.LSettingItem;
import com.bralazo.zhuawawa.widget.BarClickListener;
import com.bralazo.zhuawawa.widget.BarView2;
import com.hss01248.dialog.StyledDialog;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 申请娃娃页面
 */

public class OrderWaWaActivity extends IBaseActivity implements View.OnClickListener {

    //存货的布娃娃数据
    ArrayList<MyWaWaBean.DataBean.InfoBean> wawaItems = new ArrayList<>();

    /**
     * 只有一个地址可用
     */
    String addressId = "-1";//地址，默认不存在

    /**
     * These fields are filled and cleared by OrderWaWaActivity$$ViewBinder using the same ids.
     */
    @Bind(R.id.address_name)
    TextView addressNameView;
    @Bind(R.id.address_phonenum)
    TextView addressPhoneView;
    @Bind(R.id.address_info)
    TextView addressInfoView;

    @Bind(R.id.viewNoAddress)
    LSettingItem noAddressItem;

    @Bind(R.id.viewHasAddress)
    RelativeLayout hasAddressLayout;

    @Bind(R.id.barView)
    BarView2 titleBar;

    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;

    @Bind(R.id.btnYouJi)
    Button youJiButton;

    @Override
    public void initView() {
        // The builder is made once here and reused by checkOrder for every prompt; each call sets
        // its title, message and buttons again, replacing the earlier listeners.
        dialogBuilder = new AlertDialog.Builder(this);
        titleBar.setBarTitleNameImg(R.drawable.youji);
        titleBar.setBarOnClickListener(new BarClickListener() {
            @Override
            public void backOnClick() {
                finish();
            }

            @Override
            public void customOnClick() {

            }
        });

        // Paired with the unregister in onDestroy; without it the bus would keep delivering events
        // to, and referencing, a finished activity.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode makes the view updates run on the UI thread. The event also sets addressId,
     * which is what lets checkOrder pass its address check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenAdressInfo(EvenAdressInfo e) {
        if (e != null) {
            hasAddressLayout.setVisibility(View.VISIBLE);
            noAddressItem.setVisibility(View.GONE);
            addressNameView.setText(e.getName());
            addressPhoneView.setText(e.getMobile());
            addressInfoView.setText(e.getAddr());
            addressId = e.getId();
        }

    }


    @Override
    public int getLayoutResource() {
        return R.layout.activity_order_wa_wa;
    }

    @Override
    public void initData() {
        loadAddress();//加载地址


        // getExtras() has to return non-null, so starting this screen without extras throws here;
        // if only "selectList" is absent, wawaItems keeps its current contents.
        ArrayList<MyWaWaBean.DataBean.InfoBean> selectedItems = (ArrayList<MyWaWaBean.DataBean.InfoBean>) getIntent().getExtras().getSerializable("selectList");

        if (selectedItems != null) {
            // The list is cleared and refilled in place rather than reassigned, because
            // wawaAdapter was built over this same list object.
            wawaItems.clear();
            wawaItems.addAll(selectedItems);
        }

        initRecyclerView();

    }

    /**
     * Created during field initialization, after wawaItems is already assigned, so the adapter
     * always wraps the list that initData fills.
     */
    private WeiQuRecyclerListAdapter wawaAdapter = new WeiQuRecyclerListAdapter(this, wawaItems);


    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(OrderWaWaActivity.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(wawaAdapter);

        // The items were added before the adapter was attached, so this refresh just makes sure
        // the list reflects them.
        wawaAdapter.notifyDataSetChanged();

    }

    @Override
    protected void initEvent() {
        noAddressItem.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                toAddressActivity(OrderWaWaActivity.this);
            }
        });

        // Both the address block and the send button go through onClick, which tells them apart by
        // view id.
        hasAddressLayout.setOnClickListener(this);

        youJiButton.setOnClickListener(this);

    }


    /**
     * 注意，一个用户只有一个地址，所以下面一行代码就够了
     */
    private void loadAddress() {
        // On a reply with code 200 and data, the address is shown and its id is stored in
        // addressId. Any other reply shows the "no address" item. A network error leaves the views
        // and addressId as they were.
        OkGo.<String>post("https://api.example/Api/Deliver/getAddr")
                .params("token", AppCommonUtils.getLoacalToken())
                .tag(this)
                .execute(new BaseStringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        super.onSuccess(response);
                        Gson gson = new Gson();
                        AddressBean addressBean = gson.fromJson(response.body(), AddressBean.class);
                        if (addressBean.code == 200 && addressBean.getData() != null) {
                            AddressBean.AddressData address = addressBean.getData();
                            hasAddressLayout.setVisibility(View.VISIBLE);
                            noAddressItem.setVisibility(View.GONE);
                            addressNameView.setText(address.getName());
                            addressPhoneView.setText(address.getMobile());
                            addressInfoView.setText(address.getAddr());
                            addressId = address.getId();
                        } else {
                            hasAddressLayout.setVisibility(View.GONE);
                            noAddressItem.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping an existing address opens the address manager so it can be changed.
            case R.id.viewHasAddress:
                toAddressActivity(this);
                break;
            case R.id.btnYouJi:
                checkOrder();
                break;
        }
    }


    /**
     * The extra "showButton" is set to true in the bundle given to ManagerAddressActivity.
     */
    public static void toAddressActivity(Activity context) {
        Intent intent = new Intent(context, ManagerAddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("showButton", true);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    AlertDialog.Builder dialogBuilder;
    AlertDialog dialog;


    private void checkOrder() {
        //检查地址
        if (addressId.equals("-1")) {
            toast("请填写你的收货地址");
            return;
        }

        //检查娃娃列表
        if (wawaItems.size() <= 1) {
            //<=1
            dialogBuilder.setTitle("提示");
            dialogBuilder.setMessage("单件娃娃需支付邮费150乐币");
            //可空判断
            dialogBuilder.setNegativeButton("取消", null);
            dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                      submitOrder();
                  }
              }
            );
            //显示dialog
            dialog = dialogBuilder.create();
            dialog.show();

            // The dialog's buttons only exist after show(), so their text colors must be set after
            // it, not on the builder.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorDominant));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.color333));
        } else {
            submitOrder();
        }
    }

    /**
     * The loading dialog is kept in a field so both request callbacks can dismiss it.
     */
    Dialog loadingDialog;

    private void submitOrder() {
        loadingDialog = StyledDialog.buildLoading().setActivity(this).show();
        //布娃娃列表
        String wawaStrings = "";
        // Ids 12 and 34 build "12,34,", and the trailing comma is then cut to give "12,34"; an
        // empty list stays "".
        for (int i = 0; i < wawaItems.size(); i++) {
            wawaStrings += wawaItems.get(i).getDoll_id();
            wawaStrings += ",";
        }

        if (wawaStrings.length() > 0) {
            wawaStrings = wawaStrings.substring(0, wawaStrings.length() - 1);
        }

        // isTrimEmpty also treats a whitespace-only id string as empty, which dismisses the
        // loading dialog and shows an error without sending a request.
        if (StringUtils.isTrimEmpty(wawaStrings)) {
            loadingDialog.dismiss();
            toast(getString(R.string.data_empty_error));
        } else {
            JSONObject object = new JSONObject();
            object.put("token", AppCommonUtils.getLoacalToken());
            object.put("doll_id", wawaStrings);//用逗号分割
            object.put("type", "0");
            object.put("addr_id", addressId);//地址ID
            object.put("uid", AppCommonUtils.getLoacalId());
            Api.applyPostOrDuiHuanWaWa(this, object, new OnRequestDataListener() {
                @Override
                public void requestSuccess(int code, JSONObject data) {
                    // On success, posting RefreshListEvent lets subscribers reload their lists
                    // before this screen closes.
                    toast(data.getString("descrp"));
                    loadingDialog.dismiss();
                    EventBus.getDefault().post(new RefreshListEvent());
                    finish();
                }

                @Override
                public void requestFailure(int code, String message) {
                    // Failure also closes the screen, after showing the server's message.
                    loadingDialog.dismiss();
                    toast(message);
                    finish();
                }
            });
        }


    }


}
