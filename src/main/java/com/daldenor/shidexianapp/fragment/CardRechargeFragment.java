/*
 * Lets the user redeem a card code and lists the user's coupons. The list loads as soon as the
 * view is created. The confirm button sends the trimmed code, and a successful redemption reloads
 * both the user info and the list. Both requests send the uid and an openid parsed from the stored
 * user info JSON. A redemption reply can also ask for a toast or a titled dialog through
 * dialog_type.
 */
package com.daldenor.shidexianapp.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daldenor.shidexianapp.BaseFragment;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.adapter.CardRechargeAdapter;
import com.daldenor.shidexianapp.data.remote.PageReporter;
import com.daldenor.shidexianapp.model.CardRechargeData;
import com.daldenor.shidexianapp.model.UserData;
import com.daldenor.shidexianapp.utils.CallbackListener;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.view.dialog.CommonDialog;

import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 卡券充值fragment
 */
public class CardRechargeFragment extends BaseFragment implements View.OnClickListener {
    private XRecyclerView rechargeList;
    private EditText cardInput;
    private ArrayList<CardRechargeData> rechargeItems = new ArrayList<>();
    private CardRechargeAdapter rechargeAdapter;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews needs rootView to find the list and input, and it also starts the first list
        // request.
        rootView = View.inflate(getActivity(),R.layout.fragment_card_recharge,null);
        initViews();
        bindListeners();
        return rootView;
    }

    private void initViews(){
        rechargeList = (XRecyclerView)rootView.findViewById(R.id.xrv_card_recharge);
        // Pull refresh is off because the whole list arrives in one reply.
        rechargeList.setPullRefreshEnabled(false);
        rechargeList.setLoadingMoreEnabled(true);
        rechargeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        cardInput = (EditText)rootView.findViewById(R.id.et_card_recharge);
        loadRechargeList();
    }

    private void bindListeners(){
        rootView.findViewById(R.id.tv_card_recharge_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_card_recharge_ok: {//立即充值
                // The code is trimmed, so input made only of spaces counts as empty and just shows
                // a prompt.
                String cardSN = cardInput.getText().toString().trim();
                if(TextUtils.isEmpty(cardSN)){
                    AppUtils.showToast(getActivity(), "请输入卡券号");
                }else{
                    new PageReporter().reportPage(getContext(), 30,cardSN);
                    // The field is cleared before the request is sent, so the code is not kept if
                    // the redemption fails.
                    cardInput.setText("");
                    submitRecharge(cardSN);
                }
            }
            break;
        }
    }

    /**
     * Sends the code with uid and openid; openid comes from parsing the stored user info into
     * UserData, so that entry must already be saved.
     */
    private void submitRecharge(String cardNum){
        HashMap<String, Object> params = new HashMap<>();
        ShopHelper.addSignedObjParams(params);
        params.put("uid", AppUtils.loadString(getActivity(), ShopHelper.userIdKey));
        params.put("card_sn", cardNum);
        params.put("openid",new Gson().fromJson(AppUtils.loadString(getActivity(), ShopHelper.userInfoKey), UserData.class).getOpenid());

        AjaxRequest request = new AjaxRequest(getActivity(), ShopHelper.apiBase + ShopHelper.newCardCouponsPath, new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int type, String result) {
                try {
                    JSONObject resultObj = new JSONObject(result);
                    if(resultObj.getInt("status") == 1){
                        // Reloads the user info with no callback, then refreshes the coupon list.
                        ShopHelper.loadUserInfo(getContext(), (CallbackListener) null);
                        loadRechargeList();
                    }else{
                        // optString gives an empty string when error_msg is missing.
                        AppUtils.showToast(getActivity(), resultObj.optString("error_msg",""));
                    }
                    // This is checked regardless of status: on success dialog_type 0 shows a
                    // non-empty error_msg as a toast, and any other value opens a dialog.
                    if(resultObj.getInt("dialog_type") == 0){
                        if(resultObj.getInt("status") == 1 && !TextUtils.isEmpty(resultObj.optString("error_msg",""))){
                            AppUtils.showToast(getActivity(), resultObj.optString("error_msg",""));
                        }
                    }else{
                        // With status 0 and a non-zero dialog_type, the user sees both the failure
                        // toast and the dialog.
                        showRechargeDialog(resultObj);
                    }
                } catch (Exception e) {
                    Logger.debug(e.getMessage());
                }
            }

            // Empty, so a network failure shows nothing to the user.
            @Override
            public void getError(int type) {

            }
        }, 1, false);
        request.execute(params, true);
    }

    /**
     * Title comes from dialog_title and text from error_msg, each empty when missing; either
     * button only dismisses the dialog.
     */
    private void showRechargeDialog(JSONObject resultData){
        String dialogTitle = resultData.optString("dialog_title","");
        String dialogMsg = resultData.optString("error_msg","");
        new CommonDialog(getContext(), R.style.dialog, dialogMsg, new CommonDialog.OnDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();
            }
        }).setTitle(dialogTitle).show();
    }

    private void loadRechargeList(){
        HashMap<String, Object> params = new HashMap<>();
        ShopHelper.addSignedObjParams(params);
        params.put("uid", AppUtils.loadString(getActivity(), ShopHelper.userIdKey));
        params.put("openid",new Gson().fromJson(AppUtils.loadString(getActivity(), ShopHelper.userInfoKey), UserData.class).getOpenid());

        AjaxRequest request = new AjaxRequest(getActivity(), ShopHelper.apiBase + ShopHelper.myCouponsPath, new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int type, String result) {
                try {
                    JSONObject resultObj = new JSONObject(result);
                    if(resultObj.getInt("status") == 1){
                        // Each successful load replaces the list and builds a new adapter instead
                        // of updating the old one.
                        rechargeItems = new Gson().fromJson(resultObj.getString("data"), new TypeToken<ArrayList<CardRechargeData>>() {}.getType());
                        rechargeAdapter = new CardRechargeAdapter(getActivity(),rechargeItems, R.layout.item_card_recharge);
                        rechargeList.setAdapter(rechargeAdapter);
                        // All items come in this one reply, so the list is marked as having no
                        // more pages.
                        rechargeList.setNoMore(true);
                    }else{
                        // Unlike submitRecharge, a missing error_msg here throws and is only
                        // printed.
                        AppUtils.showToast(getActivity(), resultObj.getString("error_msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void getError(int type) {

            }
        }, 1, false);
        request.execute(params, true);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {//fragment隐藏时收起键盘
        super.setMenuVisibility(menuVisible);
        // rootView is null until onCreateView has run, so the check avoids using a view that does
        // not exist yet.
        if (this.rootView != null && !menuVisible) {
            AppUtils.goneKeyboard(rootView);
        }
    }
}
