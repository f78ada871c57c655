/*
 * Shows a paged grid of Goods in two columns, loaded from one fixed goods-list address. loadGoods
 * posts the offset, a page size of 10 and the stored token and uid. It then reads data.list into
 * the shared goods list and data.limit_end into limitEnd. A fresh load from offset 0 runs on
 * refreshList or when the page becomes visible after initView, and scrolling to the bottom
 * continues from limitEnd. Tapping an item opens GoodsDetailFragment through Util_skipPage with
 * that Goods.
 */
package com.bralazo.zhuawawa.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.adapter.GoodsAdapter;
import com.bralazo.zhuawawa.base.IIBaseFragment;
import com.bralazo.zhuawawa.base.json.BaseStringCallback;
import com.bralazo.zhuawawa.intf.OnRcvScrollListener;
import com.bralazo.zhuawawa.module.bean.Goods;
import com.bralazo.zhuawawa.utils.AppCommonUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pelmebex.mylibrary.util.Util_skipPage;

import java.util.ArrayList;
import java.util.List;

/**
 *  积分乐园
 */
public class PointGardenOldFragment extends IIBaseFragment  {
    protected static boolean sLoadFlag = false;

    /**
     * Set by initView; setUserVisibleHint loads only when this is true.
     */
    protected boolean viewInitialized = false;
    @Bind(R.id.xRecyclerView)
    RecyclerView recyclerView;
    /**
     * Next offset, from the last response's limit_end; 0 means start over.
     */
    protected int limitEnd = 0;
    protected String url = "http://api.example//Api/goods/goodslist" ;
    /**
     * Handed to the adapter in initData; the load callback clears or appends to it before
     * notifyDataSetChanged, and clicks read the tapped item from it.
     */
    private ArrayList<Goods> goods = new ArrayList<>();
    private GoodsAdapter adapter = new GoodsAdapter();
    /**
     * True while a loadGoods request is pending; the bottom-scroll listener checks it.
     */
    private boolean loading = false;

    public static PointGardenOldFragment getInstance() {
        Bundle bundle = new Bundle();
        PointGardenOldFragment gardenFragment = new PointGardenOldFragment();
        gardenFragment.setArguments(bundle);
        return gardenFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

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
        // Offset 0 makes the callback clear goods before adding the first page.
        limitEnd = 0;
        loadGoods(limitEnd);
    }

    @Override
    public void onDestroy() {
        // Clears every cookie in the shared CookieManager when this fragment is destroyed.
        super.onDestroy();
        //fragment销毁时候cookie也清理
        removeCookie(getActivity());
    }

    public static void removeCookie(Context context) {
        // createInstance must precede CookieSyncManager.getInstance, which otherwise throws.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void initData() {
        adapter.setNewData(goods);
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
                // e.g. limit_end 10 from the last response requests offset 10 next; values below
                // 10 stop bottom loads.
                if (!loading && limitEnd >= 10) {
                    loadGoods(limitEnd);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The tapped Goods is passed as a Parcelable under the key "ITEM".
                bundle.putParcelable("ITEM",goods.get(position));
                Util_skipPage.startMyFragmentActivity(getActivity(),bundle,GoodsDetailFragment.class.getName());
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible after its views exist, the list reloads from offset
        // 0.
        if (isVisibleToUser && viewInitialized) {
            limitEnd = 0;
            loadGoods(limitEnd);
        }
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    private void loadGoods(final int limitBegin) {
        loading = true;
        OkGo.<String>post(url)//
                .tag(this)//
                .params("limit_begin", limitBegin)//
                .params("limit_num", 10)                           // 这里可以上传参数
                .params("token", AppCommonUtils.getLoacalToken())                           // 这里可以上传参数
                .params("uid", AppCommonUtils.getLoacalId())                           // 这里可以上传参数
                .execute(new BaseStringCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        super.onSuccess(response);
                        loading = false;
                        // The list and next offset sit inside the response's data object, not at
                        // its top level.
                        JSONObject data = JSON.parseObject(response.getString("data"));
                        List<Goods> info = JSON.parseArray(data.getString("list"), Goods.class);
                        // Only a first-page response replaces the old items; later pages append.
                        if (limitBegin == 0) {
                            goods.clear();
                        }
                        // getIntValue gives 0 when limit_end is absent, which stops further bottom
                        // loads.
                        limitEnd = data.getIntValue("limit_end");
                        goods.addAll(info);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On failure only loading resets; goods and limitEnd are kept, so the next
                        // bottom scroll retries.
                        loading = false;
                    }
                });
    }
}
