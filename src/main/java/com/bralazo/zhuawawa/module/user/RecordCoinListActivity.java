/*
 * Pages through the user's coin record from the server into a vertical list, ten entries per
 * request. Pull-to-refresh asks for offset zero and replaces the rows, while load-more asks from
 * the current row count and appends. Both paths share loadCoinLogs, whose callbacks end whichever
 * gesture is active so the refresh layout does not keep spinning. The token is read once at
 * creation and reused for every page.
 */
package com.bralazo.zhuawawa.module.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.adapter.RecordCoinRecyclerListAdapter;
import com.bralazo.zhuawawa.base.IBaseActivity;
import com.bralazo.zhuawawa.module.bean.RecordCoinBean;
import com.bralazo.zhuawawa.utils.AppCommonUtils;
import com.bralazo.zhuawawa.widget.BarClickListener;
import com.bralazo.zhuawawa.widget.BarView2;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class RecordCoinListActivity extends IBaseActivity {

    @Bind(R.id.barView)
    BarView2 barView;

    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;

    /**
     * Backing data shared with the adapter below. It is cleared and appended in place, and its
     * size doubles as the next page's offset.
     */
    private ArrayList<RecordCoinBean.InfoBean> coinLogs = new ArrayList<>();
    private RecordCoinRecyclerListAdapter adapter = new RecordCoinRecyclerListAdapter(this, coinLogs);


    private String mToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The token is captured once; later pages reuse it even if the stored token changes while
        // the screen is open.
        mToken = AppCommonUtils.getLoacalToken();
        // Starts the refresh gesture from code so the first page loads without user action.
        refreshLayout.autoRefresh();
        setupRecyclerView();

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_record_coin_list;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        barView.setBarTitleNameImg(R.drawable.title_record);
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

    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // Offset 0 marks a full reload; the success callback clears the rows for it.
                loadCoinLogs(0);
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The offset equals the rows already held. With 20 rows shown, the request sends
                // limit_begin 20 and limit_num 10, so it asks for rows 21 to 30.
                loadCoinLogs(coinLogs.size());
            }
        });


    }

    /**
     * limitBegin is final so the callback can tell a reload from an append.
     */
    private void loadCoinLogs(final int limitBegin) {
        OkGo.<String>post("http://api.example//Api/SiSi/getMoneylog")
                .tag(this)
                .params("token", mToken)
                .params("limit_begin", limitBegin)
                .params("limit_num", 10)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Clearing happens on any successful response to a reload, before the body
                        // is parsed.
                        if (limitBegin == 0) {
                            coinLogs.clear();
                        }
                        // Only the gesture that is running is finished, since refresh and
                        // load-more share this callback.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                        if (refreshLayout.isLoading()) {
                            refreshLayout.finishLoadmore();
                        }
                        RecordCoinBean recordCoinBean = new Gson().fromJson(response.body(), RecordCoinBean.class);
                        // A null body or an empty info list appends nothing and shows descrp
                        // instead.
                        if (recordCoinBean != null && recordCoinBean.getInfo() != null && recordCoinBean.getInfo().size() > 0) {
                            coinLogs.addAll(recordCoinBean.getInfo());
                            adapter.notifyDataSetChanged();
                        } else if (recordCoinBean != null) {
                            toast(recordCoinBean.descrp);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Failure keeps the current rows, shows a network error toast and ends
                        // whichever gesture was running.
                        toast("网络异常");
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                        if (refreshLayout.isLoading()) {
                            refreshLayout.finishLoadmore();
                        }
                    }
                });
    }
}
