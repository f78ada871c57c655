/*
 * Shows the user's claw-game rounds in a pull-to-refresh list of pages of 10. Refresh reloads from
 * offset 0, and load-more asks from the current list size. Each server row is reshaped into a
 * DanmuMessage inside the shared records list, which the adapter renders, and notifyDataSetChanged
 * then redraws it. Tapping a row opens the video player only when that row was marked as having a
 * recording. initView must run before initEvent, because the click listener is attached to the
 * adapter that initView creates.
 */
package com.bralazo.zhuawawa.module.wawa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.activity.VideoPlayerActivity;
import com.bralazo.zhuawawa.adapter.RecordZqRecyclerListAdapter;
import com.bralazo.zhuawawa.base.IBaseActivity;
import com.bralazo.zhuawawa.common.Api;
import com.bralazo.zhuawawa.intf.OnRecyclerViewItemClickListener;
import com.bralazo.zhuawawa.intf.OnRequestDataListener;
import com.bralazo.zhuawawa.model.DanmuMessage;
import com.bralazo.zhuawawa.utils.AppCommonUtils;
import com.bralazo.zhuawawa.widget.BarClickListener;
import com.bralazo.zhuawawa.widget.BarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * 我的抓取记录：每局的娃娃、结果和时间；有录像的一条点开播放录像。
 */
public class RecordZhuaListActivity extends IBaseActivity implements OnRecyclerViewItemClickListener {

    @Bind(R.id.barView)
    BarView barView;

    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;

    /**
     * Shared with recordAdapter: the adapter reads this same list, so changes here show up after
     * notifyDataSetChanged.
     */
    private ArrayList<DanmuMessage> records = new ArrayList<>();
    private RecordZqRecyclerListAdapter recordAdapter;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_record_zhua_list;
    }

    @Override
    public void initView() {
        barView.setBarTitleName("抓取记录");
        // Only the back action does anything; the custom bar button is left empty.
        barView.setBarOnClickListener(new BarClickListener() {
            @Override
            public void backOnClick() {
                finish();
            }

            @Override
            public void customOnClick() {

            }
        });
        // The adapter is given the records list itself, so adding to or clearing records is what
        // changes what it shows.
        recordAdapter = new RecordZqRecyclerListAdapter(this, records);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(recordAdapter);
    }

    @Override
    public void initData() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadRecords(0);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Uses the current row count as the next offset. After two full pages, size is 20,
                // so rows 20 to 29 are requested.
                loadRecords(records.size());
            }
        });
        // Starts the first load through the refresh listener, which calls loadRecords(0).
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initEvent() {
        // Relies on initView having already created recordAdapter; called earlier it would fail on
        // null.
        recordAdapter.setOnRecyclerViewItemClickListener(this);
    }

    /**
     * limitBegin is the row offset, with pages of 10. An offset of 0 replaces the list and any
     * other offset appends to it.
     */
    private void loadRecords(final int limitBegin) {
        JSONObject params = new JSONObject();
        params.put("token", AppCommonUtils.getLoacalToken());
        params.put("uid", AppCommonUtils.getLoacalId());
        params.put("limit_begin", limitBegin);
        params.put("limit_num", 10);

        Api.getZhuaRecord(this, params, new OnRequestDataListener() {
            @Override
            public void requestSuccess(int code, JSONObject response) {
                // Whichever indicator started this request is stopped, so refresh and load-more
                // can share one callback.
                if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh();
                if (refreshLayout.isLoading()) refreshLayout.finishLoadmore();
                // Clearing only on offset 0 lets load-more append while refresh replaces. The
                // clear happens after the reply arrives, so the old rows stay visible until then.
                if (limitBegin == 0) {
                    records.clear();
                }
                // 答复：data.list，每条 name、img、play_time、result（"1" 抓中）、video（录像地址，可为空）
                JSONArray list = response.getJSONObject("data").getJSONArray("list");
                for (int i = 0; i < list.size(); i++) {
                    JSONObject item = list.getJSONObject(i);
                    // DanmuMessage fields are reused: name goes to userName, img to avator, the
                    // outcome text to messageContent and play_time to uid.
                    DanmuMessage record = new DanmuMessage();
                    record.setUserName(item.getString("name"));
                    record.setAvator(item.getString("img"));
                    // Only the exact string "1" counts as caught; any other value, including null,
                    // shows as not caught.
                    record.setMessageContent("1".equals(item.getString("result")) ? "抓中了" : "没抓中");
                    record.setUid(item.getString("play_time"));
                    // 录像地址放在 id，VideoPlayerActivity 播放它；remoteUid 为 "1" 表示有录像
                    record.setId(item.getString("video"));
                    // An empty or missing video gives "0", so the click handler shows a toast
                    // instead of opening the player.
                    record.setRemoteUid(TextUtils.isEmpty(item.getString("video")) ? "0" : "1");
                    records.add(record);
                }
                recordAdapter.notifyDataSetChanged();
            }

            @Override
            public void requestFailure(int code, String message) {
                // On failure the existing rows are kept and only the indicators stop before the
                // message is shown.
                if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh();
                if (refreshLayout.isLoading()) refreshLayout.finishLoadmore();
                toast(message);
            }
        });
    }

    @Override
    public void onRecyclerViewItemClick(View view, int position) {
        // The position indexes records directly, because the adapter shows no header rows.
        DanmuMessage record = records.get(position);
        if ("1".equals(record.getRemoteUid())) {
            Intent intent = new Intent(this, VideoPlayerActivity.class);
            Bundle bundle = new Bundle();
            // The whole record goes across under "item", so DanmuMessage must stay Serializable
            // for this extra to work.
            bundle.putSerializable("item", record);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            toast("这一局没有录像");
        }
    }
}
