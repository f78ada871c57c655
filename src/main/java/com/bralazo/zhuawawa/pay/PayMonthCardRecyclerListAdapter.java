/*
 * Shows month-card pay options in a RecyclerView, with at most one header before the cards and at
 * most one footer after them. getItemCount adds one slot for each header or footer that is
 * present, and getItemViewType maps each position to header, footer or card. onCreateViewHolder
 * wraps the stored header or footer view, or inflates a card row. onBindViewHolder fills card rows
 * from the shared list and highlights each card whose if_check flag is "1". setCheck and
 * setAllNoCheck rewrite those flags and redraw every row, and a click on a card goes to the
 * registered listener with its position.
 */
package com.bralazo.zhuawawa.pay;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.intf.OnRecyclerViewItemClickListener;
import com.bralazo.zhuawawa.module.bean.V2PayBean;
import com.bralazo.zhuawawa.utils.ImageLoader;

import java.util.ArrayList;

public class PayMonthCardRecyclerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The adapter keeps the caller's list by reference, so setCheck and setAllNoCheck change the
     * caller's card objects in place.
     */
    private ArrayList<V2PayBean.DataBean.CardBean> mItems;
    private View headerView, footerView;
    private OnRecyclerViewItemClickListener itemClickListener;

    private static final int VIEW_TYPE_HEADER = 0; //头布局类型
    private static final int VIEW_TYPE_FOOTER = 1; //脚布局类型
    private static final int VIEW_TYPE_ITEM = 2; //内容布局类型


    public PayMonthCardRecyclerListAdapter(Context mContext, ArrayList<V2PayBean.DataBean.CardBean> mItems) {
        this.mContext = mContext;
        this.mItems = mItems;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemViewType(final int position) {
        // With a header, a footer and three cards the count is 5: position 0 is the header, 4 is
        // the footer, and 1 to 3 are cards.
        if (isHeaderPosition(position)) {
            return VIEW_TYPE_HEADER;
        }
        if (isFooterPosition(position)) {
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_ITEM;
    }

    /**
     * 添加一个Header
     *
     * @param headerView header的View
     */
    public void addHeaderView(View headerView) {

        // Only one header is allowed, so a second call throws instead of replacing the first.
        if (haveHeaderView()) {
            throw (new IllegalStateException("hearview has already exists!"));
        } else {
            //避免出现宽度自适应
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The header spans the full width and is only as tall as its content.
            headerView.setLayoutParams(params);

            this.headerView = headerView;
            // The header always takes the first slot.
            notifyItemInserted(0);
        }
    }

    /**
     * 添加一个Footer
     *
     * @param footerView Footer的View
     */
    public void addFooterView(View footerView) {

        if (haveFooterView()) {
            throw (new IllegalStateException("footerView has already exists!"));
        } else {
            //避免出现宽度自适应
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            footerView.setLayoutParams(params);

            this.footerView = footerView;
            // getItemCount already counts the new footer, so getItemCount() - 1 is the footer's
            // own slot.
            notifyItemInserted(getItemCount() - 1);

        }
    }

    /**
     * 是否已有Header
     */
    public boolean haveHeaderView() {
        return headerView != null;
    }

    /**
     * 是否已有Footer
     */
    public boolean haveFooterView() {
        return footerView != null;
    }

    /**
     * 判断当前item是否是HeadView
     */
    private boolean isHeaderPosition(int position) {
        return haveHeaderView() && position == 0;
    }

    /**
     * 判断当前item是否是FooterView
     */
    private boolean isFooterPosition(int position) {
        // The footer position depends on getItemCount, so it moves whenever cards or a header are
        // added.
        return haveFooterView() && position == getItemCount() - 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER) {//脚部View
            // The same stored view is wrapped each time, so only one header instance and one
            // footer instance ever exist.
            return new FooterHolder(footerView);
        } else if (viewType == VIEW_TYPE_HEADER) {//头部View
            return new HeaderHolder(headerView);
        } else {
            return new MessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_paycard, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewholder, final int position) {
        if (!(viewholder instanceof HeaderHolder) && !(viewholder instanceof FooterHolder)) {
            final MessageViewHolder messageHolder = (MessageViewHolder) viewholder;
            final V2PayBean.DataBean.CardBean bean = mItems.get(position);
            messageHolder.tvName.setText(bean.getText());
            ImageLoader.displayImage(mContext,messageHolder.image,bean.getImg());
            // Only the exact string "1" marks a card as selected; any other value, null included,
            // gets the plain background and dark text.
            if ("1".equals(bean.getIf_check())) {
                messageHolder.payMethodContainer.setBackgroundResource(R.drawable.bg_select);
                messageHolder.tvName.setTextColor(mContext.getResources().getColor(R.color.colorDominant));
            } else {
                messageHolder.payMethodContainer.setBackgroundResource(R.drawable.bg_transle);
                messageHolder.tvName.setTextColor(mContext.getResources().getColor(R.color.color333));
            }
            // The listener field is read when the click happens, so a listener set after binding
            // still gets clicks; the position passed is the one captured at bind time.
            messageHolder.payMethodContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onRecyclerViewItemClick(v, position);
                    }
                }
            });
        }
    }

    public void setAllNoCheck() {
        for (int i = 0; i < mItems.size(); i++) {
            mItems.get(i).setIf_check("0");
        }
        // A full refresh is used because any row's flag may have changed.
        notifyDataSetChanged();
    }

    public void setCheck(int position) {
        // All flags are cleared first, so after this call at most one card is selected.
        for (int i = 0; i < mItems.size(); i++) {
            mItems.get(i).setIf_check("0");
        }
        // A position outside the list makes ArrayList.get throw after the flags have already been
        // cleared.
        V2PayBean.DataBean.CardBean bean = mItems.get(position);
        bean.setIf_check("1");
        mItems.set(position, bean);
        notifyDataSetChanged();
    }

    /**
     * 类名：MessageViewHolder
     * 描述：列表项
     */
    class MessageViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ivImag)
        ImageView image;
        @Bind(R.id.tvName)
        TextView tvName;
        @Bind(R.id.item_payMethod_container)
        FrameLayout payMethodContainer;

        public MessageViewHolder(View itemview) {
            super(itemview);
            // Fills the @Bind fields through the generated ViewBinder for this class.
            ButterKnife.bind(this, itemview);
        }
    }

    /**
     * 类名：FooterHolder
     * 描述：底部显示
     */
    class FooterHolder extends RecyclerView.ViewHolder {

        public FooterHolder(View view) {
            super(view);
        }
    }

    /**
     * 类名：HeaderHolder
     * 描述：头部显示
     */
    class HeaderHolder extends RecyclerView.ViewHolder {

        public HeaderHolder(View view) {
            super(view);
        }
    }

    private int getHeaderViewCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero cards. For example, a header, no footer and two cards give 3.
        int count = (mItems == null ? 0 : mItems.size());
        if (footerView != null) {
            count++;
        }
        if (headerView != null) {
            count++;
        }
        return count;
    }
}
