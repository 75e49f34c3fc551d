/*
 * Shows a list of ActivityGoodsData items as horizontal goods cards in a RecyclerView and lets the
 * user change how many of each are in the cart. Binding a card fills in its image, name, prices
 * and spec, then reads the stored cart count through ApiSite.getGoodsListItemCount to choose
 * between the add-to-cart button and the plus/minus row. The add, plus and minus clicks all go
 * through loadData_cart_action, which sends a request to the server. Only when the server answers
 * with status "1" does it change the item's count_show, save it through
 * ApiSite.setGoodsListItemCount, post cart events and redraw the card. act_id is read when a card
 * is clicked, not when it is bound.
 */
package com.daldenor.shidexianapp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.plus.EventBusHelper;
import android.plus.ImageLoadUtil;
import android.plus.JsonTask;
import android.plus.Log4Trace;
import android.plus.AppUtils;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.activity.GoodsDetailActivity;
import com.daldenor.shidexianapp.eb.ShowCartCountAction;
import com.daldenor.shidexianapp.model.ActivityGoodsData;
import com.daldenor.shidexianapp.utils.ApiSite;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ActivityGoodsAdapter extends RecyclerView.Adapter<ActivityGoodsAdapter.GoodsViewHolder>{

	/**
	 * Used to inflate rows, show toasts, start the detail screen and run JsonTask requests.
	 */
	private Activity activity;
	/**
	 * The caller's list is kept by reference; setDatas swaps it without calling
	 * notifyDataSetChanged, so the caller must refresh the view.
	 */
	private ArrayList<ActivityGoodsData> datas;
	
	/**
	 * page and current_select are only stored and returned here; nothing in this adapter reads
	 * them.
	 */
	private int page=1;
	private int current_select=0;
	/**
	 * Starts empty, and is sent as act_id both in every cart request and to the detail screen.
	 */
	private String act_id="";
	
	public ActivityGoodsAdapter(Activity activity,ArrayList<ActivityGoodsData> datas) {
		this.activity=activity;
		this.datas=datas;
		
	}
	
	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public ArrayList<ActivityGoodsData> getDatas() {
		return datas;
	}

	public void setDatas(ArrayList<ActivityGoodsData> datas) {
		this.datas = datas;
	}

	public int getCurrent_select() {
		return current_select;
	}

	public void setCurrent_select(int current_select) {
		this.current_select = current_select;
	}
	
	

	public String getAct_id() {
		return act_id;
	}

	public void setAct_id(String act_id) {
		this.act_id = act_id;
	}

	@Override
	public GoodsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// attachToRoot is false because RecyclerView adds the row view itself.
		return new GoodsViewHolder(
				LayoutInflater.from(activity).inflate(R.layout.item_goods_horizontal, viewGroup, false));
	}

	class GoodsViewHolder extends RecyclerView.ViewHolder{
		View root;//布局文件
		
		ImageView img;//图片
		TextView nameText;//名称
		TextView briefText;//简介
		TextView originalPriceText;//原价
		TextView unitText;//重量
		TextView memberPriceText;//会员价
		
		View countLayout;//布局:增减商品数量的按钮布局
		TextView minusText;//减号
		TextView countText;//数量文本
		TextView plusText;//加号
		
		View addCarLayout;//布局:添加到购物车的布局
		TextView addCarText;//添加到购物车按钮
		
		View centerLayout;//点击跳转到商品详情
		ImageView sellTypeImage;//配送类型标志
		TextView dateTipText;//截至日期文本
		TextView limitTipText;//限购类型标志
		
		public GoodsViewHolder(View v) {
			super(v);
			root=v;
			
			img=(ImageView) v.findViewById(R.id.img);
			nameText=(TextView) v.findViewById(R.id.txt_name);
			briefText=(TextView) v.findViewById(R.id.txt_brief);
			originalPriceText=(TextView) v.findViewById(R.id.txt_price_original);
			unitText=(TextView) v.findViewById(R.id.txt_unit);
			memberPriceText=(TextView) v.findViewById(R.id.txt_price_member);

			countLayout=(View) v.findViewById(R.id.layout_jia_and_jian);
			minusText=(TextView) v.findViewById(R.id.txt_jian);
			countText=(TextView) v.findViewById(R.id.txt_count);
			plusText=(TextView) v.findViewById(R.id.txt_jia);
			
			addCarLayout=(View) v.findViewById(R.id.layout_add_car);
			addCarText=(TextView) v.findViewById(R.id.txt_add_car);
			centerLayout=(View) v.findViewById(R.id.layout_center);
			sellTypeImage=(ImageView) v.findViewById(R.id.img_sell_type);
			dateTipText=(TextView) v.findViewById(R.id.txt_tips_date);
			limitTipText=(TextView) v.findViewById(R.id.txt_tips_limit);
		}
		
	}

	@Override
	public void onBindViewHolder(final GoodsViewHolder holder,final int position) {
		
		// Opens GoodsDetailActivity with this item's goods_id and the act_id current at click
		// time.
		holder.centerLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View arg0) {
				VdsAgent.onClick(this, arg0);
				Intent i=new Intent(activity, GoodsDetailActivity.class);
				i.putExtra("goods_id",datas.get(position).getGoods_id());
				i.putExtra("act_id",act_id);
				activity.startActivity(i);
			}
		});
		
		// The image URL is URL_ROOT02, then "/", then goods_img, with icon_no_photo as the
		// fallback image.
		ImageLoadUtil.show(activity, ApiSite.URL_ROOT02+"/"+datas.get(position).getGoods_img(), holder.img,R.drawable.icon_no_photo);
		holder.nameText.setText(datas.get(position).getGoods_name());
		holder.briefText.setText(datas.get(position).getGoods_brief());
		holder.originalPriceText.setText("￥"+datas.get(position).getShop_price());
		// setFlags replaces every paint flag with strike-through, which also clears anti-aliasing,
		// so the next line turns it back on.
		holder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
		holder.originalPriceText.getPaint().setAntiAlias(true);
		// Value and unit are joined with no space, so "500" and "g" show as "500g".
		holder.unitText.setText(datas.get(position).getSpec_value()+datas.get(position).getSpec_unit());
		holder.memberPriceText.setText(datas.get(position).getPromote_price());
		
		// count_show is refreshed from the store here, so the plus and minus checks below use the
		// stored cart count.
		updateCountView(holder, position);
		
		// Add-to-cart sends the same ADD operation as plus but skips the purchase-limit check; it
		// is only visible while count_show is 0.
		holder.addCarText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View arg0) {
				VdsAgent.onClick(this, arg0);
				//add car for goods
				loadData_cart_action(holder,position,ApiSite.GOODS_NUM_REGULATION_4HD_ADD);
			}
		});
		
		holder.plusText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View arg0) {
				VdsAgent.onClick(this, arg0);
				// With getCount() 3, count_show 2 gives 3<=3 and the request is sent; count_show 3
				// gives 4>3 and the toast shows "此商品购买上限为3".
				if(datas.get(position).getCount_show()+1<=datas.get(position).getCount()){
					loadData_cart_action(holder,position,ApiSite.GOODS_NUM_REGULATION_4HD_ADD);
				}else{
					AppUtils.showToast(activity, "此商品购买上限为"+datas.get(position).getCount());
				}
			}
		});
		
		holder.minusText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View arg0) {
				VdsAgent.onClick(this, arg0);
				// No DEC request is sent at zero, so the count is never asked to go below 0.
				if(datas.get(position).getCount_show()>0){
					loadData_cart_action(holder,position,ApiSite.GOODS_NUM_REGULATION_4HD_DEC);
				}
			}
		});
		
		//限购类型
		if(datas.get(position).getCount()==1){
			// The tip is shown only when getCount() is exactly 1; both branches set visibility
			// because recycled holders keep the old state.
			holder.limitTipText.setVisibility(View.VISIBLE);
		}else{
			holder.limitTipText.setVisibility(View.GONE);
		}
	}
	
	@Override
	public int getItemCount() {
		return datas.size();
	}

	/**
	 * Overwrites count_show with the stored count for this goods_id and shows it; 0 shows the
	 * add-to-cart layout, anything else shows the plus/minus row.
	 */
	private void updateCountView(final GoodsViewHolder holder,final int position){
		
		datas.get(position).setCount_show(ApiSite.getGoodsListItemCount(true,datas.get(position).getGoods_id()));
        holder.countText.setText(String.valueOf(datas.get(position).getCount_show()));
		if(datas.get(position).getCount_show()==0){
			holder.addCarLayout.setVisibility(View.VISIBLE);
			holder.countLayout.setVisibility(View.GONE);
		}else{
			holder.addCarLayout.setVisibility(View.GONE);
			holder.countLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Builds the request for one ADD or DEC operation; the local count is changed only inside the
	 * success branch of the callback.
	 */
	public void loadData_cart_action(final GoodsViewHolder holder,final int position,final String operate) {
		
		HashMap<String, String> map=new HashMap<String, String>();
		ApiSite.setTimeAndMac(map);
		map.put("uid",AppUtils.loadString(activity, ApiSite.SP_USER_ID));
		map.put("goods_id", datas.get(position).getGoods_id());
		map.put("operate", operate);
		// act_type is always "is_quota" for requests from this adapter.
		map.put("act_type", "is_quota");
		map.put("act_id", act_id);

		new JsonTask(activity, ApiSite.URL_ROOT_API+ApiSite.GOODS_NUM_REGULATION_4HD, new JsonTask.JsonCallBack() {
			
			@Override
			public void getJsonCallBack(int what, String str) {
				try {
					JSONObject jo=new JSONObject(str);
					// Any status other than "1" leaves the count as it was and shows the server's
					// error_msg.
					if(jo.getString("status").equals("1")){
						//刷新数量
						if(operate.equals(ApiSite.GOODS_NUM_REGULATION_4HD_ADD)){
							datas.get(position).setCount_show(datas.get(position).getCount_show()+1);//数量+1
							
							// Only a successful ADD posts the card's ImageView on the event bus.
							EventBusHelper.post(holder.img);
						}
						
						if(operate.equals(ApiSite.GOODS_NUM_REGULATION_4HD_DEC)){
							datas.get(position).setCount_show(datas.get(position).getCount_show()-1);//数量-1
						}
						
						// Saving the new count is needed because updateCountView reads it back;
						// without this, the redraw would restore the old count.
						ApiSite.setGoodsListItemCount(true,datas.get(position).getGoods_id() , datas.get(position).getCount_show());
						
						//同步购物车按钮的购买数量
						ShowCartCountAction sta=new ShowCartCountAction(jo.getString("number"));
						EventBusHelper.post(sta);
						
						updateCountView(holder, position);
					}else{
						AppUtils.showToast(activity, jo.getString("error_msg"));
					}
				} catch (Exception e) {
					// A parse failure, or a missing status, number or error_msg key, is only
					// logged, and the card is left unchanged.
					Log4Trace.show(e.toString());
				}
			}
			
			// A network error is ignored: the card stays as it was and no message is shown.
			@Override
			public void getError(int what) {
				
			}
		},1,false).asyncJson(map,true);
	}
}
