/*
 * Feeds a RecyclerView of banner images. Each row inflates home_banner and loads the banner's pic
 * into ivBanner through ImageLoader. A tap shows a short toast of the banner title followed by its
 * one-based position. The list is held by reference, so changes to it appear only after the caller
 * notifies the adapter.
 */
package com.bralazo.zhuawawa.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.module.bean.Banner;
import com.bralazo.zhuawawa.utils.ImageLoader;

import java.util.List;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.ViewHolder> {
    private Context mContext;
    private List<Banner> banners;

    public BannerAdapter(Context context, List<Banner> banners) {
        this.banners = banners;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_banner, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The image load uses mContext from the constructor, not the parent view's context.
        ImageLoader.displayImage(mContext, holder.bannerImage, banners.get(position).getPic());
        holder.bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast appends position + 1; for example, tapping the first banner titled
                // Prize shows Prize1.
                ToastUtils.showShort(banners.get(position).getTitle() + (position + 1));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before its data arrives.
        return banners == null ? 0 : banners.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView bannerImage;

        public ViewHolder(View view) {
            super(view);
            bannerImage = (ImageView) view.findViewById(R.id.ivBanner);
        }
    }
}
