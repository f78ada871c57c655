/*
 * Shows Games rows in a RecyclerView. onCreateViewHolder inflates item_game and the ViewHolder
 * constructor binds its five views; onBindViewHolder then fills the name, price, status badge and
 * image from the list entry at the same position. The list is the caller's own object, held by
 * reference. The context used by Glide is refreshed from the parent on every holder creation. A
 * click on a row's container reaches the listener given to setOnRecyclerViewItemClickListener,
 * with the position captured at bind time.
 */
package com.bralazo.zhuawawa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.intf.OnRecyclerViewItemClickListener;
import com.bralazo.zhuawawa.module.bean.Games;

import java.util.ArrayList;

/**
 * 首页房间（娃娃机）列表：图片、名称、每局价格和房间状态。
 * Plain list with no header or footer, so each adapter position is the same index in mItems.
 */
public class GameListRecyclerAdapter extends RecyclerView.Adapter<GameListRecyclerAdapter.ViewHolder> {

    /**
     * Kept by reference, so the caller's later changes to this list show up once the adapter is
     * notified.
     */
    private ArrayList<Games> mItems;

    private Context mContext;

    private OnRecyclerViewItemClickListener itemClickListener;

    public GameListRecyclerAdapter(Context context, ArrayList<Games> games) {
        mContext = context;
        this.mItems = games;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The adapter may be made before its fragment has an activity, so the parent's context is used.
        mContext = viewGroup.getContext();
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_game, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Games bean = mItems.get(position);
        holder.gameName.setText(bean.getName());
        // The price string is shown as is with the per-play suffix, so a price of "10" reads
        // 10币/次.
        holder.gamePrice.setText(bean.getPrice() + "币/次");
        // 0 空闲，1 游戏中
        if ("1".equals(bean.getStatus())) {
            holder.gameStatus.setText("游戏中");
            holder.gameStatus.setBackgroundResource(R.drawable.home_status_busy);
        } else {
            holder.gameStatus.setText("空闲中");
            holder.gameStatus.setBackgroundResource(R.drawable.home_status_free);
        }
        // When the load fails, Glide shows the logo in place of the game image.
        RequestOptions options = new RequestOptions();
        options.error(R.mipmap.logo);
        Glide.with(mContext).load(bean.getImg()).apply(options).into(holder.gameIcon);

        holder.gameContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read when the click happens, so a listener set after rows
                // are bound still receives clicks; with none set, clicks do nothing.
                if (itemClickListener != null) itemClickListener.onRecyclerViewItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked to read from it.
        return mItems == null ? 0 : mItems.size();
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_game_container)
        RelativeLayout gameContainer;
        @Bind(R.id.game_icon)
        ImageView gameIcon;
        @Bind(R.id.item_game_name)
        TextView gameName;
        @Bind(R.id.item_game_price)
        TextView gamePrice;
        @Bind(R.id.item_game_status)
        TextView gameStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
