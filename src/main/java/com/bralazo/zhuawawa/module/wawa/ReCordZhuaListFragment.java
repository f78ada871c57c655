/*
 * Shows a pull-to-refresh list of recorded plays for one room and device, whose ids are passed
 * through newInstance arguments. initView reads those arguments. initData builds the adapter over
 * danmuMessages, reads the token, starts a refresh and wires up the list. Each refresh calls
 * loadRecords(0), which requests up to 10 records and rebuilds the shared list from the reply.
 * Tapping a row opens the user page for that row's stored id.
 */
package com.bralazo.zhuawawa.module.wawa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.activity.UserCenterOtherActivity;
import com.bralazo.zhuawawa.adapter.RecordZqRecyclerListAdapter;
import com.bralazo.zhuawawa.base.IBaseFragment;
import com.bralazo.zhuawawa.common.Api;
import com.bralazo.zhuawawa.intf.OnRecyclerViewItemClickListener;
import com.bralazo.zhuawawa.intf.OnRequestDataListener;
import com.bralazo.zhuawawa.model.DanmuMessage;
import com.bralazo.zhuawawa.utils.AppCommonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * 抓娃娃录像列表
 */

public class ReCordZhuaListFragment extends IBaseFragment implements OnRecyclerViewItemClickListener {


    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;


    private RecordZqRecyclerListAdapter recordAdapter;
    private ArrayList<DanmuMessage> danmuMessages = new ArrayList<>();

    private String mToken;

    private String room_id;
    private String deviceId;

    /**
     * The ids are put in the arguments bundle rather than fields, so they are still there if the
     * fragment is re-created; initView reads them back.
     */
    public static ReCordZhuaListFragment newInstance(String room_id, String deviceId) {
        Bundle bundle = new Bundle();
        bundle.putString("room_id", room_id);
        bundle.putString("device_id", deviceId);
        ReCordZhuaListFragment aFragment = new ReCordZhuaListFragment();
        aFragment.setArguments(bundle);
        return aFragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_record_zhua_list;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        // Without arguments, room_id and deviceId stay null and are sent as null in every request.
        if (bundle != null) {
            room_id = bundle.getString("room_id");
            deviceId = bundle.getString("device_id");
        }

    }

    @Override
    public void initData() {
        // The adapter wraps danmuMessages itself; loadRecords changes that list in place and then
        // notifies the adapter.
        recordAdapter = new RecordZqRecyclerListAdapter(activityContext, danmuMessages);

        mToken = AppCommonUtils.getLoacalToken();

        refreshLayout.autoRefresh();//自动触发刷新

        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(activityContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(recordAdapter);


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadRecords(0);
            }
        });


        recordAdapter.setOnRecyclerViewItemClickListener(this);
    }

    /**
     * limitBegin is the offset, and each page holds 10 records. An offset of 0 clears the list
     * first, while any other offset appends: loadRecords(10) would add records 11 to 20 after the
     * existing ones. Only 0 is passed here.
     */
    private void loadRecords(final int limitBegin) {
        JSONObject object = new JSONObject();
        object.put("token", mToken);
        object.put("limit_begin", limitBegin);
        object.put("limit_num", 10);

        object.put("room_id", room_id);
        object.put("device_id", deviceId);

        object.put("uid", AppCommonUtils.getLoacalId());

        Api.getZhuaRoomRecord(activityContext, object, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject data) {
                if (limitBegin == 0) {
                    danmuMessages.clear();
                }

                // Both outcomes end whichever indicator is running, so the spinner does not stay
                // visible after the reply.
                if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh();
                if (refreshLayout.isLoading()) refreshLayout.finishLoadmore();

                // The reply must hold data.data.list; each entry becomes one DanmuMessage.
                JSONObject dataObject = data.getJSONObject("data");

                JSONArray jsonArray = dataObject.getJSONArray("list");

                for (int i = 0; i < jsonArray.size(); i++) {
                    DanmuMessage danmuMessage = new DanmuMessage();
                    JSONObject item = jsonArray.getJSONObject(i);

                    // "play_time" is stored through setUid and "uid" through setId, and
                    // onRecyclerViewItemClick reads getId.
                    danmuMessage.setUserName(item.getString("user_nicename"));
                    danmuMessage.setAvator(item.getString("avatar"));
                    danmuMessage.setMessageContent(item.getString(""));
                    danmuMessage.setUid(item.getString("play_time"));
                    danmuMessage.setId(item.getString("uid"));
                    danmuMessages.add(danmuMessage);
                }

                recordAdapter.notifyDataSetChanged();
            }

            @Override
            public void requestFailure(int code, String message) {
                // On failure the existing list is left unchanged.
                if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh();
                if (refreshLayout.isLoading()) refreshLayout.finishLoadmore();
            }
        });

    }


    @Override
    public void initEvent() {

    }

    /**
     * position indexes danmuMessages because the adapter shows that same list. The entry's getId
     * value, taken from "uid", is passed on as otherUserId.
     */
    @Override
    public void onRecyclerViewItemClick(View view, int position) {
        // 跳转到用户详情
        DanmuMessage danmuMessage = danmuMessages.get(position);

        Intent intent = new Intent(activityContext, UserCenterOtherActivity.class);
        intent.putExtra("otherUserId", danmuMessage.getId());
        startActivity(intent);
    }



}
