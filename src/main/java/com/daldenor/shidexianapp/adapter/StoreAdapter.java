/*
 * Lists stores in a RecyclerView with their name, address and distance, and reports a tapped store
 * to an OnStoreClickListener set by the host. Each bind attaches a new click listener that
 * captures that row's store object. The listener field is read when the tap happens.
 */
package com.daldenor.shidexianapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.StoreData;

import java.util.ArrayList;

public class StoreAdapter extends RecyclerView.Adapter {

	private int mode = 1;
	private ArrayList<StoreData.StoreListBean> storeList;
	private Context context;
	OnStoreClickListener listener; // 点门店时候的listener

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindStoreViewHolder((StoreViewHolder) holder, position);
	}

	class StoreViewHolder extends RecyclerView.ViewHolder {
		TextView nameView;
		TextView addressView;
		TextView distanceView;
		View itemView;

		public StoreViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			nameView = (TextView) itemView.findViewById(R.id.txt_01);
			addressView = (TextView) itemView.findViewById(R.id.txt_02);
			distanceView = (TextView) itemView.findViewById(R.id.distance);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createStoreViewHolder(parent, viewType);
	}

	public interface OnStoreClickListener {
		void onStoreClick(StoreData.StoreListBean store);
	}

	public StoreAdapter(Context context, ArrayList<StoreData.StoreListBean> storeList) {
		this.context = context;
		this.storeList = storeList;
	}

	/**
	 * Can be called after binding, since rows read this field at tap time.
	 */
	public void setListener(OnStoreClickListener listener) {
		this.listener = listener;
	}

	public StoreViewHolder createStoreViewHolder(ViewGroup parent, int viewType) {
		return new StoreViewHolder(LayoutInflater.from(context).inflate(R.layout.item_store, parent, false));
	}

	public void bindStoreViewHolder(StoreViewHolder holder, int position) {
		final StoreData.StoreListBean store = storeList.get(position);
		holder.nameView.setText(store.getStoreName());
		holder.addressView.setText(store.getAddress());
		// A distance of exactly 0 hides the label; any other value is shown with the kilometre
		// suffix, e.g. 3 becomes "3公里". Setting VISIBLE in the else branch restores a label that a
		// recycled row had hidden.
		if(store.getDistance() == 0) {
			holder.distanceView.setVisibility(View.GONE);
		}else{
			holder.distanceView.setText(store.getDistance() + "公里");
			holder.distanceView.setVisibility(View.VISIBLE);
		}
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps are ignored while no listener is set.
				if(listener != null)
					listener.onStoreClick(store);
			}
		});
	}

	@Override
	public int getItemCount() {
		return storeList.size();
	}
}
