/*
 * Shows the coin packages in a RecyclerView. Each row shows the coin count, the price and an
 * optional memo, and the row style follows the item's if_check flag. The adapter works directly on
 * the caller's list: setCheck and setAllNoCheck rewrite if_check in place, then redraw every row.
 * A row click is passed to the registered listener with its position.
 */
package com.bralazo.zhuawawa.pay;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.intf.OnRecyclerViewItemClickListener;
import com.bralazo.zhuawawa.module.bean.V2PayBean;

import java.util.ArrayList;

/**
 * 乐币套餐列表：乐币数、价格和附言；if_check 为 "1" 的一项画成选中。
 * Plain list with no header or footer, so each adapter position is the same index in mItems.
 */
public class PayListRecyclerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The caller's own list, not a copy. Edits made through setCheck are visible to the caller as
     * well.
     */
    private ArrayList<V2PayBean.DataBean.CoinsBean> mItems;
    private OnRecyclerViewItemClickListener itemClickListener;

    public PayListRecyclerListAdapter(Context mContext, ArrayList<V2PayBean.DataBean.CoinsBean> mItems) {
        this.mContext = mContext;
        this.mItems = mItems;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while the
        // parent's layout params still apply.
        return new MessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_paycoin, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewholder, final int position) {
        final MessageViewHolder messageHolder = (MessageViewHolder) viewholder;
        final V2PayBean.DataBean.CoinsBean bean = mItems.get(position);
        messageHolder.coinNum.setText(bean.getDiamond_num() + "乐币");
        messageHolder.coinMoney.setText("¥" + bean.getMoney());
        messageHolder.coinMemo.setText(bean.getMemo());
        // Hidden when the memo is null or "", so rows without a bonus note take no space for it.
        messageHolder.coinMemo.setVisibility(TextUtils.isEmpty(bean.getMemo()) ? View.GONE : View.VISIBLE);
        // Only "1" marks the selected package.
        if ("1".equals(bean.getIf_check())) {
            messageHolder.payCoinContainer.setBackgroundResource(R.drawable.bg_select);
            messageHolder.coinNum.setTextColor(mContext.getResources().getColor(R.color.colorDominant));
        } else {
            messageHolder.payCoinContainer.setBackgroundResource(R.drawable.bg_transle);
            messageHolder.coinNum.setTextColor(mContext.getResources().getColor(R.color.color333));
        }
        // The click reports the position captured at bind time. This stays correct because every
        // change in this adapter goes through notifyDataSetChanged, which rebinds each row.
        messageHolder.payCoinContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onRecyclerViewItemClick(v, position);
                }
            }
        });
    }

    /**
     * Clears the selection from every package, so no row is drawn as selected after the redraw.
     */
    public void setAllNoCheck() {
        for (int i = 0; i < mItems.size(); i++) {
            mItems.get(i).setIf_check("0");
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps a single selection: all packages are cleared, then only the one at this index is marked.
     */
    public void setCheck(int position) {
        for (int i = 0; i < mItems.size(); i++) {
            mItems.get(i).setIf_check("0");
        }
        // A position outside 0 to size-1 throws before any redraw, but the loop above has already
        // cleared every flag.
        mItems.get(position).setIf_check("1");
        notifyDataSetChanged();
    }

    /**
     * 类名：MessageViewHolder
     * 描述：列表项
     */
    class MessageViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_payCoin_container)
        FrameLayout payCoinContainer;
        @Bind(R.id.coin_num)
        TextView coinNum;
        @Bind(R.id.coin_money)
        TextView coinMoney;
        @Bind(R.id.coin_memo)
        TextView coinMemo;

        public MessageViewHolder(View itemview) {
            super(itemview);
            // Fills the four @Bind fields through the matching ViewBinder, so they are set before
            // onBindViewHolder uses them.
            ButterKnife.bind(this, itemview);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return mItems == null ? 0 : mItems.size();
    }
}
