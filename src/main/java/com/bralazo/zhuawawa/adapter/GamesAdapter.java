/*
 * Fills each item_game cell from one Games. BaseQuickAdapter inflates the layout and calls convert
 * for each bound row, which sets the name, the price with the 币/次 suffix ("10" shows 10币/次) and
 * the image through ImageLoader.
 */
package com.bralazo.zhuawawa.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.module.bean.Games;
import com.bralazo.zhuawawa.utils.ImageLoader;

/**
 * 房间（娃娃机）格子：图片、名称和每局价格。PointGardenFragment 的列表用它显示解析出的 Games。
 */
public class GamesAdapter extends BaseQuickAdapter<Games, BaseViewHolder> {

    public GamesAdapter() {
        super(R.layout.item_game);
    }

    @Override
    protected void convert(BaseViewHolder helper, Games item) {
        helper.setText(R.id.item_game_name, item.getName());
        helper.setText(R.id.item_game_price, item.getPrice() + "币/次");
        // The row view's own context is passed, so the adapter needs none of its own.
        ImageLoader.displayImage(helper.itemView.getContext(), (ImageView) helper.getView(R.id.game_icon), item.getImg());
    }
}
