/*
 * Ticks once a second on the activity's Timer, counting down to the selected seckill session's
 * start or end. Each tick moves to the UI thread and decrements the activity's countDown. It then
 * either redraws the tip text or, once countDown drops below zero, moves the session to its next
 * status. The status sits in a one-element array, so a change made by one tick is seen by the
 * next.
 */
package com.daldenor.shidexianapp.activity;

import android.plus.Logger;

import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.TimerTask;

//倒计时的定时任务，每秒执行一次
class SecKillCountDownTask extends TimerTask {
	final SecKillListActivity activity;
	final int[] values;
	final int position;

	SecKillCountDownTask(SecKillListActivity activity, int[] values, int position) {
		super();
		this.activity = activity;
		this.values = values;
		this.position = position;
	}

	@Override
	public void run() {
		// Timer runs tasks on its own thread; posting the work keeps countDown and the views
		// changed on the UI thread.
		activity.runOnUiThread(() -> {
			activity.countDown--;
			Logger.log("SecKillListActivity showTips  countDown=" + activity.countDown + " " +
					"               buy_now_status=" + values[0]);

			if (activity.countDown < 0) {
				onStatusChanged(values, position);
			} else {
				refreshCountText(values);
			}
		});

	}

	/**
	 * Status 2 (counting to the start) becomes 3, and countDown is reset to the seconds left until
	 * the end. Status 3 ends the session and sets its first goods item to 1. Both rebuild the
	 * strip and the pager, and initPagerAdapter then restarts the countdown at page 0.
	 */
	final void onStatusChanged(int[] buyNowStatus, int position) {
		if (buyNowStatus[0] == 3) {
			activity.countDownTask.cancel();//本场已结束，停止倒计时

			activity.tipsView.setText("抢购已结束");
			activity.groups.get(position).getGoods_list().get(0).setBuy_now_status(1);

			activity.initTimeList();
			activity.initPagerAdapter();

		} else if (buyNowStatus[0] == 2) {
			Logger.log("SecKillListActivity showTips 倒计时   刷新页面");
			activity.countDown = (int) (activity.groups.get(position).getGoods_list().get(0).getBuy_now_end_time() - System.currentTimeMillis() / 1000);
			activity.groups.get(position).getGoods_list().get(0).setBuy_now_status(3);//本场开始，改为倒计时到结束
			buyNowStatus[0] = 3;
			activity.initTimeList();
			activity.initPagerAdapter();
		}
	}

	final void refreshCountText(int[] buyNowStatus) {
		// The seconds are formatted as a UTC time of day, e.g. 3725 s gives 01:02:05.
		SimpleDateFormat f = new SimpleDateFormat("HH:mm:ss");
		f.setTimeZone(TimeZone.getTimeZone("GMT+0:00"));

		if (buyNowStatus[0] == 3) {
			Logger.log("SecKillListActivity showTips 倒计时   减少");
			activity.tipsView.setText(
					"距本场结束" +
							f.format(activity.countDown * 1000)
			);
		} else if (buyNowStatus[0] == 2) {
			Logger.log("SecKillListActivity showTips 倒计时   减少");
			activity.tipsView.setText(
					"距本场开始" +
							f.format(activity.countDown * 1000)
			);
		}
	}
}
