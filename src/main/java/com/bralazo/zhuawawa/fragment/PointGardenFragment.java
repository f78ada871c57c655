/*
 * Shows a paged list of Games through GamesAdapter, with loading and paging left to
 * BaseRecyclerviewFragment. refresh posts the inherited pageNumber as the offset, a page size of
 * 10 and the stored token and uid, and hands the response to ListCallback. parseList turns the
 * response's info array into Games objects.
 */
package com.bralazo.zhuawawa.fragment;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bralazo.zhuawawa.adapter.GamesAdapter;
import com.bralazo.zhuawawa.module.bean.Games;
import com.bralazo.zhuawawa.utils.AppCommonUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.pelmebex.mylibrary.base.BaseRecyclerviewFragment;

import java.util.List;

/**
 * 积分乐园
 */
public class PointGardenFragment extends BaseRecyclerviewFragment {

    public static PointGardenFragment newInstance() {

        Bundle args = new Bundle();

        PointGardenFragment fragment = new PointGardenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new GamesAdapter();
    }

    @Override
    protected List parseList(JSONObject json) {
        // Reads the array under "info" from the top level of the response.
        return JSON.parseArray(json.getString("info"),Games.class);
    }

    @Override
    protected void refresh() {
        HttpParams params = new HttpParams();
        params.put("limit_begin", pageNumber);
        params.put("limit_num", 10);
        params.put("token", AppCommonUtils.getLoacalToken());
        params.put("uid", AppCommonUtils.getLoacalId());
        OkGo.<String>post("http://api.example/Api/Live/getOther")//
                .params(params)//
                .execute(new ListCallback());
    }

    @Override
    public void setViews(View view) {
        super.setViews(view);
        // Runs after the base class has set up its views and turns off the swipe-refresh gesture,
        // so this list cannot be pulled to reload.
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
