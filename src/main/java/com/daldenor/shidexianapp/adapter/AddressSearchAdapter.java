/*
 * Shows address search results as rows with a title and an address. Tapping a row posts that row's
 * AddressSearchData on the event bus and then finishes the hosting Activity, so the choice reaches
 * whatever screen subscribes to the event. page and current_select are only stored for the caller.
 */
package com.daldenor.shidexianapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.plus.EventBusHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.AddressSearchData;

import java.util.ArrayList;

public class AddressSearchAdapter extends RecyclerView.Adapter<AddressSearchAdapter.AddressSearchViewHolder>{

	/**
	 * Cast to Activity on click, so it must be an Activity for finish() to work.
	 */
	private Context context;
	private ArrayList<AddressSearchData> results;
	
	private int page=1;
	private int current_select=0;

	public AddressSearchAdapter(Context context,ArrayList<AddressSearchData> results) {
		this.context=context;
		this.results=results;
	}
	
	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public ArrayList<AddressSearchData> getDatas() {
		return results;
	}

	/**
	 * Replaces the list reference without notifying the RecyclerView; the caller must refresh it.
	 */
	public void setDatas(ArrayList<AddressSearchData> results) {
		this.results = results;
	}

	public int getCurrent_select() {
		return current_select;
	}

	public void setCurrent_select(int current_select) {
		this.current_select = current_select;
	}

	@Override
	public AddressSearchViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return new AddressSearchViewHolder(
				LayoutInflater.from(context).inflate(R.layout.item_address_search, viewGroup, false));
	}

	/**
	 * txt_01 holds the result title and txt_02 holds its address.
	 */
	class AddressSearchViewHolder extends RecyclerView.ViewHolder{
		View root;//布局文件
		TextView titleText;//标题
		TextView addressText;//地址
		
		public AddressSearchViewHolder(View v) {
			super(v);
			root=v;
			titleText=(TextView) v.findViewById(R.id.txt_01);
			addressText=(TextView) v.findViewById(R.id.txt_02);
		}
		
	}

	@Override
	public void onBindViewHolder(AddressSearchViewHolder holder,final int position) {
		holder.titleText.setText(results.get(position).getTitle());
		holder.addressText.setText(results.get(position).getAddress());
		holder.root.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View arg0) {
				VdsAgent.onClick(this, arg0);
				// The AddressSearchData object itself is the event, so subscribers get the whole
				// result; the screen then closes.
				EventBusHelper.post(results.get(position));
				((Activity)context).finish();
			}
		});
	}

	@Override
	public int getItemCount() {
		// The row count follows the current results list, so a null list would throw here.
		return results.size();
	}
	
}
