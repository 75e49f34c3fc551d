/*
 * Runs a JD payment for an order or a wallet recharge. pay can collect a payment password, and
 * requestJdPay posts the signed request through the shared API client. On status 1 it opens
 * JDPayEntryActivity with the payinfo and registers this object on EventBus. The outcome then
 * returns as a TextHolder event, which onEventMainThread maps to the listener before
 * unregistering. The listener and dialog fields are shared by these callbacks, so a second payment
 * started on the same object replaces them.
 */
package com.daldenor.shidexianapp.request;

import android.content.Context;
import android.text.TextUtils;

import com.daldenor.shidexianapp.cart.TextHolder;
import com.daldenor.shidexianapp.data.remote.http.ApiClientFactory;
import com.daldenor.shidexianapp.data.remote.http.api.ApiService;
import com.daldenor.shidexianapp.data.remote.http.callback.ApiCallback;
import com.daldenor.shidexianapp.view.PayPasswordDialog;
import com.daldenor.shidexianapp.wxapi.JDPayEntryActivity;

import android.plus.AppUtils;

import com.daldenor.shidexianapp.utils.ShopHelper;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function：京东支付
 */

public class JdPayHandler implements PayHandler {
    private PayPasswordDialog dialog;
    private PayListener listener;

    @Override
    public void pay(Context context, PayListener listener, Object... params) {


        // Only order payments (a String first argument) with a numeric second argument ask for a
        // password; every other call requests at once without one.
        if (params[0] instanceof String){
            if (params != null && params.length>1 && AppUtils.isNumeric(params[1].toString())){
                dialog = new PayPasswordDialog(context);
                dialog.initView(context);
                dialog.show();
                dialog.setOnPasswordCompleteListener(s -> finishPayment(context,listener,params,s));
            }else {
                requestJdPay(context, listener, null, params);
            }
        }else {
            requestJdPay(context, listener, null, params);
        }

    }

    private void finishPayment(Context context,PayListener listener,Object[] params,String result){
        requestJdPay(context,listener,result,params);
    }

    public void requestJdPay(Context context, PayListener listener, String psw, Object... params) {
        // Saved so that notifyError and the later EventBus callback can reach the caller after
        // this method returns.
        this.listener = listener;
        HashMap paramsMap = new HashMap();
        ShopHelper.addSignedParams(paramsMap);
        String url = null;

        // Values are put as strings here: orders use pay_id 7 on the order-pay path, and recharges
        // use pay_type 7 with the amount on the recharge path.
        if (params[0] instanceof String) {
            paramsMap.put("order_id", params[0].toString());
            paramsMap.put("pay_id", "7");
            url = ShopHelper.apiBase + ShopHelper.orderPayPath;
        } else {
            url = ShopHelper.apiBase + ShopHelper.myRechargePath;
            paramsMap.put("pay_type", "7");
            paramsMap.put("amount", params[0].toString());//交易金额
        }
        paramsMap.put("app_type", "app");
        if (!TextUtils.isEmpty(psw)) {
            paramsMap.put("pay_pwd", AppUtils.md5(psw + "sdxPay"));
        }
        paramsMap.put("uid", AppUtils.loadString(context, ShopHelper.userIdKey));
        paramsMap.put("app_type", "app");
        ApiService api = ApiClientFactory.getClient().getService(url);
        api.request(paramsMap).build().enqueue(new ApiCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                notifyError("再试一次");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);

                    if (json.getInt("status") == 1) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        JDPayEntryActivity.start(context, json.getString("payinfo"));
                        // Registration follows the activity launch, and the result event is
                        // handled only while this object is registered.
                        EventBus.getDefault().register(JdPayHandler.this);
                    } else {
                        notifyError(json.getString("error_msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    notifyError(e.getMessage());
                }
            }
        });

    }

    /**
     * Reports the message and, if a password dialog exists, shakes and clears it for another try;
     * network, server and JSON errors all come through here.
     */
    public void notifyError(String msg) {
        listener.onError(msg);

        if (dialog != null) {
            dialog.shakeAndClear();
        }
    }

    public void onEventMainThread(TextHolder event) {

        try {
            JSONObject obj = new JSONObject(event.getText());

            // Maps the payStatus text to the listener; an unknown status calls neither listener
            // method, and a JSON error is only printed, so in both cases the caller hears nothing.
            switch (obj.getString("payStatus")) {
                case "JDP_PAY_SUCCESS":
                    listener.onSuccess();
                    break;
                case "JDP_PAY_CANCEL":
                    listener.onError("您取消了支付");
                    break;
                case "JDP_PAY_FAIL":
                    listener.onError("支付失败");
                    break;
                case "JDP_PAY_NOTHING":
                    listener.onError("支付无操作");
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Unregisters after any event, whatever its status, so later events no longer reach this
        // handler.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
