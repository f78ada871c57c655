/*
 * Shows the viewers of a room in a vertical list and lets the user open a viewer's profile. The
 * list starts from a serialized list passed in the launching intent. It is replaced by a server
 * fetch whenever the user pulls to refresh, using the device id and room id also taken from that
 * intent. The same ArrayList instance is given to the adapter, so every update clears and refills
 * it in place and then notifies the adapter. Tapping a row reads the clicked entry from that list
 * and starts the other-user profile screen.
 */
package com.bralazo.zhuawawa.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.github.naturs.logger.Logger;
import com.google.gson.Gson;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.activity.UserCenterOtherActivity;
import com.bralazo.zhuawawa.adapter.OnlinesRecyclerListAdapter;
import com.bralazo.zhuawawa.base.IBaseActivity;
import com.bralazo.zhuawawa.intf.OnRecyclerViewItemClickListener;
import com.bralazo.zhuawawa.module.bean.OnlineBean;
import com.bralazo.zhuawawa.module.bean.OnlinesBean;
import com.bralazo.zhuawawa.utils.AppCommonUtils;
import com.bralazo.zhuawawa.widget.BarClickListener;
import com.bralazo.zhuawawa.widget.BarView2;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class OnlinesListActivity extends IBaseActivity implements OnRecyclerViewItemClickListener {

    @Bind(R.id.barView)
    BarView2 barView;

    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;

    /**
     * Backing data for the adapter. It is only mutated in place and never reassigned, so the
     * adapter created on the next line keeps working on the current rows.
     */
    private ArrayList<OnlineBean> onlines = new ArrayList<>();
    private OnlinesRecyclerListAdapter adapter = new OnlinesRecyclerListAdapter(this, onlines);

    private String deviceid;
    private String room_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Unchecked cast of the optional "list" extra; when it is absent the list stays empty
        // until the first pull-to-refresh succeeds.
        ArrayList<OnlineBean> onlinesRoom = (ArrayList<OnlineBean>) getIntent().getSerializableExtra("list");
        // getExtras() is dereferenced directly, so the launching intent must carry an extras
        // bundle; both ids are kept for every later refresh request.
        deviceid = getIntent().getExtras().getString("deviceid");
        room_id = getIntent().getExtras().getString("room_id");

        if (onlinesRoom != null) {
            onlines.clear();
            onlines.addAll(onlinesRoom);
        }

        // The adapter and layout manager are attached after the initial rows are copied in, so the
        // first layout already shows them.
        setupRecyclerView();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadOnlines();
            }
        });

    }

    @Override
    public int getLayoutResource() {
        // Shares its layout with RecordCoinListActivity, so that layout must provide barView,
        // refreshLayout and recyclerview for both binders.
        return R.layout.activity_record_coin_list;
    }

    @Override
    public void initData() {

    }

    /**
     * Posts the device id, room id, token and user id, tagged with this activity so the request
     * can be cancelled by tag; both callbacks end the refresh.
     */
    private void loadOnlines() {
        OkGo.<String>post("http://api.example/Api/Live/getRoomWatchs")
                .params("deviceid", deviceid)
                .params("room_id", room_id)
                .tag(this)
                .params("token", AppCommonUtils.getLoacalToken())
                .params("uid", AppCommonUtils.getLoacalId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Logger.d(response.body());
                        // The spinner is stopped before parsing, so it ends even when the body is
                        // unusable.
                        refreshLayout.finishRefresh();
                        OnlinesBean onlinesBean = new Gson().fromJson(response.body(), OnlinesBean.class);
                        // Only code 200 replaces the rows. A 200 with no data or no list leaves
                        // the current rows untouched, and any other code shows the server's descrp
                        // text.
                        if (onlinesBean.code == 200) {
                            if (onlinesBean.getData() != null && onlinesBean.getData().getList() != null) {
                                onlines.clear();
                                onlines.addAll(onlinesBean.getData().getList());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            toast(onlinesBean.descrp);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Failure only ends the refresh; the rows shown before remain.
                        refreshLayout.finishRefresh();
                    }
                });
    }

    @Override
    public void initView() {
        barView.setBarTitleNameImg(R.drawable.title_room_onlines);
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

    /**
     * Builds a vertical linear list and registers the activity as the item click listener, so taps
     * arrive in onRecyclerViewItemClick.
     */
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter.setOnRecyclerViewItemClickListener(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void loadMore() {
    }

    @Override
    public void onRecyclerViewItemClick(View v, int position) {
        Intent intent = new Intent(OnlinesListActivity.this, UserCenterOtherActivity.class);
        intent.putExtra("otherUserId", onlines.get(position).getId());
        startActivity(intent);
    }
}
