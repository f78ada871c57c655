/*
 * Feeds a RecyclerView with DanmuMessage rows, optionally preceded by one header view and followed
 * by one footer view. Adapter positions put the header (if any) at 0, then the list items, then
 * the footer (if any) last. getItemCount, getItemViewType and onBindViewHolder all derive from
 * that layout and must stay consistent. onCreateViewHolder wraps the stored header or footer view
 * or inflates item_record_zj, and onBindViewHolder fills item rows only.
 */
package com.bralazo.zhuawawa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.intf.OnRecyclerViewItemClickListener;
import com.bralazo.zhuawawa.model.DanmuMessage;
import com.bralazo.zhuawawa.utils.ImageLoader;

import java.util.ArrayList;

public class RecordZjRecyclerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private static final int TYPE_HEADER	= 0;
	private static final int TYPE_FOOTER	= 1;
	private static final int TYPE_ITEM	= 2;

	/**
	 * Null means no header or footer; the single stored View is handed to its holder as is.
	 */
	private View headerView = null;
	private View footerView = null;

	private OnRecyclerViewItemClickListener itemClickListener = null;
	private Context						 mContext	  = null;
	/**
	 * Holds the reference passed in, not a copy; null is counted as zero items.
	 */
	private ArrayList<DanmuMessage>		 mItems		  = null;

	public RecordZjRecyclerListAdapter(Context mContext, ArrayList<DanmuMessage> items){
		this.mContext  = mContext;
		this.mItems	   = items;
	}

	public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener itemClickListener){
		this.itemClickListener  = itemClickListener;
	}

	@Override
	public int getItemViewType(int position) {
		// Header is tested first: with a header, a footer and three items the count is 5, so
		// position 0 is the header, 4 is the footer and 1 to 3 are items.
		return isHeaderPosition(position)?TYPE_HEADER:isFooterPosition(position)?TYPE_FOOTER:TYPE_ITEM;
	}

	public void addHeaderView(View view){
		if (haveHeaderView()){
			// Only one header is allowed; a second call throws instead of replacing it.
			throw new IllegalStateException("hearview has already exists!");
		}else{
			// MATCH_PARENT and WRAP_CONTENT, so the header spans the list width and
			// keeps its own height.
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			headerView  = view;
			notifyItemInserted(0);
		}
	}

	public void addFooterView(View view){
		if (haveFooterView()){
			throw new IllegalStateException("footerView has already exists!");
		}else{
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			footerView  = view;
			// Runs after footerView is set, so getItemCount already includes the footer: with
			// three items and no header the count is 4 and the footer is inserted at 3.
			notifyItemInserted(getItemCount() - 1);
		}
	}

	public boolean haveHeaderView(){
		return headerView != null;
	}

	public boolean haveFooterView(){
		return footerView != null;
	}

	private boolean isHeaderPosition(int position){
		return haveHeaderView() && position == 0;
	}

	private boolean isFooterPosition(int position){
		return haveFooterView() && position == getItemCount() - 1;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return  viewType == TYPE_FOOTER?new FooterHolder(footerView):viewType == TYPE_HEADER?new HeaderHolder(headerView):new MessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_zj, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof HeaderHolder){
		}else if (holder instanceof FooterHolder){
		}else{
			MessageViewHolder viewHolder   = (MessageViewHolder) holder;
			// Subtracting the header count maps adapter positions back to list indexes: with a
			// header, position 1 reads item 0.
			DanmuMessage message		   = mItems.get(position - getHeaderCount());
			viewHolder.nameView.setText(message.getUserName());
			viewHolder.timeView.setText(message.getMessageContent());
			ImageLoader.displayCirleImage(mContext, viewHolder.avatarView, message.getAvator());
		}
	}

	private int getHeaderCount(){
		return headerView == null ? 0 : 1;
	}

	@Override
	public int getItemCount() {
		// A null list gives zero, so the header and footer can still show.
		int itemCount  = mItems == null ? 0 : mItems.size();
		if (footerView != null){
			itemCount++;
		}
		if (headerView != null){
			itemCount++;
		}
		return itemCount;
	}

	/**
	 * Its fields are set by the generated ViewBinder when the constructor calls ButterKnife.bind.
	 */
	class MessageViewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.zj_name)
		TextView nameView;
		@Bind(R.id.zj_avator)
		ImageView avatarView;
		@Bind(R.id.zj_time)
		TextView timeView;
		@Bind(R.id.item_danmu_container)
		RelativeLayout containerView;

		public MessageViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

	class FooterHolder extends RecyclerView.ViewHolder {
		public FooterHolder(View view) {
			super(view);
		}
	}

	class HeaderHolder extends RecyclerView.ViewHolder{
		
		public HeaderHolder(View view){
			super(view);
		}
	}
}
