/*
 * Shows a list of DanmuMessage rows, each with user name, content and uid, with an optional single
 * header view and footer view around them. getItemCount adds one row for each extra view, and
 * getItemViewType marks position 0 as header and the last position as footer. onCreateViewHolder
 * wraps the stored header or footer view or inflates item_info, and onBindViewHolder shifts the
 * position by the header count to index mItems. Header and footer can each be added once; a second
 * call throws. Binding a row also passes the message id to AppCommonUtils.setMaxMessage.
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
import com.bralazo.zhuawawa.model.DanmuMessage;
import com.bralazo.zhuawawa.utils.AppCommonUtils;

import java.util.ArrayList;

public class InfoRecyclerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnRecyclerViewItemClickListener itemClickListener;

    /**
     * Kept by reference from the constructor; a null list counts as zero items in getItemCount.
     */
    private ArrayList<DanmuMessage> mItems;
    private Context mContext;
    private View headerView;
    private View footerView;

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_ITEM = 2;
    public InfoRecyclerListAdapter(Context context, ArrayList<DanmuMessage> items) {
        this.mContext = context;
        this.mItems = items;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.itemClickListener=listener;
    }
    @Override
    public int getItemViewType(int position) {
        // Header is tested first, so with a header and footer but no items, position 0 is header
        // and 1 is footer; with only a footer and no items, position 0 is the footer.
        return isHeaderPosition(position) ? TYPE_HEADER : isFooterPosition(position)? TYPE_FOOTER:TYPE_ITEM;
    }

    public void addHeaderView(View header) {
        if (haveHeaderView()) {
            throw new IllegalStateException("hearview has already exists!");
        } else {
            // MATCH_PARENT width and WRAP_CONTENT height, so the header spans the
            // full list width.
            header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            headerView = header;
            notifyItemInserted(0);
        }
    }

    public void addFooterView(View foot) {
        if (haveFooterView()) {
            throw new IllegalStateException("footerView has already exists!");
        } else {
            foot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            footerView = foot;
            // footerView is set before this call, so getItemCount already includes it and its last
            // index is the new footer's position, e.g. 3 items plus a header gives 5 rows and
            // inserts at 4.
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
        // Relies on getItemCount, so the footer's position moves whenever mItems grows or shrinks.
        return haveFooterView() && pos == (getItemCount() - 1);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /*判断ViewType 返回不同的ViewHolder*/
        return viewType == TYPE_FOOTER ? new FooterHolder(footerView) : viewType == TYPE_HEADER ?  new HeaderHolder(headerView): new MessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        /*headView和footView不用绑定数据*/
        if (holder instanceof HeaderHolder || holder instanceof FooterHolder) return;
        MessageViewHolder hold = (MessageViewHolder) holder;
        // Example: with a header and 3 messages, positions 1 to 3 map to mItems indices 0 to 2.
        DanmuMessage bean = mItems.get(position - getHeaderViewCount());
        hold.coinName.setText(bean.getUserName());
        hold.coinResult.setText(bean.getMessageContent());
        hold.coinTime.setText(bean.getUid());


        // Runs on each bind, including rebinds when rows scroll back into view, with the id of the
        // message just shown.
        AppCommonUtils.setMaxMessage(bean.getId());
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
     * Row holder for item_info; its four fields are filled by ButterKnife.bind through the
     * matching ViewBinder.
     */
    class MessageViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_danmu_container)
        LinearLayout danmuContainer;
        @Bind(R.id.coin_name)
        TextView coinName;
        @Bind(R.id.coin_result)
        TextView coinResult;
        @Bind(R.id.coin_time)
        TextView coinTime;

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
