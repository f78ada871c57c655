/*
 * Lists the user's delivery addresses with single selection and lets them be added, edited or
 * picked for the caller. Loading always goes through the refresh layout: initData and every
 * RefreshAddressEvent call autoRefresh, whose listener runs loadAddresses. That method replaces
 * the shared list, selects the first entry and shows how many of the five slots remain.
 * selectedIndex tracks the one selected row across the edit button, the confirm button and item
 * clicks. The activity is registered with EventBus from initView until onDestroy.
 */
package com.bralazo.zhuawawa.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.google.gson.Gson;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.adapter.AddressListAdapter;
import com.bralazo.zhuawawa.base.IBaseActivity;
import com.bralazo.zhuawawa.eventbus.EvenAdressInfo;
import com.bralazo.zhuawawa.eventbus.RefreshAddressEvent;
import com.bralazo.zhuawawa.intf.OnRecyclerViewItemClickListener;
import com.bralazo.zhuawawa.module.bean.AddressListBean;
import com.bralazo.zhuawawa.utils.AppCommonUtils;
import com.bralazo.zhuawawa.view.LSettingItem;
import com.bralazo.zhuawawa.widget.BarClickListener;
import com.bralazo.zhuawawa.widget.BarView2;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ManagerAddressActivity extends IBaseActivity implements OnRecyclerViewItemClickListener {

    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;
    @Bind(R.id.barView)
    BarView2 barView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.mLSetting)
    LSettingItem settingItem;
    @Bind(R.id.btnSureAddress)
    Button confirmButton;

    /**
     * The adapter is built on this same list object, so the list must be changed in place with
     * clear and addAll, followed by notifyDataSetChanged, rather than reassigned.
     */
    private ArrayList<AddressListBean.DataBean.ListBean> addressList = new ArrayList<>();
    private AddressListAdapter addressAdapter = new AddressListAdapter(this, addressList);
    /**
     * Index into addressList of the selected row, or -1 when nothing is selected; every
     * addressList.get(selectedIndex) relies on it being in range.
     */
    private int selectedIndex = -1;
    private boolean showConfirmButton = false;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_manager_address;
    }

    @Override
    public void initView() {
        // Registered here and released in onDestroy, so RefreshAddressEvent reaches
        // onEvenAdressInfo only while the screen exists.
        EventBus.getDefault().register(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The confirm button appears only when the caller passes showButton as true; a missing
            // bundle or key leaves it hidden.
            showConfirmButton = bundle.getBoolean("showButton", false);
        }
        if (showConfirmButton) {
            confirmButton.setVisibility(View.VISIBLE);
        } else {
            confirmButton.setVisibility(View.GONE);
        }

        barView.setBackMode(BarView2.SHOW_BACK);
        barView.setBarTitleNameImg(R.drawable.title_address);
        barView.setBarCustomTvBtn("编辑");
        barView.setBarOnClickListener(new BarClickListener() {
            @Override
            public void backOnClick() {
                finish();
            }

            @Override
            public void customOnClick() {
                // -1 means no address is loaded or selected, so there is nothing to edit.
                // Otherwise the selected bean goes to EditAddressActivity under the addressinfo
                // key.
                if (selectedIndex < 0) {
                    toast("请先添加你的收货地址");
                } else {
                    Intent intent = new Intent(ManagerAddressActivity.this, EditAddressActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("addressinfo", addressList.get(selectedIndex));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });

        initRecyclerView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenAdressInfo(RefreshAddressEvent tag) {
        refreshLayout.autoRefresh();
    }

    @Override
    public void initData() {
        refreshLayout.autoRefresh();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(addressAdapter);

        // This listener is the only caller of loadAddresses, so autoRefresh is how every reload
        // starts.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadAddresses();
            }
        });
        addressAdapter.setOnRecyclerViewItemClickListener(this);
    }

    private void loadAddresses() {
        OkGo.<String>post("http://app-server.example//Api/Deliver/getAddrs")
                .tag(ManagerAddressActivity.this)
                .params("token", AppCommonUtils.getLoacalToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The spinner is stopped before parsing, so it ends even when parsing
                        // yields null or the code is not 200.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                        AddressListBean data = new Gson().fromJson(response.body(), AddressListBean.class);

                        if (data == null) {
                            return;
                        }
                        if (data.code == 200) {
                            if (data == null
                                    || data.getData().getList() == null
                                    || data.getData().getList().size() < 0) {
                            } else {
                                addressList.clear();
                                addressList.addAll(data.getData().getList());
                                // Resets selection to the first address after every reload. For
                                // example, three addresses come back flagged true, false, false
                                // with selectedIndex 0, while an empty list gives selectedIndex
                                // -1.
                                for (int i = 0; i < addressList.size(); i++) {
                                    if (i == 0) {
                                        addressList.get(i).setSelected(true);
                                    } else {
                                        addressList.get(i).setSelected(false);
                                    }
                                }
                                if (addressList.size() > 0) {
                                    selectedIndex = 0;
                                } else {
                                    selectedIndex = -1;
                                }
                                addressAdapter.notifyDataSetChanged();
                                // Five is the address limit also enforced in initEvent: with 3
                                // addresses this shows 2 remaining.
                                settingItem.setRightText("还可以新增收货地址" + (5 - addressList.size()) + "个");
                            }
                        } else {
                            toast(data.descrp);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network failure leaves the previous list and selection unchanged.
                        toast("网络异常");
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                    }
                });
    }

    @Override
    protected void initEvent() {
        settingItem.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                // Adding is blocked at five or more entries, matching the remaining count shown
                // after each load.
                if (addressList != null && addressList.size() >= 5) {
                    toast("不能再新增地址了，请尝试修改已有地址");
                } else {
                    Intent intent = new Intent(ManagerAddressActivity.this, EditAddressActivity.class);
                    startActivity(intent);
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the selected address as an EvenAdressInfo whose addr joins province, city,
                // county and street with no separator. The screen then closes, leaving delivery to
                // any EventBus subscriber for that type.
                if (selectedIndex == -1) {
                    toast("请先设置并选择收货地址");
                } else {
                    AddressListBean.DataBean.ListBean bean = addressList.get(selectedIndex);
                    EvenAdressInfo address = new EvenAdressInfo();
                    address.setName(bean.getName());
                    address.setId(bean.getId());
                    address.setMobile(bean.getMobile());
                    address.setAddr(bean.getProvince() + bean.getCity() + bean.getCounty() + bean.getAddr());
                    EventBus.getDefault().post(address);
                    finish();
                }
            }
        });
    }

    @Override
    public void onRecyclerViewItemClick(View view, int position) {
        // Keeps exactly one row flagged: all flags are cleared, the clicked position is set and
        // recorded, and the adapter redraws so the change shows.
        for (int i = 0; i < addressList.size(); i++) {
            addressList.get(i).setSelected(false);
        }
        addressList.get(position).setSelected(true);
        selectedIndex = position;
        addressAdapter.notifyDataSetChanged();
    }
}
