/*
 * Pull-to-refresh list with offset paging, built on BaseFragment. A refresh sets the offset to 0
 * and calls the subclass's refresh(). Scrolling down to the last row calls refresh() again with
 * the offset still set to the rows already held. ListCallback puts each answer into the one
 * dataList that the adapter shows. The loading and hasMore flags keep a request from overlapping
 * another and stop paging after an empty or failed page.
 */
package com.pelmebex.mylibrary.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.pelmebex.mylibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新加分页的列表 Fragment。
 * 子类给出 adapter（createAdapter）、发请求（refresh，从 pageNumber 条开始取一页，回调用 new ListCallback()）
 * 和从返回的 json 里取出这一页（parseList）。下拉时 pageNumber 回到 0，列表滑到底时接着取下一页。
 */
public abstract class BaseRecyclerviewFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView recyclerView;
    protected BaseQuickAdapter adapter;
    /**
     * 下一页从第几条开始，也就是已经取到的条数。
     */
    protected int pageNumber = 0;

    /**
     * One list instance, handed to the adapter in setViews and again after each page, so clearing
     * or adding here changes what the adapter shows.
     */
    private List dataList = new ArrayList();
    /**
     * Set before every request and cleared by finishLoading, so the scroll listener cannot start a
     * second request while one is in flight.
     */
    private boolean loading = false;
    /**
     * Turned off by an empty page or a non-200 answer. Only onRefresh turns it back on.
     */
    private boolean hasMore = true;

    protected abstract BaseQuickAdapter createAdapter();

    /**
     * 返回 code 为 200 的 json 里的这一页数据。
     */
    protected abstract List parseList(JSONObject json);

    /**
     * 发请求取从 pageNumber 开始的一页，回调用 new ListCallback()。
     */
    protected abstract void refresh();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_recyclerview;
    }

    @Override
    public void initViews(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
    }

    @Override
    public void setViews(View view) {
        adapter = createAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Hands the empty list to the adapter before the first request, so the adapter is never
        // left without data.
        adapter.setNewData(dataList);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy <= 0 skips upward scrolls and layout passes that do not move the list.
                if (dy <= 0 || loading || !hasMore) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The last row is in view. With 10 rows, a last visible position of 9 reaches 10 -
                // 1 and the next page is requested.
                if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
                    loading = true;
                    refresh();
                }
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The offset goes back to 0, but rows stay on screen until the answer arrives.
        // ListCallback clears them only when it sees pageNumber 0.
        pageNumber = 0;
        hasMore = true;
        loading = true;
        refresh();
    }

    private void finishLoading() {
        loading = false;
        // Null-checked, because the callback may run when the field has not been assigned.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 列表请求的回调：code 为 200 时把 parseList 取出的一页接到列表后面（pageNumber 为 0 时先清空）。
     */
    public class ListCallback extends StringCallback {

        public ListCallback() {
        }

        @Override
        public void onSuccess(Response<String> response) {
            // Runs first, so even an answer that is ignored below clears loading and the refresh
            // spinner.
            finishLoading();
            String body = response.body();
            // No view means the fragment's view was destroyed while the request was out. The
            // answer is dropped and nothing is touched.
            if (TextUtils.isEmpty(body) || getView() == null) {
                return;
            }
            try {
                JSONObject json = JSON.parseObject(body);
                // Any other code keeps the current rows and stops paging until the next
                // pull-to-refresh.
                if (json.getIntValue("code") != 200) {
                    hasMore = false;
                    return;
                }
                List list = parseList(json);
                // Only the answer to a fresh refresh replaces the list.
                if (pageNumber == 0) {
                    dataList.clear();
                }
                if (list == null || list.isEmpty()) {
                    hasMore = false;
                } else {
                    dataList.addAll(list);
                }
                // The offset for the next request is the number of rows held. Pages of 10 then 10
                // give 10 and then 20, and an empty third page leaves it at 20.
                pageNumber = dataList.size();
                adapter.setNewData(dataList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Response<String> response) {
            super.onError(response);
            // hasMore is left unchanged after a network error, so scrolling to the bottom again
            // retries the same offset.
            finishLoading();
        }
    }
}
