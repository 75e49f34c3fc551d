/*
 * Pays an order from the user's wallet balance. pay always shows the password dialog. Once the
 * password is complete, submitOrder posts the order id, the hashed password, pay_id 3 and the
 * openid read from stored user info. Status 1 is reported as success; anything else is an error
 * that shakes the dialog.
 */
package com.daldenor.shidexianapp.request;

import android.content.Context;

import com.google.gson.Gson;
import com.daldenor.shidexianapp.model.UserData;
import com.daldenor.shidexianapp.view.PayPasswordDialog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import android.plus.AjaxRequest;
import android.plus.AppUtils;

import com.daldenor.shidexianapp.utils.ShopHelper;

/**
 * Function：钱包支付
 * 1. 支付密码
 * 2. 请求服务器
 * 3. 根据服务器返回状态码判别是否支付成功，并抖动密码框
 */

public class WalletPayHandler implements PayHandler {

    private PayPasswordDialog dialog;

    @Override
    //params: 1. orderId
    public void pay(Context context, PayListener listener, Object... params) {
        dialog = new PayPasswordDialog(context);
        dialog.initView(context);
        dialog.show();
        dialog.setOnPasswordCompleteListener(s -> submitPayment(context,listener,params,s));

    }

    /**
     * params[0] is taken as the order id, and any further arguments are ignored.
     */
    private void submitPayment(Context context,PayListener listener,Object[] params,String psw){
        submitOrder(context,listener,params[0],psw);
    }

    private void submitOrder(Context context,PayListener listener, Object orderId,String psw) {
        HashMap paramsMap = new HashMap();
        ShopHelper.addSignedObjParams(paramsMap);
        paramsMap.put("uid", AppUtils.loadString(context, ShopHelper.userIdKey));
        paramsMap.put("order_id", orderId);
        paramsMap.put("pay_pwd", AppUtils.md5(psw + "sdxPay"));
        paramsMap.put("pay_id", "3");
        // Parses the stored user-info JSON into UserData on every payment to get the openid sent
        // with the request.
        String openid = new Gson().fromJson(AppUtils.loadString(context, ShopHelper.userInfoKey), UserData.class).getOpenid();
        paramsMap.put("openid", openid);
        AjaxRequest request = new AjaxRequest(context,
                ShopHelper.apiBase + ShopHelper.orderPayPath,
                new AjaxRequest.ResponseCallback() {
                    @Override
                    public void getJsonCallBack(int responseCode, String json) {
                        try {
                            JSONObject object = new JSONObject(json);
                            // On success the listener runs before the dialog closes; on a rejected
                            // payment the dialog stays open and is cleared for re-entry.
                            if (object.getInt("status") == 1){
                                listener.onSuccess();
                                dialog.dismiss();
                            }else {
                                listener.onError(object.getString("error_msg"));
                                dialog.shakeAndClear();
                            }
                        } catch (JSONException e) {
                            // A parse failure reports the exception message but leaves the dialog
                            // open.
                            e.printStackTrace();
                            listener.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void getError(int errorCode) {
                        // A network failure closes the dialog, so the user must call pay again to
                        // retry.
                        listener.onError("网络问题");
                        dialog.dismiss();
                    }
                }, 1);
        request.execute(paramsMap, true);
    }
}
