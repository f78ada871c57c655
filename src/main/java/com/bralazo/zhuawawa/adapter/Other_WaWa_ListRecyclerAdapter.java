/*
 * Shows a flat list of ListBean entries, each with a name and a picture loaded by Glide, sized to
 * about half the screen width. There is no header or footer, so adapter positions index mItems
 * directly. onCreateViewHolder inflates item_other_wawa, and onBindViewHolder sets the name, loads
 * the image, resizes the icon and wires the container click to the registered listener.
 */
package com.bralazo.zhuawawa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.intf.OnRecyclerViewItemClickListener;
import com.bralazo.zhuawawa.module.bean.OtherUserInfoBean;
import com.bralazo.zhuawawa.utils.ScreenUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;

public class Other_WaWa_ListRecyclerAdapter extends RecyclerView.Adapter<Other_WaWa_ListRecyclerAdapter.ViewHolder> {

    private ArrayList<OtherUserInfoBean.DataBean.ListBean> mItems;

    private Context mContext;


    private OnRecyclerViewItemClickListener itemClickListener;

    public Other_WaWa_ListRecyclerAdapter(Context context, ArrayList<OtherUserInfoBean.DataBean.ListBean> items) {
        mContext = context;
        this.mItems = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Replaces the constructor's context with the parent's, which the Glide and ScreenUtil
        // calls in onBindViewHolder then use.
        mContext = viewGroup.getContext();
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_other_wawa, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        OtherUserInfoBean.DataBean.ListBean bean = mItems.get(position);
        holder.gameName.setText(bean.getName());
        RequestOptions options = new RequestOptions();
        // Shows the logo mipmap when the image fails to load.
        options.error(R.mipmap.logo);
        Glide.with(mContext).load(bean.getImg()).apply(options).into(holder.gameIcon);
        // Example: a 1080-pixel-wide screen where 20dp is 60 pixels gives 540 - 60 = 480 pixels.
        int width = ScreenUtil.getScreenWidthPixels(mContext)/2 - DensityUtil.dp2px(20);
        //图标宽度约为半屏宽，高宽比3:4
        ViewGroup.LayoutParams params = holder.gameIcon.getLayoutParams();
        // Multiplying before dividing keeps integer precision: 480 * 3 / 4 = 360.
        params.height = width*3/4;
        params.width = width;
        holder.gameIcon.setLayoutParams(params);

        holder.gameContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time; with no listener set, clicks do nothing.
                if (itemClickListener!=null)itemClickListener.onRecyclerViewItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mItems == null ? 0 : mItems.size();
    }
    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.itemClickListener=listener;
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_game_container)
        RelativeLayout gameContainer;
        @Bind(R.id.game_icon)
        RoundedImageView gameIcon;
        @Bind(R.id.item_game_name)
        TextView gameName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }


}
