/*
 * Runs a WeChat payment for an order or a recharge. pay stores the listener and, for an order with
 * a numeric second argument, collects a payment password first; requestWeChatPay then posts the
 * signed request to payUrl. A reply without a status key carries the prepay fields. These are sent
 * to WeChat through IWXAPI after this object registers on EventBus and opens WXPayEntryActivity.
 * The outcome returns as a BaseResp event that onEventMainThread maps to the listener, and the
 * api, dialog, progress dialog and listener fields tie these steps together.
 */
package com.daldenor.shidexianapp.request;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.daldenor.shidexianapp.model.UserData;
import com.daldenor.shidexianapp.view.PayPasswordDialog;
import com.daldenor.shidexianapp.wxapi.WXPayEntryActivity;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.Logger;

import com.daldenor.shidexianapp.utils.ShopHelper;

public class WeChatPayHandler implements PayHandler {
    private IWXAPI api;
    private ProgressDialog progressDialog;
    private PayPasswordDialog dialog;
    private PayListener listener;

    //params:  params[0]=totalAmount or orderId
    @Override
    public void pay(Context context, PayListener listener, Object... params) {

        this.listener = listener;

        if (params[0] instanceof String){
            if (params != null && params.length>1 && AppUtils.isNumeric(params[1].toString())){
                dialog = new PayPasswordDialog(context);
                dialog.initView(context);
                dialog.show();
                dialog.setOnPasswordCompleteListener(RequestCallbackAdapter.create(this, context, listener, params));
            }else {
                requestWeChatPay(context, listener, null, params);
            }
        }else {
            requestWeChatPay(context, listener, null, params);
        }


    }

    /**
     * Takes the owning handler as an argument because it is static, and forwards the entered
     * password and the original arguments to that handler's requestWeChatPay.
     */
    static void finishPayment(WeChatPayHandler owner, Context context,PayListener listener,Object[] params,String result){
        owner.requestWeChatPay(context,listener,result,params);
    }

    public void requestWeChatPay(Context context, PayListener listener, String psw, Object... params) {
        // A new IWXAPI is created and registered with the app id on each request; both the error
        // path and the result event detach it.
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), null);
        api.registerApp(ShopHelper.wxAppId);
        HashMap paramsMap = new HashMap();
        ShopHelper.addSignedObjParams(paramsMap);
        paramsMap.put("uid", AppUtils.loadString(context, ShopHelper.userIdKey));
        // Orders send pay_type 2 with order_id and pay_id 1; anything else is a recharge with
        // pay_type 1 and the amount.
        if (params[0] instanceof String){
            paramsMap.put("pay_type", "2");
            paramsMap.put("order_id", params[0]);
            paramsMap.put("pay_id", "1");
        }else {
            paramsMap.put("pay_type", "1");
            paramsMap.put("amount", params[0]);//交易金额
        }
        paramsMap.put("app_type", "app");
        if (!TextUtils.isEmpty(psw)){
            paramsMap.put("pay_pwd", AppUtils.md5(psw + "sdxPay"));
        }
        paramsMap.put("app_type", "app");
        String openid = new Gson().fromJson(AppUtils.loadString(context, ShopHelper.userInfoKey), UserData.class).getOpenid();
        paramsMap.put("openid", openid);
        AjaxRequest request = new AjaxRequest(context,
                ShopHelper.payUrl,
                new AjaxRequest.ResponseCallback() {
                    @Override
                    public void getJsonCallBack(int responseCode, String json) {
                        try {
                            JSONObject object = new JSONObject(json);
                            // Here success means the reply has no status key: such a reply holds
                            // the prepay fields, while a reply with status carries error_msg.
                            if (!object.has("status")){
                                if (dialog != null){
                                    dialog.dismiss();
                                }
                                PayReq request = new PayReq();
                                request.appId = object.getString("appid");
                                request.partnerId = object.getString("partnerid");
                                request.prepayId = object.getString("prepayid");
                                request.packageValue = object.getString("package");
                                request.nonceStr = object.getString("noncestr");
                                request.timeStamp = object.getString("timestamp");
                                request.sign = object.getString("sign");
                                Logger.print("request.checkArgs()="+request.checkArgs());
                                // Registering before sendReq lets this object receive the BaseResp
                                // event once WeChat returns.
                                EventBus.getDefault().register(WeChatPayHandler.this);
                                context.startActivity(new Intent(context, WXPayEntryActivity.class));
                                api.sendReq(request);
                                // A cancelable, indeterminate progress dialog is shown after the
                                // request is handed to WeChat and dismissed when the pay result
                                // event arrives.
                                progressDialog = ProgressDialog.show(context, null, "正在调用微信支付", true, true);
                            }else {
                                listener.onError(object.getString("error_msg"));
                                if (dialog != null){
                                    dialog.shakeAndClear();
                                }
                            }
                        } catch (JSONException e) {
                            // A missing prepay field also lands here, reporting the JSON message
                            // while any password dialog stays open.
                            listener.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void getError(int errorCode) {
                        listener.onError("网络问题");
                        api.detach();
                    }
                }, 1, false);
        request.execute(paramsMap, true);
    }

    public void onEventMainThread(BaseResp event) {
        // Only pay responses are handled. errCode 0 is success and -2 means the user cancelled;
        // any other code, for example -1 with errStr x, yields 支付错误-1x.
        if (event.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            progressDialog.dismiss();
            api.detach();
            if (event.errCode == 0) {
                listener.onSuccess();
            } else if (event.errCode == -2) {
                listener.onError("您没有支付");
            } else {
                listener.onError("支付错误" + event.errCode + event.errStr);
            }
        }
        // Unregisters after any BaseResp, including non-pay types, so each payment listens for a
        // single event.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
