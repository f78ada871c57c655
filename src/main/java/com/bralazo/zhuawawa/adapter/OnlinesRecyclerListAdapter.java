/*
 * Lists online users as rows showing a nickname, an "ID:" line and an avatar loaded through
 * ImageLoader, with an optional single header and footer view. getItemCount adds one row for each
 * extra view, getItemViewType marks position 0 as header and the last position as footer, and
 * onBindViewHolder removes the header offset before reading mItems. Tapping a row's container
 * calls the listener registered through setOnRecyclerViewItemClickListener. Header and footer may
 * each be added once; a second call throws.
 */
package com.bralazo.zhuawawa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.intf.OnRecyclerViewItemClickListener;
import com.bralazo.zhuawawa.module.bean.OnlineBean;
import com.bralazo.zhuawawa.utils.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class OnlinesRecyclerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May stay null; the row click handler checks it before calling.
     */
    private OnRecyclerViewItemClickListener itemClickListener;

    /**
     * Held by reference; null is treated as empty by getItemCount.
     */
    private ArrayList<OnlineBean> mItems;
    private Context mContext;
    private View headerView;
    private View footerView;

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_ITEM = 2;
    public OnlinesRecyclerListAdapter(Context context, ArrayList<OnlineBean> items) {
        this.mContext = context;
        this.mItems = items;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.itemClickListener=listener;
    }
    @Override
    public int getItemViewType(int position) {
        // Example: a header, 2 users and a footer give 4 positions typed header, item, item,
        // footer.
        return isHeaderPosition(position) ? TYPE_HEADER : isFooterPosition(position)? TYPE_FOOTER:TYPE_ITEM;
    }

    public void addHeaderView(View header) {
        if (haveHeaderView()) {
            throw new IllegalStateException("hearview has already exists!");
        } else {
            // MATCH_PARENT and WRAP_CONTENT, so the header takes the full list
            // width.
            header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            headerView = header;
            // Announces the header at position 0, which moves every user row down by one.
            notifyItemInserted(0);
        }
    }

    public void addFooterView(View foot) {
        if (haveFooterView()) {
            throw new IllegalStateException("footerView has already exists!");
        } else {
            foot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            footerView = foot;
            // The footer is already counted by getItemCount here, so the last index is the one
            // inserted.
            notifyItemInserted(getItemCount()-1);
        }
    }
    public boolean haveHeaderView() {
        return headerView != null;
    }

    public boolean haveFooterView() {
        return footerView != null;
    }
    /*该View是否是headerView*/
    private boolean isHeaderPosition(int pos) {
        return haveHeaderView() && pos == 0;
    }

    /*该View是否是footView*/
    private boolean isFooterPosition(int pos) {
        // Footer position follows getItemCount, so it shifts whenever the list size changes.
        return haveFooterView() && pos == (getItemCount() - 1);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /*判断ViewType 返回不同的ViewHolder*/
        return viewType == TYPE_FOOTER ? new FooterHolder(footerView) : viewType == TYPE_HEADER ?  new HeaderHolder(headerView): new MessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_onlines, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        /*headView和footView不用绑定数据*/
        if (holder instanceof HeaderHolder || holder instanceof FooterHolder) return;
        MessageViewHolder hold = (MessageViewHolder) holder;
        // Example: with a header, position 2 reads mItems.get(1).
        OnlineBean bean = mItems.get(position - (haveHeaderView() ? 1 : 0));
        // Prefixing "ID:" builds a String, so the id is shown as text whatever its type.
        hold.onlinesId.setText("ID:"+bean.getId()) ;
        hold.onlinesName.setText(bean.getUser_nicename());
        // Called on every bind, so a recycled row gets the new user's avatar requested again.
        ImageLoader.displayImage(mContext, hold.avatarImage, bean.getAvatar());
        // A new listener replaces the old one on each bind, so a recycled container reports the
        // position of its latest bind.
        hold.onlinesContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reported position is the adapter position, which includes the header row
                // when one exists, so with a header the first user is reported as position 1.
                if (itemClickListener != null) itemClickListener.onRecyclerViewItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        int itemCount = (this.mItems == null ? 0 : this.mItems.size());
        if (footerView != null) itemCount += 1;
        if (headerView != null) itemCount += 1;
        return itemCount;
    }

    /*获得headView的数量*/
    private int getHeaderViewCount() {
        return headerView == null ? 0 : 1;
    }


    /**
     * Row holder for item_onlines; ButterKnife.bind fills its four fields through the matching
     * ViewBinder.
     */
    class MessageViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.onlines_lly)
        LinearLayout onlinesContainer;
        @Bind(R.id.onlines_name)
        TextView onlinesName;
        @Bind(R.id.onlines_id)
        TextView onlinesId;
        @Bind(R.id.onlines_avater_iv)
        CircleImageView avatarImage;

        public MessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    class HeaderHolder extends RecyclerView.ViewHolder {

        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }
    class FooterHolder extends RecyclerView.ViewHolder {

        public FooterHolder(View itemView) {
            super(itemView);
        }
    }
}
