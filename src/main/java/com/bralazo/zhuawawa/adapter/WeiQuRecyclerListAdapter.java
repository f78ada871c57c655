/*
 * Feeds a RecyclerView with doll records, plus an optional header view and an optional footer
 * view, each of which can be added only once. When a header exists, every record sits one position
 * further down. When a footer exists, it takes the last position. getItemViewType, getItemCount
 * and onBindViewHolder all rely on this position layout. Each record row is styled from its stat
 * code: status text, colour, a greyed or normal avatar, background and checkbox visibility. Stat 3
 * rows also get a tap-to-expand line whose own tap copies the record's remark text. Row taps reach
 * the listener only for stat 1 or 2.
 */
package com.bralazo.zhuawawa.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.github.naturs.logger.Logger;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.intf.OnRecyclerViewItemClickListener;
import com.bralazo.zhuawawa.module.bean.MyWaWaBean;
import com.bralazo.zhuawawa.utils.AppCommonUtils;
import com.bralazo.zhuawawa.utils.ImageLoader;
import com.pelmebex.mylibrary.util.Util_app;

import java.util.ArrayList;

public class WeiQuRecyclerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Kept as passed, so the adapter reads whatever the caller later puts in the list, once the
     * caller notifies the adapter of the change.
     */
    private ArrayList<MyWaWaBean.DataBean.InfoBean> mItems;
    /**
     * May stay null; the row click handler checks for that before calling it.
     */
    private OnRecyclerViewItemClickListener itemClickListener;

    public WeiQuRecyclerListAdapter(Context mContext, ArrayList<MyWaWaBean.DataBean.InfoBean> mItems) {
        this.mContext = mContext;
        this.mItems = mItems;

    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * onCreateViewHolder maps these values to holders: 0 to the stored header view, 1 to the
     * stored footer view, 2 to an inflated record row.
     */
    static final private int TYPE_HEADER = 0;  //头布局
    static final private int TYPE_FOOTER = 1;  //脚布局
    static final private int TYPE_ITEM = 2;    //普通布局

    //获取当前布局的类型
    @Override
    public int getItemViewType(int position) {
        // The header is checked first. With both header and footer and an empty list, the count is
        // 2: position 0 is the header and position 1 the footer. With only a footer and no items,
        // position 0 is the footer.
        if (isHeaderPosition(position)) {
            return TYPE_HEADER;
        } else if (isFooterPosition(position)) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    //初始化布局的View
    private View headerView;
    private View footerView;

    //添加头布局的方法
    public void addHeaderView(View headerView) {
        //保证只被添加一次
        if (haveHeaderView()) {
            // Nothing shown clears headerView, so a second call on the same adapter always throws.
            throw new IllegalStateException("hearview has already exists!");
        } else {
            //避免出现宽度自适应
            headerView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Stored before notifying, so getItemCount already includes the header when
            // RecyclerView reacts to the insert at position 0.
            this.headerView = headerView;

            //有头布局，所以要比以前的position多一个，头布局的position是0
            notifyItemInserted(0);
        }
    }

    //添加脚布局的方法
    public void addFooterView(View footerView) {
        //保证只被添加一次
        if (haveFooterView()) {
            throw new IllegalStateException("footerView has already exists!");
        } else {
            //避免出现宽度自适应
            footerView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Stored before the notify, so getItemCount() - 1 already points at the footer. With 5
            // items and a header the count becomes 7, and the insert is reported at 6.
            this.footerView = footerView;

            //脚布局的position是最后一个
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public boolean haveHeaderView() {
        return headerView != null;
    }

    public boolean haveFooterView() {
        return footerView != null;
    }

    //判断当前的位置是否是头部局的位置（第一个）
    private boolean isHeaderPosition(int position) {
        return haveHeaderView() && position == 0;
    }

    //判断当前的位置是否是脚布局的位置（最后一个）
    private boolean isFooterPosition(int position) {
        // Uses the current count. With 3 items plus header and footer the count is 5, so only
        // position 4 is the footer.
        return haveFooterView() && position == getItemCount() - 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Header and footer holders wrap the stored views as they are. Only record rows are
        // inflated, with attachToRoot false so RecyclerView attaches the row itself.
        if(viewType == TYPE_FOOTER){
            return new WeiQuRecyclerListAdapter.FooterHolder(footerView);
        } else if(viewType == TYPE_HEADER){
            return new WeiQuRecyclerListAdapter.HeaderHolder(headerView);
        }else {
            return new MessageViewHolder(
                    LayoutInflater.from(viewGroup.getContext()).inflate(
                            R.layout.item_record_wq, viewGroup, false
                    )
            );
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Header and footer views carry no record data, so binding stops here.
        if(holder instanceof HeaderHolder||holder instanceof FooterHolder){
            return ;
        }
        final MessageViewHolder messageHolder = (MessageViewHolder) holder;
        // 有头布局时数据下标要减去头布局
        final MyWaWaBean.DataBean.InfoBean info = mItems.get(position - getHeaderViewCount());
        messageHolder.nameText.setText(info.getName());
        messageHolder.timeText.setText(info.getPlay_time());
        Logger.d("doll_id"+info.getDoll_id());
        AppCommonUtils.setNewWaWa(info.getDoll_id());

        // The check is on the string "1", written so a null getRemoteUid simply leaves the box
        // unchecked. Both branches set the state, so a recycled row never keeps an earlier
        // record's tick.
        if ("1".equals(info.getRemoteUid())) {
            messageHolder.selectCheckBox.setChecked(true);
        } else {
            messageHolder.selectCheckBox.setChecked(false);
        }
        // Saturation 0 draws the avatar in grey. Stats 3, 4, 5 and unknown codes apply this
        // filter, while 1, 2 and 8 pass null to clear a grey left on a recycled holder.
        ColorMatrix matrixS = new ColorMatrix();
        matrixS.setSaturation(0);
        ColorMatrixColorFilter filterForImg = new ColorMatrixColorFilter(matrixS);
        // A recycled holder drops what a stat 3 row gave it: the tap, the arrow and the open info line.
        messageHolder.statusText.setOnClickListener(null);
        messageHolder.statusText.setClickable(false);
        messageHolder.statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        messageHolder.statusInfoText.setVisibility(View.GONE);

        // Stats 1, 2 and 8 get the active colour and background with the checkbox shown. Stats 3,
        // 4, 5 and any other code get grey text, the unselected background and a hidden checkbox.
        // Only stat 3 adds the arrow and the tap.
        switch (info.getStat()) {

            case 1:
                messageHolder.selectCheckBox.setVisibility(View.VISIBLE);
                messageHolder.statusText.setText("抓取成功");
                messageHolder.avatarImage.setColorFilter(null);
                messageHolder.statusText.setTextColor(mContext.getResources().getColor(R.color.colorDominant));
                messageHolder.danmuContainer.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ltem_bg));
                break;
            case 2:
                messageHolder.selectCheckBox.setVisibility(View.VISIBLE);
                messageHolder.statusText.setText("获赠送");
                messageHolder.avatarImage.setColorFilter(null);
                messageHolder.statusText.setTextColor(mContext.getResources().getColor(R.color.colorDominant));
                messageHolder.danmuContainer.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ltem_bg));
                break;
            case 3:
                messageHolder.selectCheckBox.setVisibility(View.GONE);
                messageHolder.statusText.setText("已发货");

                messageHolder.statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shang1, 0);
                // Toggles the info line. When it is visible, it is hidden and the arrow returns to
                // shang1. When it is hidden, it shows getRemark2 from the record bound to this row
                // and the arrow switches to xia1.
                messageHolder.statusText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (messageHolder.statusInfoText.getVisibility() == View.VISIBLE) {
                            messageHolder.statusInfoText.setVisibility(View.GONE);
                            messageHolder.statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shang1, 0);
                        } else {
                            messageHolder.statusInfoText.setVisibility(View.VISIBLE);
                            messageHolder.statusInfoText.setText(info.getRemark2());
                            // A new listener replaces the old one on each expand. A collapsed line
                            // is GONE and so cannot be tapped.
                            messageHolder.statusInfoText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Copies the same remark text that is shown in the info line,
                                    // then confirms with a short toast.
                                    Util_app.copyText(mContext,info.getRemark2());
                                    ToastUtils.showShort("运单号已复制");
                                }
                            });
                            messageHolder.statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xia1, 0);
                        }
                    }
                });
                messageHolder.avatarImage.setColorFilter(filterForImg);
                messageHolder.statusText.setTextColor(mContext.getResources().getColor(R.color.color999));
                messageHolder.danmuContainer.setBackground(ContextCompat.getDrawable(mContext, R.drawable.unselect_bg));
                break;
            case 4:
                messageHolder.selectCheckBox.setVisibility(View.GONE);
                messageHolder.statusText.setText("已兑换");
                messageHolder.avatarImage.setColorFilter(filterForImg);
                messageHolder.statusText.setTextColor(mContext.getResources().getColor(R.color.color999));
                messageHolder.danmuContainer.setBackground(ContextCompat.getDrawable(mContext, R.drawable.unselect_bg));
                break;
            case 5:
                messageHolder.selectCheckBox.setVisibility(View.GONE);
                messageHolder.statusText.setText("已赠送");
                messageHolder.avatarImage.setColorFilter(filterForImg);
                messageHolder.statusText.setTextColor(mContext.getResources().getColor(R.color.color999));
                messageHolder.danmuContainer.setBackground(ContextCompat.getDrawable(mContext, R.drawable.unselect_bg));
                break;
            case 8:
                messageHolder.selectCheckBox.setVisibility(View.VISIBLE);
                messageHolder.statusText.setText("已提交邮寄申请");
                messageHolder.avatarImage.setColorFilter(null);
                messageHolder.statusText.setTextColor(mContext.getResources().getColor(R.color.colorDominant));
                messageHolder.danmuContainer.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ltem_bg));
                break;
            default:
                messageHolder.selectCheckBox.setVisibility(View.GONE);
                messageHolder.statusText.setText("其他");
                messageHolder.statusText.setTextColor(mContext.getResources().getColor(R.color.color999));
                messageHolder.avatarImage.setColorFilter(filterForImg);
                messageHolder.danmuContainer.setBackground(ContextCompat.getDrawable(mContext, R.drawable.unselect_bg));
                break;
        }
        // ImageView keeps its color filter when a new image is set, so loading after the switch
        // still shows the grey or normal look chosen above.
        ImageLoader.displayCirleImage(mContext,messageHolder.avatarImage,info.getImg());
        // Replaced on every bind, so a recycled row never fires for its previous record. The
        // position passed on is the adapter position, which still includes the header offset; with
        // a header, mItems index is position - 1.
        messageHolder.danmuContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads stat at tap time from the record captured at bind, so rows of other stats
                // swallow the tap.
                if (info.getStat() == 1 || info.getStat() == 2)
                    if (null != itemClickListener)
                        itemClickListener.onRecyclerViewItemClick(view, position);
            }
        });

    }

    private int getHeaderViewCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        //有头布局或脚布局时，条目数各加1
        int count = (mItems == null) ? 0 : mItems.size();
        if (footerView != null) {
            count += 1;
        }
        if (headerView != null) {
            count += 1;
        }
        return count;
    }

    /**
     * Fields are left non-private so the binder in this package can assign them directly.
     */
    class MessageViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.zq_name)
        TextView nameText;
        @Bind(R.id.zq_avator)
        ImageView avatarImage;
        @Bind(R.id.zq_time)
        TextView timeText;

        @Bind(R.id.checkbox_select)
        CheckBox selectCheckBox;
        @Bind(R.id.tx_status)
        TextView statusText;
        @Bind(R.id.tv_statusInfo)
        TextView statusInfoText;
        @Bind(R.id.item_danmu_container)
        LinearLayout danmuContainer;

        public MessageViewHolder(View view) {
            super(view);
            // Fills all seven fields from this row view. A missing id or wrong view type fails
            // here, when the holder is created.
            ButterKnife.bind(this, view);
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(View itemView) {
            super(itemView);
        }
    }
    class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }
}
