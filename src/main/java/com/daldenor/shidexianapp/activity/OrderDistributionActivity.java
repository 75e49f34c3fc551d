/*
 * Fetches the logistics record for the order whose id arrives in the "order_id" intent extra, then
 * shows the order number and "now" value in the header and one inflated row per tracking entry.
 * onCreate sets up the views and title bar and then starts the request. The asynchronous callback
 * writes into views found in initViews, so loading has to come after them. The copy action reads
 * the header's order-number view, so its result depends on whether the response has already
 * arrived.
 */
package com.daldenor.shidexianapp.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.Logger;
import android.plus.TitleBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.statusbar.library.StatusBarUtils;
import com.daldenor.shidexianapp.BaseActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.data.remote.ApiUrls;
import com.daldenor.shidexianapp.model.OrderDistributionData;
import com.daldenor.shidexianapp.utils.ShopHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDistributionActivity extends BaseActivity implements android.view.View.OnClickListener {
	
	/**
	 * Holds the tracking rows, and is cleared and refilled only when a non-empty list comes back.
	 */
	LinearLayout itemContainer;
	/**
	 * Assigned at construction to the activity itself, and used by the callback for toasts and row
	 * inflation.
	 */
	Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_distribution);
		StatusBarUtils.setColor(this, Color.WHITE);
		initViews();
		initTitleBar();
		// Runs last because the response handler writes into views that are looked up in
		// initViews.
		loadLogistics(context);
	}
	
	private void initViews()
	{
		itemContainer = (LinearLayout) findViewById(R.id.layout_root);
		findViewById(R.id.txt_copy).setOnClickListener(OrderDistributionClickListener.create(this));
	}

	private void onBackClick(View v)
	{
		finish();
	}

	private void initTitleBar()
	{
		TitleBar aboutUsTitleBar = (TitleBar) findViewById(R.id.tb_about_us);
		aboutUsTitleBar.setLeftClickListener(v -> onBackClick(v));
	}

	/**
	 * Static entry point that forwards a click on the given activity to its onClick.
	 */
	static void handleClick(OrderDistributionActivity activity, View v) {
		activity.onClick(v);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_copy:
			// Copies the text currently shown in txt_01, which the response handler fills with
			// "order_sn".
			AppUtils.copyToClipboard(context,((TextView)findViewById(R.id.txt_01)).getText().toString());
			AppUtils.showToast(context, "已将订单编号复制到剪切板");
			break;

		default:
			break;
		}
	}

	public void loadLogistics(final Context context)
	{
		String url = ApiUrls.orderLogisticsUrl;
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The common signed parameters go in first, then uid, read from the value stored under
		// ShopHelper.userIdKey, and the order id.
		ShopHelper.addSignedParams(params);
		params.put("uid", AppUtils.loadString(ShopHelper.application,ShopHelper.userIdKey));
		String order_id = getIntent().getStringExtra("order_id");
		params.put("order_id", order_id);
		AjaxRequest callApiAsyncTask = new AjaxRequest(context, url,
				new AjaxRequest.ResponseCallback()
		{

			@Override
			public void getJsonCallBack(int requestCode, String json)
			{
				try
				{
					// Any status other than "1" shows the server's "error_msg". A malformed body
					// or a missing key raises JSONException, which is only logged and leaves the
					// screen unchanged.
					JSONObject jsonObject = new JSONObject(json);
					if(jsonObject.getString("status").equals("1"))
					{
						((TextView)findViewById(R.id.txt_01)).setText(jsonObject.getString("order_sn"));
						((TextView)findViewById(R.id.txt_02)).setText(jsonObject.getString("now"));

						Gson gson = new Gson();
						// TypeToken captures the generic list type so that Gson builds
						// OrderDistributionData elements from the "rec" string.
						java.lang.reflect.Type type = new TypeToken<ArrayList<OrderDistributionData>>(){}.getType();
						ArrayList<OrderDistributionData> list = gson.fromJson(jsonObject.getString("rec"), type);
						// An empty list only shows a toast and keeps whatever rows are already in
						// the container.
						if (list.size() == 0)
							AppUtils.showToast(context, "暂无物流信息");
						else {
							itemContainer.removeAllViews();
							// Counts the rows, so only the first keeps the layout's default marker
							// image.
							int i = 0;
							for (OrderDistributionData dis:list) {
								// Each row shows the shipping status and log_time, which is read
								// as Unix seconds and multiplied by 1000 into milliseconds, e.g.
								// "1500000000" becomes 1500000000000 before formatting as
								// yyyy-MM-dd HH:mm:ss.
								View view = AppUtils.inflateView(context, R.layout.item_order_distribution);
								// every entry after the newest one gets the grey marker
								if (i > 0) {
									((ImageView)view.findViewById(R.id.img)).setImageResource(R.drawable.banner_hui);
								}
								((TextView)view.findViewById(R.id.txt_01)).setText(dis.getShipping_status());
								((TextView)view.findViewById(R.id.txt_02)).setText(AppUtils
										.formatTime(Long.parseLong(dis.getLog_time())*1000l, "yyyy-MM-dd HH:mm:ss"));
								itemContainer.addView(view);
								i++;
							}
						}
					}
					else
						AppUtils.showToast(context, jsonObject.getString("error_msg"));
				}
				catch(JSONException e)
				{
					Logger.e(e);
				}
			}

			// Left empty, so a failed request gives no message and the screen stays as laid out.
			@Override
			public void getError(int requestCode)
			{
			}
		}, 1, false);
		callApiAsyncTask.execute(params, true);
	}
}
