/*
 * Supplies cart rows to an expandable list: getChild and getChildView go through getCartItem to
 * the abstract getChildData, which subclasses implement. Each child view is a
 * GoodsItemOrderDetail, created on first use and reused afterwards, and filled by bindData with
 * that row's CartData. Group and child ids are just their positions, reported as stable.
 */
package com.daldenor.shidexianapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.daldenor.shidexianapp.model.CartData;
import com.daldenor.shidexianapp.view.goods.GoodsItemBase;
import com.daldenor.shidexianapp.view.goods.GoodsItemOrderDetail;

/**
 * 购物车ExpandableAdapter
 */
public abstract class CartExpandableAdapter extends BaseExpandableListAdapter {

	protected Context context;
	/**
	 * 创建CartExpandableAdapter
 	 */
	protected CartExpandableAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * 取得CartData
	 */
	public CartData getCartItem(int groupPosition, int childPosition) {
		return getChildData(groupPosition, childPosition);
	}
	
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		
		return getCartItem(groupPosition, childPosition);
	}
	

	@Override
	public long getGroupId(int groupPosition) {
		
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		
		// Child ids restart at 0 in every group, so they are unique only within one group.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		
		return true;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// Recycled views are cast to GoodsItemBase, so convertView must always come from this
		// method.
		if(convertView == null)
			convertView = new GoodsItemOrderDetail(context);

		GoodsItemBase itemView = (GoodsItemBase) convertView;

		CartData curItem = getCartItem(groupPosition, childPosition);

		itemView.bindData(curItem);

		return itemView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}

	public abstract CartData getChildData(int groupPosition, int childPosition);
}
