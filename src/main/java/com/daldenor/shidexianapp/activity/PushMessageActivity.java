/*
 * Lists the user's push messages page by page in a recycler that loads more on scroll, with
 * pull-to-refresh off. page starts at 1 and is raised before each load-more request. Responses
 * fill the list the adapter holds and then notify it. A failed later page steps page back, and the
 * server's is_bottom flag ends paging.
 */
package com.daldenor.shidexianapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.Logger;
import android.plus.TitleBar;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.statusbar.util.StatusBarUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daldenor.shidexianapp.BaseActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.adapter.PushMessageAdapter;
import com.daldenor.shidexianapp.model.PushMessageData;
import com.daldenor.shidexianapp.utils.ShopHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PushMessageActivity extends BaseActivity {

    private XRecyclerView recyclerView;
    private PushMessageAdapter adapter;
    private int page = 1;
    /**
     * The adapter holds this same list instance, so it is only cleared and appended, never
     * reassigned.
     */
    private List<PushMessageData> messages = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_message);
        StatusBarUtils.setColor(this, Color.WHITE);
        ShopHelper.logPageVisitSimple(9);

        initRecyclerView();
        initListeners();
        loadMessages();
    }

    private void initRecyclerView() {
        recyclerView = (XRecyclerView) findViewById(R.id.xrc_push_message);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(false);
        adapter = new PushMessageAdapter(this, messages);
        recyclerView.setAdapter(adapter);
    }
    
    final void onBackClick(View view){
        finish();
    }

    private void initListeners() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.tb_push_message);
        titleBar.setLeftClickListener(PushMessageClickListener.create(this));

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // page advances before the request is sent; stepBackPage undoes this if the
                // request fails.
                page += 1;
                loadMessages();
            }
        });
    }

    private void loadMessages() {
        HashMap<String, Object> params = new HashMap<>();
        ShopHelper.addSignedObjParams(params);
        params.put("uid", AppUtils.loadString(PushMessageActivity.this, ShopHelper.userIdKey));
        params.put("page", page);

        new AjaxRequest(PushMessageActivity.this, ShopHelper.apiBase + ShopHelper.messageListPath, new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int resultCode, String resultData) {
                try {
                    JSONObject jsonObject = new JSONObject(resultData);
                    if (jsonObject.getString("status").equals("1")) {
                        // Page 1 replaces the list content and later pages append to it.
                        if (page == 1) {
                            messages.clear();
                        }
                        // "list" is read as a JSON array string and parsed into PushMessageData
                        // entries.
                        messages.addAll((Collection<PushMessageData>) new Gson().fromJson(jsonObject.getString("list"), new TypeToken<List<PushMessageData>>() {
                        }.getType()));
                        adapter.notifyDataSetChanged();
                        // Ends the load-more footer's loading state once the new rows are in.
                        recyclerView.loadMoreComplete();
                        // A missing or empty is_bottom leaves paging as it is; "1" stops further
                        // loading and any other value keeps it on.
                        if (jsonObject.opt("is_bottom") != null && !jsonObject.opt("is_bottom").equals("")) {
                            if (jsonObject.getString("is_bottom").equals("1")) {
                                recyclerView.setNoMore(true);
                            } else {
                                recyclerView.setLoadingMoreEnabled(true);
                            }
                        }
                    } else {
                        AppUtils.showToast(PushMessageActivity.this, jsonObject.getString("error_msg"));
                        // A status other than "1" shows error_msg and counts as a failed page.
                        stepBackPage();
                    }
                } catch (Exception e) {
                    // Parse errors are logged and handled the same way as a failed page.
                    Logger.log(e);
                    stepBackPage();
                }
            }

            @Override
            public void getError(int errorCode) {
                stepBackPage();
            }
        }, 1, false).execute(params, true);
    }

    /** A later page that failed ends its load and is asked for again on the next scroll. */
    private void stepBackPage() {
        // On the first page nothing is changed.
        if (page > 1) {
            page -= 1;
            recyclerView.loadMoreComplete();
        }
    }

}
