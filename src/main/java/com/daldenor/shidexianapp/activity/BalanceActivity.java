/*
 * Shows the user's balance and a paged list of consumption or recharge history. The balance label
 * is filled when ShopHelper finishes loading user info. The history list loads page 1 on start and
 * one more page each time the list reaches its end. Responses are appended to historyList, which
 * the adapter also holds, and the page counter moves forward before each request and back after a
 * failure, so the next scroll retries the same page.
 */
package com.daldenor.shidexianapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.Logger;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.statusbar.tint.StatusBarTint;
import com.daldenor.shidexianapp.BaseActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.adapter.ConsumeHistoryAdapter;
import com.daldenor.shidexianapp.model.ConsumeHistory;
import com.daldenor.shidexianapp.model.UserAllData;
import com.daldenor.shidexianapp.model.UserData;
import com.daldenor.shidexianapp.utils.ShopHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BalanceActivity extends BaseActivity implements View.OnClickListener {
    private TextView balanceText;
    private XRecyclerView recyclerView;
    private LinearLayout noDataLayout;
    /**
     * One-based page number sent with each history request.
     */
    private int page = 1;
    /**
     * The same list instance is handed to the adapter, so appending followed by
     * notifyDataSetChanged is enough to show new rows.
     */
    private List<ConsumeHistory> historyList;
    private ConsumeHistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_balance);
        StatusBarTint.setColor(this, Color.WHITE);
        ShopHelper.logPageVisitSimple(4);
        this.historyList = new ArrayList<>();
        this.initViews();
        this.initListeners();
    }

    private void initViews() {
        this.balanceText = (TextView) this.findViewById(R.id.tv_balance);
        ShopHelper.loadUserInfo(this.getApplicationContext(), this::updateBalance);
        this.noDataLayout = (LinearLayout) this.findViewById(R.id.ll_balance_no_data);
        this.recyclerView = (XRecyclerView) this.findViewById(R.id.xrv_balance);
        // Pull-to-refresh is off, so pages are only ever added by loading more.
        this.recyclerView.setPullRefreshEnabled(false);
        this.recyclerView.setLoadingMoreEnabled(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new ConsumeHistoryAdapter(this, this.historyList, R.layout.item_consume_history);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                                                 @Override
                                                 public void onRefresh() {
                                                 }

                                                 @Override
                                                 public void onLoadMore() {
                                                     // Incremented before the request; the failure paths
                                                     // undo this.
                                                     ++page;
                                                     loadHistory();
                                                 }
                                             }
        );
        this.loadHistory();
    }

    /**
     * Reads the balance from the shared ShopHelper.userAllData rather than from its parameters,
     * shown with a ¥ prefix, for example "¥25.00".
     */
    final void updateBalance(int code, UserAllData userAllData) {
        this.balanceText.setText("¥" + ShopHelper.userAllData.getUser_money());
    }

    private void initListeners() {
        this.findViewById(R.id.iv_balance_back)
                .setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_balance_back:
                this.finish();
            default:
        }
    }

    public void loadHistory() {
        HashMap params = new HashMap();
        ShopHelper.addSignedParams(params);
        params.put("uid", AppUtils.loadString(this, ShopHelper.userIdKey));
        params.put("page", this.page);
        // The openid is parsed from the user-info JSON stored under ShopHelper.userInfoKey.
        params.put("openid", (new Gson()).fromJson(AppUtils.loadString(this, ShopHelper.userInfoKey), UserData.class)
                .getOpenid());
        AjaxRequest request = new AjaxRequest(this, ShopHelper.apiBase + ShopHelper.rechargeDetailPath, new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int code, String json) {
                try {
                    JSONObject result = new JSONObject(json);
                    if (result.getInt("status") == 1) {
                        recyclerView.loadMoreComplete();
                        int isBottom = result.getInt("is_bottom");
                        // An is_bottom value of 1 stops further load-more requests.
                        if (isBottom == 1) {
                            recyclerView.setNoMore(true);
                        }

                        noDataLayout.setVisibility(View.GONE);
                        // Parses the "list" string as a List of ConsumeHistory and appends it
                        // after any earlier pages.
                        historyList.addAll((Collection) (new Gson()).fromJson(result.getString("list"),
                                                                    new TypeToken<List<ConsumeHistory>>() {
                                                                    }.getType()));
                        adapter.notifyDataSetChanged();
                    } else {
                        recyclerView.loadMoreComplete();
                        // On a non-success status the empty view appears only for the first page;
                        // later pages keep the rows already shown.
                        if (page == 1) {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    recyclerView.loadMoreComplete();
                    // Steps the page back but not below 1, so if page 3 fails the counter returns
                    // to 2 and the next scroll asks for 3 again.
                    if (page > 1) --page;
                    Logger.log(e.getMessage());
                }

            }

            @Override
            public void getError(int code) {
                recyclerView.loadMoreComplete();
                // A network error rolls back the page the same way as a parse failure.
                if (page > 1) --page;
            }
        }, 1, false);
        request.execute(params, true);
    }
}
