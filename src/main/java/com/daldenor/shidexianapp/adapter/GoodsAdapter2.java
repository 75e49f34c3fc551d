/*
 * Renders a list of GoodsData as product cards in a RecyclerView and lets the user change cart
 * quantities, subscribe to restock notices and, when enabled, remove an item with a long press.
 * onCreateViewHolder inflates either the supplied layout or the default horizontal item, and
 * GoodsViewHolder caches its child views. onBindViewHolder hands off to bindGoods, which picks the
 * price mode, stock state, labels and click listeners for the row. Cart clicks go through
 * updateCart, which sends a request and, when the reply's status is "1", changes the item's count,
 * stores it through ShopHelper, posts events and refreshes the row if it still shows that item.
 * The goods list is kept by reference, so removeGoods and the count updates change the caller's
 * list in place.
 */
package com.daldenor.shidexianapp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.plus.AjaxRequest;
import android.plus.AjaxRequest.ResponseCallback;
import android.plus.AppUtils;
import android.plus.EventBusHelper;
import android.plus.ImageLoader;
import android.plus.Logger;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.cart.StringPair;
import com.daldenor.shidexianapp.model.GoodsData;
import com.daldenor.shidexianapp.presentation.ui.activity.GoodsDetailsActivity;
import com.daldenor.shidexianapp.utils.ShopHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class GoodsAdapter2 extends RecyclerView.Adapter {
	private Activity activity;
	private ArrayList<GoodsData> goods;

	private int displayMode = 1;
	private int selectedIndex = 0;
	/**
	 * When true, bindGoods attaches a long-press listener that opens the remove dialog. The setter
	 * does not rebind rows, so the change only reaches rows bound after it is made.
	 */
	private boolean longClickEnabled = false;

	/**
	 * A value of -1 selects R.layout.item_goods_horizontal. Any other layout must contain
	 * R.id.iv_sales, because the holder reads that view's background as soon as it is built.
	 * bindGoods also uses the other looked-up views without null checks.
	 */
	private int layoutRes = -1;

	public void setLongClickEnabled(boolean enabled) {
		longClickEnabled = enabled;
	}
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because createGoodsViewHolder is the only place holders are created and
		// there is a single view type.
		bindGoods(((GoodsViewHolder)holder), position);
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createGoodsViewHolder(parent, viewType);
	}
	public static class GoodsViewHolder extends RecyclerView.ViewHolder {
		private SparseArray<View> views = new SparseArray<View>();
		
		View rootView;
		public ImageView goodsImage;
		TextView nameText;
		TextView briefText;
		TextView originalPriceText;
		TextView unitText;
		TextView memberPriceText;
		View addRemoveLayout;
		ImageView minusButton;
		TextView countText;
		ImageView plusButton;
		ImageView secKillIcon;
		public TextView addCartText;
		ImageView addCartButton;
		TextView tipsDateText;
		View salesView;
		/**
		 * Holds the sales view's layout-defined background so that bindGoods can restore it after
		 * the presell branch has replaced it with icon_presell on a recycled row.
		 */
		Drawable salesBackground;
		ImageView titleImage;
		ImageView riXianDaImage;
		ImageView sellTodayImage;
		TextView minBuyText;
		TextView reducedPriceText;
		RelativeLayout stockLayout;
		LinearLayout activityLabelLayout;

		public GoodsViewHolder(View itemView) {
			super(itemView);
			rootView = itemView;
			goodsImage = (ImageView) itemView.findViewById(R.id.img);
			nameText = (TextView) itemView.findViewById(R.id.txt_name);
			briefText = (TextView) itemView.findViewById(R.id.txt_brief);
			originalPriceText = (TextView) itemView
					.findViewById(R.id.txt_price_original);
			unitText = (TextView) itemView.findViewById(R.id.txt_unit);
			memberPriceText = (TextView) itemView
					.findViewById(R.id.txt_price_member);
			addRemoveLayout = itemView
					.findViewById(R.id.layout_jia_and_jian);
			minusButton = (ImageView) itemView.findViewById(R.id.iv_jian);
			countText = (TextView) itemView.findViewById(R.id.txt_count);
			plusButton = (ImageView) itemView.findViewById(R.id.iv_jia);
			secKillIcon = (ImageView) itemView
					.findViewById(R.id.iv_sec_kill);
			addCartText = (TextView) itemView
					.findViewById(R.id.txt_add_car);
			addCartButton = (ImageView) itemView
					.findViewById(R.id.iv_add_car);
			tipsDateText = (TextView) itemView
					.findViewById(R.id.txt_tips_date);

			salesView = itemView.findViewById(R.id.iv_sales);
			// This is read once, while the view still has the background given by the layout.
			salesBackground = salesView.getBackground();

			titleImage = (ImageView) itemView
					.findViewById(R.id.iv_goods_title_img);

			riXianDaImage = (ImageView) itemView
					.findViewById(R.id.iv_ri_xian_da);

			sellTodayImage = (ImageView) itemView
					.findViewById(R.id.iv_sell_today);
			minBuyText = (TextView) itemView.findViewById(R.id.tv_min_buy);

			reducedPriceText = (TextView) itemView
					.findViewById(R.id.tv_reduced_price);
			
			stockLayout = (RelativeLayout) itemView.findViewById(R.id.rl_stock);
			activityLabelLayout = (LinearLayout) itemView.findViewById(R.id.ll_activity_label);

		}
		
	}

	public GoodsAdapter2(Activity activity, ArrayList<GoodsData> goods) {
		super();
		this.activity = activity;
		this.goods = goods;
	}
	public GoodsAdapter2(Activity activity, ArrayList<GoodsData> goods, int layoutRes) {
		super();
		this.activity = activity;
		this.goods = goods;
		this.layoutRes = layoutRes;
	}

	public int getDisplayMode() {
		return displayMode;
	}

	public void setDisplayMode(int displayMode) {
		this.displayMode = displayMode;
	}

	public ArrayList<GoodsData> getGoods() {
		return goods;
	}

	/**
	 * No notify call is made here, so the caller has to refresh the adapter after swapping the
	 * list.
	 */
	public void setGoods(ArrayList<GoodsData> goods) {
		this.goods = goods;
	}
	public GoodsViewHolder createGoodsViewHolder(ViewGroup parent, int viewType) {
		// Passing false inflates the view with the parent's layout params but leaves attaching it
		// to the RecyclerView.
		View v = LayoutInflater.from(activity).inflate(layoutRes == -1 ? R.layout.item_goods_horizontal : layoutRes, parent, false);
		return new GoodsViewHolder(v);
	}
	public void bindGoods(final GoodsViewHolder holder, final int position) {
		final GoodsData gd = goods.get(position);
		// updateCart compares this tag with its item when a reply arrives, to tell whether the
		// holder still shows that item.
		holder.itemView.setTag(gd);
		if (longClickEnabled) {
			holder.itemView.setLongClickable(true);
			holder.itemView.setOnLongClickListener(v -> {
				showRemoveDialog(gd, v);
				return true;
			});
		}
		holder.itemView.setOnClickListener(v-> {
			openGoodsDetails(gd, v);
		});
		// The name view's tag remembers which image path the holder last loaded, so a rebind with
		// the same path skips a fresh load.
		if(holder.nameText.getTag() == null || !holder.nameText.getTag().toString().equals(gd.getGoods_img())){ //避免多次设置图片
			// Builds the URL as imageHost + "/" + goods_img + resizeSuffix + "200", with
			// icon_no_photo as both the placeholder and the error image.
			ImageLoader.displayGif(activity, ShopHelper.imageHost + "/" + gd.getGoods_img() + ShopHelper.resizeSuffix + "200", holder.goodsImage, R.drawable.icon_no_photo, R.drawable.icon_no_photo);
			holder.nameText.setTag(gd.getGoods_img());
		}
		holder.nameText.setText(gd.getGoods_name());
		holder.briefText.setText(gd.getGoods_brief());
		// 设置价格信息
		String price = "";
		// Resets the strike-through price and the sales background first, because a recycled
		// holder may carry state from another item.
		holder.originalPriceText.setVisibility(View.VISIBLE);
		holder.salesView.setBackground(holder.salesBackground);
		// #1 check if it's promoted and if that promotion is member only
		if (AppUtils.parseFloat(gd.getPromote_price(), 0.0F) != 0 &&
				( !gd.getPromote_user_rank().equals("2") || (gd.getPromote_user_rank().equals("2") && ShopHelper.userAllData != null && ShopHelper.userAllData.getUser_rank().equals("2")) )){
			// This is the promotion branch. The promote price must parse to a non-zero value (text
			// that cannot be parsed counts as 0), and either the promotion is not limited to rank
			// "2" or the logged-in user has rank "2". For example, promote_price "9.9" with
			// promote_user_rank "2" and a user of rank "1" falls through to the next check.
			holder.secKillIcon.setVisibility(View.GONE);

			showMarketPrice(holder, gd);
			price = "" + gd.getPromote_price();
			holder.salesView.setVisibility(View.VISIBLE);
			
		} else if( !TextUtils.isEmpty(gd.getBuy_now_status()) && gd.getBuy_now_status().trim().equals("3")) {
			// #2 if it's seckill goods, show seckill price
			showMarketPrice(holder, gd);
			// The seckill case applies when buy_now_status, trimmed, equals "3". The sales badge
			// is shown only if there is a buy-now message.
			holder.secKillIcon.setVisibility(View.VISIBLE);

			price = "" + gd.getBuy_now_price();
			if(!TextUtils.isEmpty(gd.getBuy_now_message())){
				holder.salesView.setVisibility(View.VISIBLE);
			}else {
				holder.salesView.setVisibility(View.GONE);
			}

		} else { // #3 normal goods: show vip price, and the original price only if it differs
			// For normal goods, the main price is vip_price. Users of rank "2" see the struck-out
			// market price only when it differs from vip_price. Other users see a "VIP价" line only
			// when true_vip_price and vip_price differ.
			price =  "" + gd.getVip_price();

			holder.salesView.setVisibility(View.GONE);
			
			if (ShopHelper.userAllData != null && ShopHelper.userAllData.getUser_rank().equals("2")) {
				if (gd.getMarket_price().equals(gd.getVip_price())) {
					holder.originalPriceText.setVisibility(View.GONE);
				} else {
					showMarketPrice(holder, gd);
				}
			} else {
				if (gd.getTrue_vip_price() == gd.getVip_price()) {
					holder.originalPriceText.setVisibility(View.GONE);
				} else {
					showVipPrice(holder, gd);
				}
			}
			holder.secKillIcon.setVisibility(View.GONE);
		}
		// Whichever branch ran, its price string is normalized and shown with a ¥ prefix.
		holder.memberPriceText.setText("¥" + AppUtils.normalizeMoney(price));
		// 设置最低起购
		if (gd.getMin_buy_num() > 1) {
			holder.minBuyText.setText("起购数量:" + gd.getMin_buy_num() + "份");
			holder.minBuyText.setVisibility(View.GONE);
		} else {
			holder.minBuyText.setVisibility(View.GONE);
		}

		// This runs before the stock check. It changes the add and quantity controls only for
		// items whose stock is not "0", and the sold-out branch below then hides those controls.
		refreshCartCount(holder, position);

		// A stock of "0" turns the text button into either an arrival-notice subscription or, if
		// the item is already booked, an inactive "已订阅" state.
		if (gd.getGoods_number().equals("0")) {
			if(!gd.isBooking()){
				holder.addCartText.setText("到货通知");
				holder.addCartText
						.setBackgroundResource(R.drawable.selector_bg_pink_with_round_press_grey);

				holder.addCartText.setOnClickListener(v-> {
					subscribeArrivalNotice(gd, position, holder, v);
				});
				
			} else {
				holder.addCartText.setText("已订阅");
				// The listener is cleared so that a recycled, already-subscribed button cannot
				// send another subscription.
				holder.addCartText.setOnClickListener(null);
				holder.addCartText.setBackgroundResource(R.drawable.shape_bg_grey2_with_2dp_round);
				
			}
			
			holder.addRemoveLayout.setVisibility(View.GONE);
			holder.addCartText.setVisibility(View.VISIBLE);
			holder.addCartButton.setVisibility(View.GONE);
			holder.tipsDateText.setVisibility(View.GONE);
			holder.stockLayout.setVisibility(View.VISIBLE);
		} else {
			holder.addCartText.setVisibility(View.GONE);
			holder.stockLayout.setVisibility(View.GONE);

			if (gd.getGoods_number().equals("0")) {
				
				holder.addCartButton.setVisibility(View.VISIBLE);
				
			}
			
			// The round add button and the plus button both send cartActionAdd through updateCart.
			holder.addCartButton.setOnClickListener(v-> {
				onAddCartClick(holder, position, v);
			});
			
			// 设置预售
			if (gd.getIs_presell().equals("1")) {
				// On presell items the sales view shows icon_presell. The reset near the top of
				// bindGoods puts the original background back on the next bind.
				holder.tipsDateText.setVisibility(View.VISIBLE);
				holder.salesView
						.setBackground(activity.getResources().getDrawable(
								R.drawable.icon_presell));
				holder.salesView.setVisibility(View.VISIBLE);
				
			} else {
				holder.tipsDateText.setVisibility(View.GONE);
			}
			
		}

		// 设置商品标签
		if (!TextUtils.isEmpty(gd.getHorn_label_list_img())) {
			ImageLoader.display(activity, gd.getHorn_label_list_img(),
					holder.riXianDaImage);
			holder.riXianDaImage.setVisibility(View.VISIBLE);
		} else {
			holder.riXianDaImage.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(gd.getTitle_label_list_img())) {
			ImageLoader.display(activity, gd.getTitle_label_list_img(),
					holder.titleImage);
			holder.titleImage.setVisibility(View.VISIBLE);
		} else {
			holder.titleImage.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(gd.getSell_to_today_image())) {
			ImageLoader.display(activity, gd.getSell_to_today_image(),
					holder.sellTodayImage);
			holder.sellTodayImage.setVisibility(View.VISIBLE);
		} else {
			holder.sellTodayImage.setVisibility(View.GONE);
		}
		// 设置活动标签
		if (holder.activityLabelLayout.getChildCount() > 0) {
			// Old labels are removed before new ones are added, so that a recycled row does not
			// pile up labels.
			holder.activityLabelLayout.removeAllViews();
		}
		for (int i = 0; i < gd.getActivity_label().size(); i++) {
			View v = View.inflate(activity, R.layout.item_activity_label,
					null);
			TextView tvLabel = (TextView) v
					.findViewById(R.id.tv_activity_lable);
			ImageView ivType = (ImageView) v
					.findViewById(R.id.iv_activity_te);
			// A label whose text contains "不" also shows the iv_activity_te icon.
			if (gd.getActivity_label().get(i).toString().contains("不")) {
				ivType.setVisibility(View.VISIBLE);
			}
			tvLabel.setText("" + gd.getActivity_label().get(i));
			holder.activityLabelLayout.addView(v);
		}

		holder.plusButton.setOnClickListener(v -> {
			addToCart(holder, position, v);
		});
		
		holder.minusButton.setOnClickListener(v -> {
			decreaseFromCart(gd, holder, position, v);
		});

	}

	private boolean showRemoveDialog(final GoodsData gd, View v) {

		// The phone vibrates first, then a confirm dialog opens with the goods name. Its callback
		// is built from this adapter and the item.
		AppUtils.vibrate(activity);
		AppUtils.showConfirmDialog(
				activity,
				"确定不要我了么~_~\n" + gd.getGoods_name() + "?",
				GoodsActionCallback.create(this, gd));
		return true;
	}

	final void requestRemove(GoodsData gd) {
		removeGoods(gd);
	}

	private void openGoodsDetails(GoodsData gd, View v){
			Intent i = new Intent(activity, GoodsDetailsActivity.class);
			// GoodsDetailsActivity receives only the goods id, under the "goods_id" key.
			i.putExtra("goods_id", gd.getGoods_id());
			activity.startActivity(i);
	}

	private void subscribeArrivalNotice(final GoodsData gd, final int position, final GoodsViewHolder holder, View v){
		// The reply's error_msg is shown as a toast whether or not the request succeeds. Network
		// errors reach getError, which shows nothing.
		ShopHelper.addGoodsToNotify(activity, gd.getGoods_id(), new ResponseCallback() {
			@Override
			public void getJsonCallBack(int code, String result) {
				try {
					JSONObject json = new JSONObject(result);
					if(json.getString("status").equals("1")){
						AppUtils.showToast(activity, json.getString("error_msg"));
						// On success the item is marked as booked, and the button is updated in
						// place instead of being rebound. The position used is the one captured
						// when the row was bound.
						goods.get(position).setIs_booking("1");
						holder.addCartText.setText("已订阅");
						holder.addCartText.setOnClickListener(null);
						holder.addCartText.setBackgroundResource(R.drawable.shape_bg_grey2_with_2dp_round);
					} else {
						AppUtils.showToast(activity, json.getString("error_msg"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			
			@Override
			public void getError(int code) {
				
			}
		});
	}

	final void onAddCartClick(final GoodsViewHolder holder, final int position, View v){
		updateCart(holder, position, ShopHelper.cartActionAdd);

	}

	private void addToCart(final GoodsViewHolder holder, final int position, View v){
		updateCart(holder, position, ShopHelper.cartActionAdd);

	}

	private void decreaseFromCart(final GoodsData gd, final GoodsViewHolder holder, final int position, View v){
		// A request is sent only when the count is above zero, so a decrease at zero does nothing.
		if (gd.getCount() > 0) {
			updateCart(holder, position, ShopHelper.cartActionDec);
		}
	}

	private void showVipPrice(GoodsViewHolder holder, GoodsData gd) {
		// setFlags replaces every paint flag. This clears any strike-through that showMarketPrice
		// left on a recycled view.
		holder.originalPriceText.getPaint().setFlags(
				Paint.ANTI_ALIAS_FLAG);
		holder.originalPriceText.setText("VIP价" + "¥"
				+ AppUtils.formatPrice(gd.getTrue_vip_price()));
		holder.originalPriceText.setTextColor(activity.getResources().getColor(
				R.color.app_text_title));
	}

	private void showMarketPrice(GoodsViewHolder holder, GoodsData gd) {
		holder.originalPriceText.setText("¥"
				+ AppUtils.normalizeMoney(gd.getMarket_price()));
		holder.originalPriceText.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG);
		// The setFlags call above drops anti-aliasing, so it is turned back on here.
		holder.originalPriceText.getPaint().setAntiAlias(true);
		holder.originalPriceText.setTextColor(activity.getResources().getColor(
				R.color.app_text_title));
	}

	@Override
	public int getItemCount() {
		// The list must not be null, because its size is read directly.
		return goods.size();
	}
	
	public void refreshCartCount(GoodsViewHolder holder, int position) {
		GoodsData gd = goods.get(position);
		// Only in-stock items are handled. If the item's own count is 0, it is filled from
		// ShopHelper's stored count: with a stored count of 3, the row shows 3 and the plus/minus
		// layout instead of the add button.
		if (!TextUtils.isEmpty(gd.getGoods_number())
				&& !gd.getGoods_number().equals("0")) {
			int count = ShopHelper.getCountByType(false, gd.getGoods_id());

			if (count != 0 && gd.getCount() == 0) {
				gd.setCount(count);
			}

			holder.countText.setText(String.valueOf(gd.getCount()));

			if (gd.getCount() == 0) {
				holder.addCartButton.setVisibility(View.VISIBLE);
				holder.addRemoveLayout.setVisibility(View.GONE);

			} else {
				holder.addCartButton.setVisibility(View.GONE);
				holder.addRemoveLayout.setVisibility(View.VISIBLE);

			}
		}

	}

	public void updateCart(final GoodsViewHolder holder, final int position,
			final String operate) {
		// When the user is not logged in, ShopHelper redirects and no request is sent.
		if (ShopHelper.redirectIfNotLogin(ShopHelper.application)) {
			return;
		}
		final HashMap<String, String> params = new HashMap<String, String>();
		ShopHelper.addSignedObjParams(params);
		params.put("uid",
				AppUtils.loadString(activity, ShopHelper.userIdKey));
		final GoodsData gd = goods.get(position);
		params.put("goods_id", gd.getGoods_id());
		params.put("operate", operate);
		// Seckill items add act_type=is_buynow so that the server applies the buy-now activity.
		if(gd.isSecKill()){
			params.put("act_type", "is_buynow");
		}
		new AjaxRequest(activity, ShopHelper.apiBase
				+ ShopHelper.addCartNewPath, new ResponseCallback() {

			@Override
			public void getJsonCallBack(int code, String result) {

				try {

					JSONObject json = new JSONObject(result);

					if (json.getString("status").equals("1")){

						// The item captured when the request was sent is updated, whatever its
						// position is when the response arrives.
						GoodsData goodsData = gd;

						// An add from 0 jumps to min_buy_num; otherwise it adds 1. A decrease at
						// min_buy_num drops straight to 0; otherwise it subtracts 1, and the
						// result is clamped at 0. For example, with a minimum of 5 the count goes
						// 0 → 5 → 6, and back 6 → 5 → 0.
						int count = goodsData.getCount();
						if (operate
								.equals(ShopHelper.cartActionAdd)) {

							if (count == 0) {
								count = goodsData.getMin_buy_num();
							} else {
								count++;
							}
							goodsData.setCount(count);

							EventBusHelper.post(holder.goodsImage);

							ShopHelper.logUserAction("shopping_car", "", "goodslist", "goodsid:" + goodsData.getGoods_id() + ";");
						} else if (operate.equals(ShopHelper.cartActionDec)) {

							if (count == goodsData.getMin_buy_num()) {
								count = 0;
							} else {
								count--;
							}
							goodsData.setCount(count < 0 ? 0 : count);
						}
						// The new count is stored in ShopHelper, so that refreshCartCount can seed
						// it again later.
						ShopHelper.setCountByType(false, goodsData
								.getGoods_id(), goodsData.getCount());
						
						// The cart totals from the reply, "number" and "amount", are posted
						// together as a StringPair.
						EventBusHelper.post(new StringPair(json
								.getString("number"), json
								.getString("amount")));

						// The item's index is looked up again, and the row is refreshed only if
						// the holder's tag is still this item. While the request was in flight,
						// the holder may have been recycled for another row.
						int current = goods.indexOf(goodsData);
						if (current != -1 && holder.itemView.getTag() == goodsData) {
							refreshCartCount(holder, current);
						}
					} else {
						AppUtils.showToast(activity,
								json.getString("error_msg"));
					}

				} catch (Exception localException) {
					// Parse errors and missing keys are only logged, so no toast appears.
					Logger.log(localException.toString());
				}

			}
			
			@Override
			public void getError(int code) {
				
			}
		}, 1, false).execute(params, true);
	}

	/**
	 * Sends a cancel-collect request with the user's uid, openid and the goods id.
	 */
	public void removeGoods(final GoodsData gd) {
		final HashMap<String, String> params = new HashMap<String, String>();
		ShopHelper.addSignedObjParams(params);
		params.put("uid",
				AppUtils.loadString(activity, ShopHelper.userIdKey));
		params.put("openid", ShopHelper.getUserData(activity).getOpenid());
		params.put("goods_id", gd.getGoods_id());
		new AjaxRequest(activity, ShopHelper.apiBase
				+ ShopHelper.cancelCollectPath, new ResponseCallback() {
			@Override
			public void getJsonCallBack(int code, String result) {
				try {
					JSONObject json = new JSONObject(result);

					if (json.getString("status").equals("1")) {

						// The item is removed by equality. When the list becomes empty,
						// refreshCollectTag is posted before the full refresh.
						goods.remove(gd);

						if (goods.size() == 0) {
							EventBusHelper.post(ShopHelper.refreshCollectTag);
						}
						notifyDataSetChanged();
						AppUtils.showToast(activity, "操作成功");
					} else {
						AppUtils.showToast(activity,
								json.getString("error_msg"));
					}
				} catch (Exception localException) {
					Logger.log(localException.toString());
				}

			}
			
			@Override
			public void getError(int code) {
				
			}
		}, 1, true).execute(params, true);
	}
	
	

}
