/*
 * Fills each item_goods cell from one Goods in convert: the name, the score price with 积分 appended
 * (500 shows 500积分), the cash price after ¥, and the first thumbnail.
 */
package com.bralazo.zhuawawa.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.module.bean.Goods;
import com.bralazo.zhuawawa.utils.ImageLoader;

/**
 * 积分乐园商品格子：首图、名称、所需积分和价格。
 */
public class GoodsAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {

    public GoodsAdapter() {
        super(R.layout.item_goods);
    }

    @Override
    protected void convert(BaseViewHolder helper, Goods item) {
        helper.setText(R.id.goods_name, item.name);
        helper.setText(R.id.goods_score, item.price_score + "积分");
        helper.setText(R.id.goods_price, "¥" + item.price_src);
        ImageView goodsImage = helper.getView(R.id.goods_image);
        // A null or empty thumb list sets the logo directly, so a recycled cell never keeps the
        // image of the goods it showed before.
        if (item.thumb != null && item.thumb.size() > 0) {
            ImageLoader.displayImage(helper.itemView.getContext(), goodsImage, item.thumb.get(0));
        } else {
            goodsImage.setImageResource(R.mipmap.logo);
        }
    }
}
