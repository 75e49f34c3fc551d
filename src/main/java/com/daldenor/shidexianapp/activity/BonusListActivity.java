/*
 * Shows a read-only bonus list for the current user. onCreate sets up the title bar and a recycler
 * view with pull-to-refresh and load-more turned off, then loadBonusList sends one request with
 * the user id and the cached coordinates. When status is "1", the body is parsed into BonusData
 * and a new BonusAdapter is attached; otherwise the server's error_msg is shown.
 */
package com.daldenor.shidexianapp.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.Logger;
import android.plus.TitleBar;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.statusbar.util.StatusBarUtils;
import com.daldenor.shidexianapp.BaseActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.adapter.BonusAdapter;
import com.daldenor.shidexianapp.model.BonusData;
import com.daldenor.shidexianapp.presentation.global.GlobalState;
import com.daldenor.shidexianapp.utils.ShopHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BonusListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 对象关系
     */
    private Context context = this;
    private XRecyclerView recyclerView;
    private BonusData bonusData;

    /**
     * 程序入口
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus_list);
        StatusBarUtils.setColor(this, Color.WHITE);
        initViews();
    }

    private void initViews() {
        //headerview
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        // Back is handled through onBackClick; the onClick override does nothing.
        titleBar.setLeftClickListener(this::onBackClick);
        //recyclerview
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        // The whole list arrives in one response, so paging and refresh are both turned off.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Called last, so recyclerView is already configured when the callback attaches the
        // adapter.
        loadBonusList();
    }

    final void onBackClick(View view) {//标题监听
        finish();
    }

    /**
     * 抓取网络红包资讯
     */
    private void loadBonusList() {
        Map<String, Object> params = new HashMap<>();
        ShopHelper.addSignedObjParams(params);
        params.put("user_id", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey));
        // Whatever GlobalState holds at call time is sent; it is not refreshed here.
        params.put("longitude", GlobalState.cachedName);
        params.put("latitude", GlobalState.cachedValue);

        AjaxRequest request = new AjaxRequest(this, ShopHelper.mobileHost + ShopHelper.storeBonusPath, new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int id, String responseBody) {
                try {
                    JSONObject obj = new JSONObject(responseBody);
                    // getString also accepts a numeric 1, because org.json converts it to "1".
                    if (obj.getString("status").equals("1")) {
                        bonusData = AppUtils.fromJson(responseBody, BonusData.class);
                        // The cast requires getBonus_list to return an ArrayList at runtime.
                        BonusAdapter bonusAdapter = new BonusAdapter(context, (ArrayList<BonusData.BonusListBean>) bonusData.getBonus_list());
                        recyclerView.setAdapter(bonusAdapter);
                    } else {
                        AppUtils.showToast(context, obj.getString("error_msg"));
                    }
                } catch (Exception e) {
                    // Any failure, whether in parsing or in the cast, is only logged, and the list
                    // stays empty.
                    Logger.log(e.toString());
                }
            }

            @Override
            public void getError(int id) {

            }
        }, 1, false);
        request.execute(params, true);
    }

    @Override
    public void onClick(View view) {
    }
}
