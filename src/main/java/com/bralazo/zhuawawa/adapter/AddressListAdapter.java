/*
 * Turns a list of address beans into rows, using one item_address holder per row. Row taps go to a
 * single listener as the tapped position. The caller owns the list and the selected flags: this
 * adapter only reads isSelected and never changes it. So a tick moves only after the caller
 * updates the beans and notifies the adapter.
 */
package com.bralazo.zhuawawa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.intf.OnRecyclerViewItemClickListener;
import com.bralazo.zhuawawa.module.bean.AddressListBean;

import java.util.ArrayList;

/**
 * 收货地址列表：姓名、电话、完整地址，默认地址的标记，选中的一项打勾。
 * Plain list with no header or footer, so each adapter position is the same index in mItems.
 */
public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.ViewHolder> {

    private ArrayList<AddressListBean.DataBean.ListBean> mItems;

    private Context mContext;

    private OnRecyclerViewItemClickListener itemClickListener;

    /**
     * Keeps the caller's list itself, so changes to it appear after a notify call. A null list is
     * allowed and shows no rows.
     */
    public AddressListAdapter(Context context, ArrayList<AddressListBean.DataBean.ListBean> items) {
        mContext = context;
        this.mItems = items;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_address, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        AddressListBean.DataBean.ListBean bean = mItems.get(position);
        holder.addressName.setText(bean.getName());
        holder.addressPhone.setText(bean.getMobile());
        // The four parts are joined with no separator; for example, parts A, B, C and D show as
        // ABCD.
        holder.addressInfo.setText(bean.getProvince() + bean.getCity() + bean.getCounty() + bean.getAddr());
        // def 为 "1" 是默认地址
        holder.addressDefault.setVisibility("1".equals(bean.getDef()) ? View.VISIBLE : View.GONE);
        // Each bind sets both drawables explicitly, so a reused holder never keeps the tick from a
        // different row.
        holder.addressCheck.setImageResource(bean.isSelected() ? R.drawable.address_checked : R.drawable.address_unchecked);

        // The listener is set again on every bind, replacing the old one, because the captured
        // position changes when the holder is reused.
        holder.addressContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before setOnRecyclerViewItemClickListener is ignored. The position passed
                // is the one captured at bind time.
                if (itemClickListener != null) itemClickListener.onRecyclerViewItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mItems == null ? 0 : mItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.address_container)
        LinearLayout addressContainer;
        @Bind(R.id.address_name)
        TextView addressName;
        @Bind(R.id.address_phone)
        TextView addressPhone;
        @Bind(R.id.address_info)
        TextView addressInfo;
        @Bind(R.id.address_default)
        TextView addressDefault;
        @Bind(R.id.address_check)
        ImageView addressCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
