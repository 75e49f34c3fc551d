/*
 * Card-coupon recharge screen: it lists the user's coupons and lets the user redeem a card number.
 * Both requests are built the same way, from timestamp/mac params, the stored user id and the
 * openid parsed from the stored user JSON. A successful recharge posts a balance-update tag on the
 * event bus and then reloads the coupon list, so the list follows the redemption. The coupon list
 * loads as soon as the views are created, and the keyboard is hidden when the fragment stops being
 * the visible menu page.
 */
package com.daldenor.shidexianapp.fragment;

import android.os.Bundle;
import android.plus.EventBusHelper;
import android.plus.JsonTask;
import android.plus.Log4Trace;
import android.plus.AppUtils;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daldenor.shidexianapp.BaseFragment;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.adapter.CardRechargeAdapter;
import com.daldenor.shidexianapp.model.CardRechargeData;
import com.daldenor.shidexianapp.model.UserData;
import com.daldenor.shidexianapp.utils.ApiSite;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * <p>
 * 描述：卡券充值页面
 */
public class CardRechargeFrgament extends BaseFragment implements View.OnClickListener {

    /**
     * Replaced as a whole on each successful load, and a new adapter is built around the new list.
     */
    private ArrayList<CardRechargeData> couponList = new ArrayList<>();
    private XRecyclerView recyclerView;
    private CardRechargeAdapter adapter;
    private EditText cardEditText;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent; the returned view is kept so that initViews,
        // initListeners and setMenuVisibility can reach it.
        rootView = View.inflate(getActivity(), R.layout.fragment_card_recharge, null);
        // initViews also starts loadCoupons, so each time the view is created a fresh coupon
        // request is sent.
        initViews();
        initListeners();

        return rootView;
    }


    /**
     * 初始化视图控件
     */
    private void initViews() {
        //卡券列表
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.xrv_card_recharge);
        // Both pull-refresh and load-more are off; the whole coupon list comes back in one
        // response and is reloaded only after a recharge.
        recyclerView.setPullRefreshEnabled(false);//不支持下拉刷新
        recyclerView.setLoadingMoreEnabled(false);//不支持加载更多
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //卡券充值
        cardEditText = (EditText) rootView.findViewById(R.id.et_card_recharge);
        loadCoupons();
    }

    /**
     * 初始化事件监听器
     */
    private void initListeners() {
        //卡券充值按钮
        rootView.findViewById(R.id.tv_card_recharge_ok).setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {

            case R.id.tv_card_recharge_ok: //卡券充值

                //卡券号
                String card_sn = cardEditText.getText().toString().trim();
                // Input is trimmed first, so a blank or whitespace-only card number shows a toast
                // and sends no request.
                if (TextUtils.isEmpty(card_sn)) {
                    AppUtils.showToast(getActivity(), "请输入卡券号");
                    return;
                }

                //充值
                recharge(card_sn);
                break;

            default:
                break;
        }
    }

    /**
     * 充值
     *
     * @param card_sn
     */
    private void recharge(String card_sn) {
        HashMap<String, String> params = new HashMap<>();
        // Called first on the new map, as loadCoupons also does, before the user id, card number
        // and openid are added.
        ApiSite.setTimeAndMac(params);
        params.put("uid", AppUtils.loadString(getActivity(), ApiSite.SP_USER_ID));
        params.put("card_sn", card_sn);
        Gson gson = new Gson();
        // The openid comes from the user info JSON stored in local storage, parsed again on every
        // request.
        UserData userData = gson.fromJson(AppUtils.loadString(getActivity(), ApiSite.SP_USER_INFO), UserData.class);
        params.put("openid", userData.getOpenid());
        new JsonTask(getActivity(), ApiSite.URL_ROOT_API + ApiSite.NEW_CARD_COUPONS, new JsonTask.JsonCallBack() {
            @Override
            public void getJsonCallBack(int id, String json) {
                try {
                    JSONObject j = new JSONObject(json);
                    // Only status 1 counts as success; any other value shows the server's
                    // error_msg.
                    if (j.getInt("status") == 1) { //成功
                        AppUtils.showToast(getActivity(), "充值成功");
                        //通知更新充值余额
                        EventBusHelper.post(ApiSite.TAG_UPDATE_BALANCE);
                        // The coupons are reloaded so the list shows what the redeemed card added.
                        loadCoupons();

                    } else { //失败
                        AppUtils.showToast(getActivity(), j.getString("error_msg"));
                    }

                } catch (Exception e) {
                    // Bad JSON or a missing key ends up here and is only logged, so the user sees
                    // no message.
                    Log4Trace.i(e.getMessage());
                }
            }

            @Override
            public void getError(int id) {

            }
        }, 1, false).asyncJson(params, true);
    }

    /**
     * 加载卡券
     */
    private void loadCoupons() {
        HashMap<String, String> params = new HashMap<>();
        ApiSite.setTimeAndMac(params);
        params.put("uid", AppUtils.loadString(getActivity(), ApiSite.SP_USER_ID));
        Gson gson = new Gson();
        UserData userData = gson.fromJson(AppUtils.loadString(getActivity(), ApiSite.SP_USER_INFO), UserData.class);
        params.put("openid", userData.getOpenid());
        new JsonTask(getActivity(), ApiSite.URL_ROOT_API + ApiSite.GET_MY_COUPONS, new JsonTask.JsonCallBack() {
            @Override
            public void getJsonCallBack(int id, String json) {
                try {
                    JSONObject j = new JSONObject(json);
                    if (j.getInt("status") == 1) { //成功

                        // The data field is parsed as a JSON array of CardRechargeData, and the
                        // recycler gets a new adapter instead of an update to the old one.
                        couponList = new Gson().fromJson(j.getString("data"), new TypeToken<ArrayList<CardRechargeData>>() {
                        }.getType());
                        adapter = new CardRechargeAdapter(getActivity(), couponList, R.layout.item_card_recharge);
                        recyclerView.setAdapter(adapter);

                    } else { //失败
                        AppUtils.showToast(getActivity(), j.getString("error_msg"));
                    }

                } catch (Exception e) {
                    Log4Trace.i(e.getMessage());
                }
            }

            @Override
            public void getError(int id) {

            }
        }, 1, false).asyncJson(params, true);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // rootView is null if this runs before onCreateView. When the page is hidden, for example
        // by switching to another page, the keyboard is closed so it does not stay over the next
        // page.
        if (rootView != null && !menuVisible) {
            AppUtils.goneKeyboard(rootView);
        }
    }
}
