/*
 * Shows DanmuMessage entries as single styled lines, the name followed by a colon and then the
 * content, in two colors, with an optional single header and footer view. getItemCount adds a row
 * for each extra view, getItemViewType tags position 0 as header and the last position as footer,
 * and onBindViewHolder subtracts the header row before indexing mItems. onCreateViewHolder reuses
 * the stored header or footer view and inflates item_message for every other row. Adding a header
 * or footer twice throws IllegalStateException.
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

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.intf.OnRecyclerViewItemClickListener;
import com.bralazo.zhuawawa.model.DanmuMessage;

import java.util.ArrayList;

public class MessageRecyclerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnRecyclerViewItemClickListener itemClickListener;

    /**
     * Kept by reference; a null list gives a count of only the header and footer rows.
     */
    private ArrayList<DanmuMessage> mItems;
    private Context mContext;
    private View headerView;
    private View footerView;

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_ITEM = 2;
    public MessageRecyclerListAdapter(Context context, ArrayList<DanmuMessage> items) {
        this.mContext = context;
        this.mItems = items;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.itemClickListener=listener;
    }
    @Override
    public int getItemViewType(int position) {
        // Header wins over footer at position 0; with a footer and no messages, position 0 is the
        // footer.
        return isHeaderPosition(position) ? TYPE_HEADER : isFooterPosition(position)? TYPE_FOOTER:TYPE_ITEM;
    }

    public void addHeaderView(View header) {
        if (haveHeaderView()) {
            throw new IllegalStateException("hearview has already exists!");
        } else {
            // MATCH_PARENT width and WRAP_CONTENT height, so the header fills the
            // list width.
            header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            headerView = header;
            // Tells the RecyclerView that the header row appears at position 0, which shifts every
            // message row down by one.
            notifyItemInserted(0);
        }
    }

    public void addFooterView(View foot) {
        if (haveFooterView()) {
            throw new IllegalStateException("footerView has already exists!");
        } else {
            foot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            footerView = foot;
            // getItemCount already counts the new footer here, so getItemCount()-1 is its
            // position, e.g. 4 messages and no header gives position 4.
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
        // The footer is always the last adapter position, so it moves as mItems changes size.
        return haveFooterView() && pos == (getItemCount() - 1);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /*判断ViewType 返回不同的ViewHolder*/
        return viewType == TYPE_FOOTER ? new FooterHolder(footerView) : viewType == TYPE_HEADER ?  new HeaderHolder(headerView): new MessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        /*headView和footView不用绑定数据*/
        if (holder instanceof HeaderHolder || holder instanceof FooterHolder) return;
        MessageViewHolder hold = (MessageViewHolder) holder;
        // Example: with a header, position 1 reads mItems.get(0); without one it reads
        // mItems.get(1).
        DanmuMessage bean = mItems.get(position - (haveHeaderView() ? 1 : 0));
        // Rows with a blank or whitespace-only name or content stay empty, also in a recycled holder.
        hold.messageContent.setText("");
        if (StringUtils.isTrimEmpty(bean.getUserName())) return;
        if (StringUtils.isTrimEmpty(bean.getMessageContent())) return;
        // SpanUtils styles the text appended just before each setForegroundColor call, so the name
        // with its colon and the content each get their own color.
        SpanUtils utils = new SpanUtils();
        // Example: name "user1" and content "hi" give "user1:hi", with no space after the colon.
        utils.append(bean.getUserName()+":");
        utils.setForegroundColor(mContext.getResources().getColor(R.color.colorMainBack));
        utils.append(bean.getMessageContent());
        utils.setForegroundColor(mContext.getResources().getColor(R.color.colorPrimary));
        // create builds the styled text from all appended segments, so it has to run after the
        // last append and color call.
        hold.messageContent.setText(utils.create());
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
     * Row holder for item_message; ButterKnife.bind fills both fields through the matching
     * ViewBinder.
     */
    class MessageViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_danmu_container)
        RelativeLayout danmuContainer;
        @Bind(R.id.message_content)
        TextView messageContent;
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
