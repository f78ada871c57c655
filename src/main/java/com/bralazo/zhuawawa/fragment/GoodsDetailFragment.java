/*
 * Shows one goods item and leads on to ordering it. The item comes either as a Goods Parcelable
 * under "ITEM" in extras or, when a non-empty "id" is present, from a POST. That request's "data"
 * is parsed into Goods, written back under "ITEM" and then shown. initData must read both keys
 * before loadData runs, and initViews must have bound the views before showGoods writes to them.
 * The bottom button hands the same extras to OrderConfirmFragment for a logged-in user and opens
 * LoginActivity otherwise.
 */
package com.bralazo.zhuawawa.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.activity.LoginActivity;
import com.bralazo.zhuawawa.base.json.BaseStringCallback;
import com.bralazo.zhuawawa.module.bean.Goods;
import com.bralazo.zhuawawa.utils.AppCommonUtils;
import com.bralazo.zhuawawa.utils.ImageLoader;
import com.bralazo.zhuawawa.widget.BarClickListener;
import com.bralazo.zhuawawa.widget.BarView2;
import com.lzy.okgo.OkGo;
import com.pelmebex.mylibrary.base.BaseFragment;
import com.pelmebex.mylibrary.util.Util_Spannable;

public class GoodsDetailFragment extends BaseFragment {


    BarView2 barView;
    ImageView goodsImage;
    ImageView goodsInfoImage;
    TextView goodsName;

    TextView priceInfo;

    TextView jifenInfo;

    TextView priceInfo1;
    TextView jifenInfo1;

    TextView marketPrice;

    TextView bottomRightButton;
    Goods goods;
    String goodsId;

    /**
     * The bundle becomes the arguments. It needs a Goods under "ITEM" or a non-empty "id";
     * otherwise showGoods gets null and the page stays empty.
     */
    public static GoodsDetailFragment newInstance(Bundle bundle) {
        GoodsDetailFragment fragment = new GoodsDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_bottomRight:
                // Opened by id, the goods are there only once the request has answered.
                if (extras.getParcelable("ITEM") == null) {
                    break;
                }
                // The login check uses the locally stored user info. extras is passed on whole, so
                // the order screen reads the same "ITEM", including one stored by the fetch.
                if (AppCommonUtils.getLoacalUserInfo() != null) {
                    start(OrderConfirmFragment.newInstance(extras));
                } else {
                    ActivityUtils.startActivity(LoginActivity.class);

                }


                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_detail;
    }

    @Override
    public void initViews(View view) {
        barView = (BarView2) view.findViewById(R.id.barView);
        goodsImage = (ImageView) view.findViewById(R.id.img_goods);
        goodsInfoImage = (ImageView) view.findViewById(R.id.img_goodsInfo);
        goodsName = (TextView) view.findViewById(R.id.tv_goods_name);
        priceInfo = (TextView) view.findViewById(R.id.tv_price_info);
        jifenInfo = (TextView) view.findViewById(R.id.tv_jifen_info);
        priceInfo1 = (TextView) view.findViewById(R.id.tv_price_info1);
        jifenInfo1 = (TextView) view.findViewById(R.id.tv_jifen_info1);
        marketPrice = (TextView) view.findViewById(R.id.tv_goodsMarketPrice);
        bottomRightButton = (TextView) view.findViewById(R.id.tv_bottomRight);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        goods = extras.getParcelable("ITEM");
        goodsId = extras.getString("id");
    }

    @Override
    public void loadData() {
        super.loadData();
        if (TextUtils.isEmpty(goodsId)) {
            showGoods(goods);
        } else {
            // The tag ties the request to this fragment for OkGo's cancel-by-tag. Only onSuccess
            // is overridden, so a failed request shows nothing and leaves "ITEM" as it was; if it
            // was absent, the buy button keeps doing nothing.
            OkGo.<String>post("http://api.example//Api/goods/view").tag(this).params("id", goodsId).execute(new BaseStringCallback() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    super.onSuccess(jsonObject);
                    Goods goods = JSON.parseObject(jsonObject.getString("data"), Goods.class);
                    // Storing the parsed goods back is what lets onClick pass its guard and what
                    // lets OrderConfirmFragment.initData find the item.
                    extras.putParcelable("ITEM", goods);
                    showGoods(goods);
                }
            });
        }

    }

    @Override
    public void setViews(View view) {

        barView.setBarTitleNameImg(R.drawable.goods_detail);
        barView.setBarOnClickListener(new BarClickListener() {
            @Override
            public void backOnClick() {
                getActivity().onBackPressed();
            }

            @Override
            public void customOnClick() {

            }
        });
        bottomRightButton.setOnClickListener(this);
    }

    private void showGoods(Goods goods) {
        if (goods != null) {

            // Appending "" turns each value into text so the CharSequence overload of setText is
            // used. The price and score pair is written into both label sets.
            priceInfo.setText(goods.price_src + "");
            jifenInfo.setText(goods.price_score + "");
            priceInfo1.setText(goods.price_src + "");
            jifenInfo1.setText(goods.price_score + "");
            goodsName.setText(goods.name);


            marketPrice.setText(Util_Spannable.setTextStrikethrough("直购价：" + goods.origi_price + "元"));
            // goods.thumb must hold at least one entry; only the first is shown. Passing true to
            // DrawableImageViewTarget makes it wait for the view's layout before sizing the load.
            ImageLoader.displayImage(getActivity(), goodsImage, goods.thumb.get(0));
            Glide.with(this).load(goods.smeta).into(new DrawableImageViewTarget(goodsInfoImage, true));
        }
    }
}
