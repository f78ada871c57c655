/*
 * Feeds a RecyclerView with DanmuMessage rows between an optional single header view and an
 * optional single footer view. It uses the same position layout as the zj adapter: header at 0,
 * items next, footer last. onCreateViewHolder wraps the stored header or footer view or inflates
 * item_record_zq. onBindViewHolder fills each item row with result text, name, uid and a circular
 * Glide avatar. It also adds a click handler that forwards to the listener and a video icon
 * toggled by getRemoteUid.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.intf.OnRecyclerViewItemClickListener;
import com.bralazo.zhuawawa.model.DanmuMessage;

import java.util.ArrayList;

public class RecordZqRecyclerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private static final int TYPE_HEADER	= 0;
	private static final int TYPE_FOOTER	= 1;
	private static final int TYPE_ITEM	= 2;

	private View headerView = null;
	private View footerView = null;

	/**
	 * Set by setOnRecyclerViewItemClickListener; it may stay null, which the click handler checks.
	 */
	private OnRecyclerViewItemClickListener itemClickListener = null;
	private Context						 mContext	  = null;
	private ArrayList<DanmuMessage>		 mItems		  = null;

	public RecordZqRecyclerListAdapter(Context mContext, ArrayList<DanmuMessage> items){
		this.mContext  = mContext;
		this.mItems	   = items;
	}

	public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener itemClickListener){
		this.itemClickListener  = itemClickListener;
	}

	@Override
	public int getItemViewType(int position) {
		// Header wins over footer: with a header, no footer and two items the count is 3 and
		// positions 1 and 2 are items.
		return isHeaderPosition(position)?TYPE_HEADER:isFooterPosition(position)?TYPE_FOOTER:TYPE_ITEM;
	}

	public void addHeaderView(View view){
		if (haveHeaderView()){
			throw new IllegalStateException("hearview has already exists!");
		}else{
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
			// getItemCount already counts the new footer here, so count minus one is its position.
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
		return  viewType == TYPE_FOOTER?new FooterHolder(footerView):viewType == TYPE_HEADER?new HeaderHolder(headerView):new MessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_zq, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof HeaderHolder){
		}else if (holder instanceof FooterHolder){
		}else{
			MessageViewHolder viewHolder   = (MessageViewHolder) holder;
			// Same offset as getHeaderCount: with a header, adapter position 1 reads list index 0.
			DanmuMessage message		   = mItems.get(position - (haveHeaderView() ? 1 : 0));
            viewHolder.resultView.setText(message.getMessageContent());
            viewHolder.nameView.setText(message.getUserName());
            viewHolder.timeView.setText(message.getUid());
			// Builds a circle-crop request for each bind; the error call names R.mipmap.logo as
			// the fallback image.
			RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop());
			options.error(R.mipmap.logo);
			Glide.with(mContext).load(message.getAvator()).apply(options).into(viewHolder.avatarView);
			// The listener gets the clicked container and the position this row was bound with,
			// header included, so a receiver indexing mItems must subtract one when a header is
			// present.
			viewHolder.containerView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (itemClickListener != null){
						itemClickListener.onRecyclerViewItemClick(view, position);
					}
				}
			});
			// "1" marks an entry that has a recorded video
			if("1".equals(message.getRemoteUid())) {
                // Both branches set visibility because a recycled holder keeps the state from its
                // previous row.
                viewHolder.videoRecordView.setVisibility(View.VISIBLE);
            }
            else{
                viewHolder.videoRecordView.setVisibility(View.GONE);
            }
		}
	}

	private int getHeaderCount(){
		return headerView == null ? 0 : 1;
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero, so the header and footer can still show.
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
	 * Fields are set by the generated ViewBinder when the constructor calls ButterKnife.bind.
	 */
	class MessageViewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.zq_name)
		TextView nameView;
		@Bind(R.id.zq_result)
		TextView resultView;

		@Bind(R.id.zq_avator)
		ImageView avatarView;
		@Bind(R.id.zq_time)
		TextView timeView;

        @Bind(R.id.video_record)
        ImageView videoRecordView;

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
