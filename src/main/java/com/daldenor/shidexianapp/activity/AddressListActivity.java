/*
 * Shows the user's saved addresses as a paged list, using the adapter's selectedIndex as the page
 * number to request. loadAddresses runs on start, on load-more, on swipe refresh and on a
 * refreshAddressAction event, and refreshes rewind the page to 1 first. A page-1 response replaces
 * the adapter with a new one holding that page, later pages are appended, and is_bottom "1" stops
 * further loading. After each parsed response the current ShopHelper.deliveryAddress is posted on
 * the event bus.
 */
package com.daldenor.shidexianapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.statusbar.util.StatusBarUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daldenor.shidexianapp.BaseActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.adapter.AddressAdapter;
import com.daldenor.shidexianapp.data.remote.PageReporter;
import com.daldenor.shidexianapp.model.AddressData;
import com.daldenor.shidexianapp.utils.ShopHelper;

import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.EventBusHelper;
import android.plus.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 功能：地址管理列表
 */
public class AddressListActivity extends BaseActivity implements View.OnClickListener {

    XRecyclerView recyclerView;
    AddressAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    ImageView emptyImage;
    TextView emptyText;
    boolean showHeadLocation;
    /**
     * Read from the intent and handed, together with clickItemCallback, to every AddressAdapter
     * built here.
     */
    boolean saveSelectedAddress;
    boolean clickItemCallback;
    Activity activity = this;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        StatusBarUtils.setStatusBarColor(this,Color.WHITE);
        findViewById(R.id.txt_address_add).setOnClickListener(this);
        clickItemCallback = getIntent().getBooleanExtra("isClickItemCallback", false);
        showHeadLocation = getIntent().getBooleanExtra("isShowHeadLocation", false);
        saveSelectedAddress = getIntent().getBooleanExtra("isSaveSelectedAddress", false);
        new PageReporter().reportPage(this, 11);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        emptyImage = (ImageView) findViewById(R.id.img_no_more);
        emptyText = (TextView) findViewById(R.id.tv_no_data_tips);
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView_goods);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Starts empty; the first response replaces this adapter.
        adapter = new AddressAdapter(activity, new ArrayList<AddressData>(), clickItemCallback, saveSelectedAddress);
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh comes from the SwipeRefreshLayout, so the list's own is off and it only
        // drives load-more.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingMoreProgressStyle(4);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                loadAddresses();
            }
        });
        refreshLayout.setColorSchemeColors(Color.parseColor("#8BAF66"));
        refreshLayout.setOnRefreshListener(this::refresh);
        openEventBus(this::onEventReceived);
        loadAddresses();
    }

    /**
     * Same reset as a refreshAddressAction event: re-enables load-more, rewinds to page 1 and
     * reloads, which swaps in a new adapter when the response arrives.
     */
    final void refresh(){
        recyclerView.setNoMore(false);
        recyclerView.setLoadingMoreEnabled(true);
        adapter.setSelectedIndex(1);
        loadAddresses();
    }

    final void onEventReceived(Object c){
        if(c instanceof String){
            String content = String.valueOf(c);
            // Any other string on the bus, including the deliveryAddress this screen posts itself,
            // is ignored unless it equals refreshAddressAction.
            if(content.equals(ShopHelper.refreshAddressAction)){
                recyclerView.setNoMore(false);
                recyclerView.setLoadingMoreEnabled(true);
                adapter.setSelectedIndex(1);
                loadAddresses();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.txt_address_add:
                startActivity(new Intent(activity, AddressEditActivity.class));
                break;
        }
    }

    public void loadAddresses() {
        HashMap<String, Object> params = new HashMap<>();
        ShopHelper.addSignedObjParams(params);
        params.put("uid", AppUtils.loadString(activity, ShopHelper.userIdKey));
        params.put("openid", "");
        // The page sent is the adapter's selectedIndex, which each response that is not the last
        // page advances by one.
        params.put("page", adapter.getSelectedIndex());
        new AjaxRequest(activity, ShopHelper.apiBase + ShopHelper.addressListPath
                , new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int resultCode, String jsonString) {
                // Ends the load-more footer first, so it stops on every response, even one that
                // fails to parse.
                recyclerView.loadMoreComplete();
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    if (jsonObject.getString("status").equals("1")) {
                        // A missing or empty-string list skips the list update, but is_bottom is
                        // still read.
                        if (jsonObject.opt("list") != null && !jsonObject.opt("list").equals("")) {
                            Gson gson = new Gson();
                            ArrayList<AddressData> temp = gson.fromJson(jsonObject.getString("list"), new TypeToken<ArrayList<AddressData>>() {
                            }.getType());
                            // An empty first page shows the empty views and clears
                            // ShopHelper.deliveryAddress.
                            if (temp.size() == 0 && adapter.getSelectedIndex() == 1) {
                                emptyImage.setVisibility(View.VISIBLE);
                                emptyText.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                ShopHelper.deliveryAddress = "";
                            } else {
                                emptyImage.setVisibility(View.GONE);
                                emptyText.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                            // Page 1 always gets a new adapter, dropping whatever was shown; later
                            // pages append to the current adapter's list.
                            if (adapter.getSelectedIndex() == 1) {
                                adapter = new AddressAdapter(activity, temp, clickItemCallback, saveSelectedAddress);
                                recyclerView.setAdapter(adapter);
                            } else {
                                adapter.getAddresses().addAll(temp);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        if (jsonObject.getString("is_bottom").equals("1")) {
                            recyclerView.setNoMore(true);
                        } else {
                            recyclerView.setLoadingMoreEnabled(true);
                            // Acts on whichever adapter is current, so after a page-1 load it
                            // advances the newly built adapter's counter, not the one read for
                            // this request.
                            adapter.setSelectedIndex(adapter.getSelectedIndex() + 1);
                        }
                    } else if (adapter.getSelectedIndex() == 1) {
                        // A status other than "1" on page 1 shows the empty views and clears the list.
                        emptyImage.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        ShopHelper.deliveryAddress = "";
                        adapter.setAddresses(new ArrayList<AddressData>());
                        adapter.notifyDataSetChanged();
                    }
                    // Broadcasts the current deliveryAddress after every parsed response,
                    // including an empty one after it was cleared.
                    EventBusHelper.post(ShopHelper.deliveryAddress);
                } catch (Exception e) {
                    Logger.log(e);
                } finally {
                    // Stops the swipe spinner on every parsed or unparsed response; getError does
                    // the same for failed requests.
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void getError(int errorCode) {
                // A failed request leaves the page counter unchanged, so the next load-more asks
                // for the same page again.
                recyclerView.loadMoreComplete();
                refreshLayout.setRefreshing(false);
            }
        }, 1, true).execute(params, true);

    }
}
