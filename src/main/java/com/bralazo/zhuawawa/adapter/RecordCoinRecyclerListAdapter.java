/*
 * Lists RecordCoinBean.InfoBean rows. Each holder inflates item_record_coin and binds its three
 * TextViews, and onBindViewHolder copies the remark, money and add time of the entry at the same
 * position as plain text. The list is the caller's object, held by reference.
 */
package com.bralazo.zhuawawa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.module.bean.RecordCoinBean;

import java.util.ArrayList;

/**
 * 乐币记录：事由、变动的乐币和时间，一条一行。
 * Plain list with no header or footer, so each adapter position is the same index in mItems.
 */
public class RecordCoinRecyclerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<RecordCoinBean.InfoBean> mItems;
    private Context mContext;

    public RecordCoinRecyclerListAdapter(Context context, ArrayList<RecordCoinBean.InfoBean> items) {
        this.mContext = context;
        this.mItems = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored one, and attaches to the
        // parent only for its layout params.
        return new MessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_coin, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MessageViewHolder.
        MessageViewHolder hold = (MessageViewHolder) holder;
        RecordCoinBean.InfoBean bean = mItems.get(position);
        hold.coinName.setText(bean.getRemark());
        // The money value is shown exactly as returned, with no sign or unit added.
        hold.coinResult.setText(bean.getMoney());
        hold.coinTime.setText(bean.getAddtime());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no bind ever reads from it.
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * Being a non-static inner class, each holder keeps a reference to its adapter.
     */
    class MessageViewHolder extends RecyclerView.ViewHolder {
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
}
