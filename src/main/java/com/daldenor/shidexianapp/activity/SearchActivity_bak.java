/*
 * Runs a paged goods search in a plain Activity whose page counter lives in the GoodsAdapter.
 * Every text change and every swipe-down resets the page to 1 and fetches again, while the list's
 * load-more fetches the next page. A page-1 response replaces the adapter and later pages are
 * appended. The server's is_bottom flag either stops load-more or moves the page counter forward.
 * Every completed request, success or error, stops both loading indicators.
 */
package com.daldenor.shidexianapp.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.plus.JsonTask;
import android.plus.Log4Trace;
import android.plus.AppUtils;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.adapter.GoodsAdapter;
import com.daldenor.shidexianapp.model.GoodsData;
import com.daldenor.shidexianapp.utils.ApiSite;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class SearchActivity_bak extends Activity implements View.OnClickListener{
	
	XRecyclerView recyclerView;
	/**
	 * The SwipeRefreshLayout handles pull-to-refresh, because the XRecyclerView's own pull refresh
	 * is turned off below.
	 */
	SwipeRefreshLayout refreshLayout;
	GoodsAdapter goodsAdapter;
	 EditText searchEdit;
	 Activity context = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_search);

		GrowingIO.getInstance().setPageName(this, "android_goods_search");
		searchEdit = (EditText) findViewById(R.id.edit_search);
		refreshLayout= (SwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout);
		recyclerView= (XRecyclerView) findViewById(R.id.recyclerView_goods);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		// Starts with an empty list, so nothing shows until the first keyword is typed.
		goodsAdapter=new  GoodsAdapter(context, new ArrayList<GoodsData>());
		recyclerView.setAdapter(goodsAdapter);
		//下拉刷新
		recyclerView.setPullRefreshEnabled(false);
		recyclerView.setLoadingMoreEnabled(true);
		recyclerView.setLoadingMoreProgressStyle(4);
		recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {

			}

			@Override
			public void onLoadMore() {
				// Loads whatever page the adapter holds, which a successful response has already
				// moved past the last loaded page.
				loadData();
			}
		});
		refreshLayout.setColorSchemeColors(Color.parseColor("#8BAF66"));
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				goodsAdapter.setPage(1);
				loadData();
			}
		});

		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit restarts at page 1, so results for the new keyword replace the old
				// list instead of being appended to it.
				goodsAdapter.setPage(1);
				loadData();
			}
		});
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this,v);
		switch (v.getId()) {
		case R.id.layout_back:
			this.finish();
			break;

		case R.id.img_del:
			 searchEdit.setText("");
			break;
			
		default:
			break;
		}
	}

	public  void loadData() {
		final String keyword = searchEdit.getText().toString().trim();

		// With an empty keyword, no request is sent; the spinners are stopped and the list keeps
		// its current contents.
		if(keyword.length()==0){
			refreshLayout.setRefreshing(false);
			recyclerView.loadMoreComplete();
			return;
		}

		HashMap map = new HashMap<>();
		ApiSite.setTimeAndMac(map);
		map.put("uid", AppUtils.loadString(context, ApiSite.SP_USER_ID));
		map.put("keyword", keyword);
		// The page is read from the adapter when the request is built.
		map.put("page", goodsAdapter.getPage());
		new JsonTask(
				context,
				ApiSite.URL_ROOT_API + ApiSite.SEARCH_GOODS,
				new JsonTask.JsonCallBack() {
					@Override
					public void getJsonCallBack(int httpcode, String json) {
						try {
							JSONObject jo = new JSONObject(json);
							// Status is compared as a string, so both a numeric 1 and "1" in the
							// JSON pass.
							if (jo.getString("status").equals("1")) {
								// A missing or empty goodssaleslist skips the list update, but
								// is_bottom is still handled.
								if (jo.opt("goodssaleslist")!=null&&!jo.opt("goodssaleslist").equals("")) {
									Type type = new TypeToken<ArrayList<GoodsData>>() {
									}.getType();
									ArrayList<GoodsData> listData = new Gson().fromJson(jo.getString("goodssaleslist"), type);
									// The page is checked when the response arrives, and page 1
									// gets a fresh adapter so old results are dropped.
									if (goodsAdapter.getPage() == 1) {
										goodsAdapter = new GoodsAdapter(context, listData);
										recyclerView.setAdapter(goodsAdapter);
									}else{
										goodsAdapter.getDatas().addAll(listData);
										goodsAdapter.notifyDataSetChanged();
									}
								}
								if (jo.opt("is_bottom")!=null&&!jo.opt("is_bottom").equals("")) {
									if (jo.getString("is_bottom").equals("1")) {
										recyclerView.setLoadingMoreEnabled(false);
									} else {
										recyclerView.setLoadingMoreEnabled(true);
										// For example, a page-1 response with is_bottom "0" sets
										// the page to 2 for the next load-more.
										goodsAdapter.setPage(goodsAdapter.getPage()+1);
									}
								}
							} else {
								AppUtils.showToast(context, jo.getString("error_msg"));
							}
						} catch (Exception ex) {
							Log4Trace.show(ex.toString());
						} finally {
							// Runs after success, server error or parse failure alike, so neither
							// indicator stays spinning.
							refreshLayout.setRefreshing(false);
							recyclerView.loadMoreComplete();
						}
					}

					@Override
					public void getError(int httpcode) {
						refreshLayout.setRefreshing(false);
						recyclerView.loadMoreComplete();
					}
				}, 1, false).asyncJson(map, true);

	}
}
