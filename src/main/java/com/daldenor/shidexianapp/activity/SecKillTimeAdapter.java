/*
 * Binds the horizontal strip of session times, reading groups, itemWidth and selectedIndex from
 * the activity on each bind. Each item shows the session's date key and a status taken from its
 * first goods item's time window, and it is highlighted when selected. A click updates
 * selectedIndex, redraws the strip and moves the pager, whose page listener restarts the
 * countdown.
 */
package com.daldenor.shidexianapp.activity;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeSecKillGoodsData;

class SecKillTimeAdapter extends RecyclerView.Adapter {
	final SecKillListActivity activity;

	SecKillTimeAdapter(SecKillListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		TimeViewHolder holder = new TimeViewHolder(View.inflate(activity, R.layout.item_sec_kill_time, null));
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		TimeViewHolder timeViewHolder = (TimeViewHolder) holder;

		// The tag marks a view whose width has already been set, so a recycled view skips setting
		// it again.
		if (holder.itemView.getTag() == null) {
			ViewGroup.LayoutParams rootLayoutLayoutParams = timeViewHolder.rootLayout.getLayoutParams();
			rootLayoutLayoutParams.width = activity.itemWidth;
			timeViewHolder.rootLayout.setLayoutParams(rootLayoutLayoutParams);
			holder.itemView.setTag("with already set don't set again");
		}
		timeViewHolder.timeView.setText(activity.groups.get(position).getDate_key());
		// Status by time in seconds: with start 1000 and end 4600, now 900 is 即将开始, 1000 through
		// 4600 inclusive is 抢购中, and 4601 is 已过期.
		long cT = System.currentTimeMillis() / 1000;
		ClassifyHomeSecKillGoodsData.BuyNowGroupBean.GoodsListBean list = activity.groups.get(position).getGoods_list().get(0);
		if (list.getBuy_now_start_time() <= cT &&
				cT <= list.getBuy_now_end_time()) {
			timeViewHolder.statusView.setText("抢购中");
		} else if (cT < list.getBuy_now_start_time()) {
			timeViewHolder.statusView.setText("即将开始");
		} else {
			timeViewHolder.statusView.setText("已过期");
		}

		// The selected item is drawn in the accent color and the others in grey.
		if (activity.selectedIndex == position) {
			timeViewHolder.timeView.setTextColor(Color.parseColor("#fc4661"));
			timeViewHolder.statusView.setTextColor(Color.parseColor("#fc4661"));
		} else {
			timeViewHolder.timeView.setTextColor(Color.parseColor("#999999"));
			timeViewHolder.statusView.setTextColor(Color.parseColor("#999999"));
		}

		holder.itemView.setOnClickListener(v -> onItemClick(position, v));

	}

	final void onItemClick(int position, View v) {
		activity.selectedIndex = position;
		// Redraw every item so the old highlight clears before the pager moves.
		notifyDataSetChanged();
		activity.viewPager.setCurrentItem(position);
	}

	@Override
	public int getItemCount() {
		return activity.groups.size();
	}

	class TimeViewHolder extends RecyclerView.ViewHolder {
		TextView statusView;
		TextView timeView;
		LinearLayout rootLayout;

		public TimeViewHolder(View itemView) {
			super(itemView);
			statusView = (TextView) itemView.findViewById(R.id.tv_sec_kill_status);
			timeView = (TextView) itemView.findViewById(R.id.tv_sec_kill_time);
			rootLayout = (LinearLayout) itemView.findViewById(R.id.root);
		}
	}
}
