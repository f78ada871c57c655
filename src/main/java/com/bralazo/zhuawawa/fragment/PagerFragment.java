/*
 * Shows one of four paged game lists in a two-column grid, chosen by the index passed to
 * getInstance. Every load goes through loadPage, which posts the offset, a page size of 10 and the
 * stored token and uid, then replaces or extends the shared games list and redraws the adapter.
 * Loads start from offset 0 on refreshList, or whenever the page becomes visible after initView.
 * Scrolling to the bottom continues from the server's limit_end. The loading flag and limitEnd are
 * shared between these callers and the response callback. Tapping an item opens PlayerActivity
 * with that game.
 */
package com.bralazo.zhuawawa.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import butterknife.Bind;

import com.blankj.utilcode.util.ActivityUtils;
import com.github.naturs.logger.Logger;
import com.google.gson.Gson;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.activity.PlayerActivity;
import com.bralazo.zhuawawa.adapter.GameListRecyclerAdapter;
import com.bralazo.zhuawawa.base.IIBaseFragment;
import com.bralazo.zhuawawa.base.json.BaseStringCallback;
import com.bralazo.zhuawawa.intf.OnRcvScrollListener;
import com.bralazo.zhuawawa.intf.OnRecyclerViewItemClickListener;
import com.bralazo.zhuawawa.model.GameListBean;
import com.bralazo.zhuawawa.module.bean.Games;
import com.bralazo.zhuawawa.utils.AppCommonUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *  分页加载的游戏列表
 */
public class PagerFragment extends IIBaseFragment  {
    protected static boolean sLoadFlag = false;
    /**
     * Set by initView; setUserVisibleHint loads only once this is true, so a visibility change
     * before the views exist sends no request.
     */
    protected boolean viewInitialized = false;

    @Bind(R.id.xRecyclerView)
    RecyclerView recyclerView;
    /**
     * Offset for the next page, taken from the last successful response's limit_end and reset to 0
     * before a fresh load.
     */
    protected int limitEnd = 0;
    /**
     * Backing list for the grid; the load callback clears or appends to it and item clicks read
     * from it, so its indices match the rows shown.
     */
    private ArrayList<Games> games = new ArrayList<>();
    private GameListRecyclerAdapter adapter = new GameListRecyclerAdapter(getActivity(), games);
    /**
     * Index of the list kind, read from the arguments in onCreate; loadPage uses it to pick the
     * endpoint.
     */
    int position = 0;
    /**
     * True from the start of loadPage until its success or error callback; the bottom-scroll
     * listener checks it so two page requests do not overlap.
     */
    private boolean loading = false;

    public static PagerFragment getInstance(int position) {
        Bundle bundle = new Bundle();
        // The key "postion" must match the one read in onCreate, or position stays 0.
        bundle.putInt("postion", position);
        PagerFragment pagerFragment = new PagerFragment();
        pagerFragment.setArguments(bundle);
        return pagerFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments position stays 0 and the first endpoint is used.
        if (bundle != null) {
            position = bundle.getInt("postion", 0);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_pager;
    }

    @Override
    public void initView() {
        viewInitialized = true;
    }

    @Override
    public void refreshList() {
        Logger.d("mPosition=0" + position);
        // Offset 0 makes the callback clear the list before adding, so a refresh replaces rather
        // than appends.
        limitEnd = 0;
        loadPage(position, limitEnd);
    }

    protected String url;

    @Override
    public void onDestroy() {
        // After the base teardown, removeCookie empties the process-wide CookieManager, so every
        // WebView in the app loses its cookies, not only ones tied to this fragment.
        super.onDestroy();
        //fragment销毁时候cookie也清理
        removeCookie(getActivity());
    }

    public static void removeCookie(Context context) {
        // createInstance has to run before CookieSyncManager.getInstance, which otherwise throws.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void initData() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        recyclerView.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                super.onBottom();
                // A bottom load needs the previous request finished and limitEnd of at least 10;
                // e.g. limit_end 20 from the last response requests offset 20, while any value
                // from 0 to 9 stops further bottom loads.
                if (!loading && limitEnd >= 10) {
                    loadPage(position, limitEnd);
                }
            }
        });
        adapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onRecyclerViewItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The position here is the clicked adapter row and hides the fragment's position
                // field, so games.get picks the tapped game.
                bundle.putSerializable("item", games.get(position));
                ActivityUtils.startActivity(bundle, PlayerActivity.class);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every time the page becomes visible after its views exist, the list reloads from offset
        // 0.
        if (isVisibleToUser && viewInitialized) {
            limitEnd = 0;
            loadPage(position, limitEnd);
        }
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    private void loadPage(final int position, final int limitBegin) {
        loading = true;
        // Positions 0 to 3 pick the four endpoints; any other value leaves url as set by an
        // earlier call, or null on the first.
        switch (position) {
            case 0:
                url = "https://api.example/Api/Live/getLive";
                break;
            case 1:
                url = "https://api.example/Api/Live/getNews";
                break;
            case 2:
                url = "https://api.example/Api/Live/getHot";
                break;
            case 3:
                url = "https://api.example/Api/Live/getOther";
                break;
        }
        OkGo.<String>post(url)//
                .tag(this)//
                .params("limit_begin", limitBegin)//
                .params("limit_num", 10)                           // 这里可以上传参数
                .params("token", AppCommonUtils.getLoacalToken())                           // 这里可以上传参数
                .params("uid", AppCommonUtils.getLoacalId())                           // 这里可以上传参数
                .execute(new BaseStringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // The flag clears before parsing, so the next bottom scroll can load even
                        // when the code is not 200.
                        loading = false;
                        Logger.json(response.body());
                        GameListBean gameListBean;
                        gameListBean = new Gson().fromJson(response.body(), GameListBean.class);
                        // Only code 200 changes the list; other codes leave games and limitEnd as
                        // they were.
                        if (gameListBean.code == 200) {
                            // limitBegin is the offset this request was sent with, so only a
                            // first-page response clears old items.
                            if (limitBegin == 0) {
                                games.clear();
                            }
                            limitEnd = gameListBean.getLimit_end();
                            games.addAll(gameListBean.getInfo());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On failure only the flag resets; games and limitEnd keep their values,
                        // so the next bottom scroll retries the same offset.
                        loading = false;
                    }
                });
    }
}
