/*
 * Shows the seckill sessions as a horizontal time strip above a pager, with one goods list per
 * session and a tip line counting down to the selected session's start or end. The views are built
 * on the first resume from the groups held by ClassifyHomeSecKillGoods. The strip and the pager
 * keep selectedIndex in step both ways. showCountDown sets countDown and schedules a
 * SecKillCountDownTask on timer, which onStop cancels and onStart recreates. Cart totals come from
 * ShopHelper at setup and from event-bus updates afterwards.
 */
package com.daldenor.shidexianapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.plus.AppUtils;
import android.plus.EventBusHelper;
import android.plus.Logger;
import android.plus.RecyclingPagerAdapter;
import android.plus.TitleBar;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.statusbar.util.StatusBarUtils;
import com.daldenor.shidexianapp.BaseActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.adapter.SecKillGoodsAdapter;
import com.daldenor.shidexianapp.cart.StringPair;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeSecKillGoodsData;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.view.classifyhome.ClassifyHomeSecKillGoods;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SecKillListActivity extends BaseActivity {

	/**
	 * Index of the session highlighted in the strip and shown in the pager; SecKillTimeAdapter
	 * reads it on every bind.
	 */
	int selectedIndex = 0;
	int countDown;//当前倒计时剩余的秒数

	private RecyclerView timeList;
	ViewPager viewPager;
	TextView tipsView;
	ArrayList<ClassifyHomeSecKillGoodsData.BuyNowGroupBean> groups;
	/**
	 * The task now ticking; showCountDown cancels it before scheduling another, so only one task
	 * decrements countDown.
	 */
	TimerTask countDownTask;
	private TextView cartMoneyView;
	private TextView cartCountView;
	/**
	 * item 的宽度，等于屏幕宽度除以一屏显示的 item 数（最多 5 个）
	 */
	int itemWidth;
	/**
	 * A cancelled Timer cannot schedule again, so onStart replaces this one after onStop has
	 * cancelled it.
	 */
	private Timer timer = new Timer();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sec_kill_list);
		StatusBarUtils.setColor(this, Color.WHITE);
		Logger.log("SecKillListActivity onCreate");
		openEventBus(this::updateCartInfo);
	}

	/**
	 * Event bus payload: a StringPair of (item count, cart amount). Any other type is ignored. The
	 * amount gets a "¥" prefix if it lacks one.
	 */
	void updateCartInfo(Object object) {
		if (object instanceof StringPair) {
			String cartPrice = ((StringPair) (object)).getSecond();
			String cartNum = ((StringPair) (object)).getFirst();
			if (!cartPrice.startsWith("¥")) {
				cartPrice = "¥" + cartPrice;
			}
			cartMoneyView.setText(AppUtils.normalizeMoney(cartPrice));
			cartCountView.setText(cartNum);
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		Logger.log("SecKillListActivity onResume  recyclerViewTime=null" + (timeList == null));
		// Views and listeners are set up on the first resume only; later resumes reuse them.
		if (timeList == null) {
			initViews();
			addListeners();
		}
	}

	private void addListeners() {
		Logger.log("SecKillListActivity addListener");
		TitleBar title = (TitleBar) findViewById(R.id.tb_sec_kill_list);
		title.setLeftClickListener(this::onBackClick);

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Runs for swipes and for strip clicks that change the page. It restarts the
				// countdown for the new session, recolors the strip and scrolls it to the selected
				// time.
				showCountDown(position);
				selectedIndex = position;
				timeList.getAdapter().notifyDataSetChanged();
				timeList.scrollToPosition(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		findViewById(R.id.ll_search_open_cart_new).setOnClickListener(this::onCartClick);
	}

	final void onBackClick(View v) {
		finish();
	}

	void onCartClick(View v) {
		EventBusHelper.post(ShopHelper.tabChangeThirdTag);
		finish();
	}

	private void showCountDown(int position) {
		Logger.log("SecKillListActivity showTips position=" + position);
		Logger.log("SecKillListActivity showTips arrayList.size()=" + groups.size());

		// Cancel first so the previous session's task stops changing the shared countDown.
		if (null != countDownTask) {
			countDownTask.cancel();
		}
		// The status comes from the session's first goods item and is wrapped in an array so the
		// task can update it in place. Times are in seconds. With start 1000 and end 4600, now
		// 2000 gives 2600 seconds to the end, and now 500 gives 500 seconds to the start.
		final int[] buyNowStatus = {groups.get(position).getGoods_list().get(0).getBuy_now_status()};
		ClassifyHomeSecKillGoodsData.BuyNowGroupBean.GoodsListBean list1 = groups.get(position).getGoods_list().get(0);
		long cT = System.currentTimeMillis() / 1000;
		if (list1.getBuy_now_start_time() <= cT &&
				cT < list1.getBuy_now_end_time()) {
			Logger.log("SecKillListActivity showTips 进行中");
			countDown = (int) (groups.get(position).getGoods_list().get(0).getBuy_now_end_time() - System.currentTimeMillis() / 1000);
		} else {
			// Past the start and not before the end, the session is over: the tip says so and no
			// task is scheduled.
			if (cT > list1.getBuy_now_start_time()) {
				Logger.log("SecKillListActivity showTips 已经结束");
				tipsView.setText("抢购已结束");
				return;
			}
			Logger.log("SecKillListActivity showTips 没开始");

			countDown = (int) (groups.get(position).getGoods_list().get(0).getBuy_now_start_time() - System.currentTimeMillis() / 1000);
		}


		countDownTask = new SecKillCountDownTask(this, buyNowStatus, position);
		// With delay 0 the first tick runs at once, so the text first shows countDown minus one.
		timer.schedule(countDownTask, 0, 1000);

	}

	private void initViews() {
		// The same list object that ClassifyHomeSecKillGoods holds; the adapters and the task all
		// read it through this field.
		groups = ClassifyHomeSecKillGoods.buyNowGroups;
		TitleBar title = (TitleBar) findViewById(R.id.tb_sec_kill_list);
		title.setTitle(ClassifyHomeSecKillGoods.name);
		viewPager = (ViewPager) findViewById(R.id.vp_sec_kill);
		timeList = (RecyclerView) findViewById(R.id.rv_sec_kill_list_time);
		timeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		tipsView = (TextView) findViewById(R.id.tv_sec_kill_tips);
		// initTimeList runs first because it sets itemWidth and finishes the activity when there
		// are no groups.
		initTimeList();

		initPagerAdapter();
		cartMoneyView = (TextView) findViewById(R.id.tv_search_cart_money);

		// Same ¥ prefixing as updateCartInfo, applied to the values known when the screen opens.
		String cartMoney = ShopHelper.cartAmount.startsWith("¥") ? ShopHelper.cartAmount : "¥" + ShopHelper.cartAmount;

		cartMoneyView.setText(AppUtils.normalizeMoney(cartMoney));
		cartCountView = (TextView) findViewById(R.id.txt_car_count);
		cartCountView.setText(ShopHelper.cartNumber);

	}

	final void initPagerAdapter() {
		// 每一页是一个场次的商品列表 RecyclerView
		viewPager.setAdapter(new RecyclingPagerAdapter() {
			@Override
			public int getCount() {
				return groups.size();
			}

			@Override
			public View getView(int position, View convertView, ViewGroup container) {
				RecyclerView recyclerView;

				// Pages are recycled. A new RecyclerView is built only when none is passed in;
				// otherwise its adapter's list is refilled with this session's goods.
				if (null == convertView) {
					recyclerView = new RecyclerView(SecKillListActivity.this);
					recyclerView.setLayoutManager(new LinearLayoutManager(SecKillListActivity.this, LinearLayoutManager.VERTICAL, false));
					recyclerView.setAdapter(new SecKillGoodsAdapter(SecKillListActivity.this, new ArrayList<>()));
					convertView = recyclerView;
				} else {
					recyclerView = (RecyclerView) convertView;
				}

				SecKillGoodsAdapter adapter = (SecKillGoodsAdapter) recyclerView.getAdapter();
				adapter.goodsList.clear();
				adapter.goodsList.addAll(groups.get(position).getGoods_list());
				adapter.notifyDataSetChanged();
				return convertView;
			}
		});
		// With no groups, initTimeList has already called finish(), so no countdown starts. A new
		// adapter puts the pager on its first page, so the strip's selection goes there too.
		if (groups.size() > 0) {
			selectedIndex = 0;
			showCountDown(0);
		}
	}

	final void initTimeList() {
		if (groups.size() == 0) {
			finish();
			return;
		}
		// 一屏最多显示 5 个场次
		int viewCount = groups.size() > 5 ? 5 : groups.size();
		// A 1080 px screen with 3 sessions gives 360 px per item; with 8 sessions it gives 216 px
		// and the strip scrolls.
		itemWidth = AppUtils.getScreenWidth(this) / viewCount;

		timeList.setAdapter(new SecKillTimeAdapter(this));
	}


	@Override
	protected void onStart() {
		super.onStart();
		// groups is still null on the first start, before onResume builds the views; later starts
		// restart the countdown for the session left selected.
		if (null != groups) {
			timer = new Timer();
			showCountDown(selectedIndex);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Drops the scheduled countdown while the activity is hidden.
		timer.cancel();
	}

}
