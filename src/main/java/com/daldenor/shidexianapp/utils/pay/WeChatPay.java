/*
 * Pays an order or tops up the balance through WeChat once the user confirms. A String first
 * argument is taken as an order id and any other type as a top-up amount. The server returns
 * signed prepay fields, which go into a PayReq sent through the WeChat SDK; a progress dialog is
 * shown and the instance registers with EventBus. The result arrives later as a BaseResp in
 * onEventMainThread, which dismisses the dialog, maps errCode to the callback and unregisters.
 * callBack and progressDialog are fields, so a second payment on the same instance overwrites
 * them.
 */
package com.daldenor.shidexianapp.utils.pay;

import android.app.ProgressDialog;
import android.content.Context;
import android.plus.JsonTask;
import android.plus.Log4Trace;
import android.plus.AppUtils;

import com.google.gson.Gson;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.daldenor.shidexianapp.model.UserData;
import com.daldenor.shidexianapp.utils.ApiSite;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatPay implements PayBasic {

    private PayCallBack callBack;
    private ProgressDialog progressDialog;

    @Override
    public void payment(final Context context, final PayCallBack callBack, final Object... orderIdOrFee) {
        /*订单支付*/
        String orderOrRecharge = (orderIdOrFee[0] instanceof String) ? "确认支付这个订单？" : "确定使用微信充值";
        AppUtils.showConfirmDialog(context, orderOrRecharge, new AppUtils.ConfirmCallback() {
            @Override
            public void onConfirm() {
                // Kept in a field because the outcome is delivered later to onEventMainThread, not
                // to this call.
                WeChatPay.this.callBack = callBack;
                //支付接口
                IWXAPI api = WXAPIFactory.createWXAPI(context, null);
                // The app id is registered before sendReq is used below.
                api.registerApp(ApiSite.WX_APP_ID);
                HashMap params = new HashMap<>();
                ApiSite.setTimeAndMac(params);
                params.put("uid", AppUtils.loadString(context, ApiSite.SP_USER_ID));
                if (orderIdOrFee[0] instanceof String) {//传order_id
                    params.put("pay_type", "2");//2代表订单，订单支付不用传充值金额 amount
                    params.put("order_id", orderIdOrFee[0]);//订单号
                    params.put("pay_id", "1");//微信1
                } else {
                    params.put("pay_type", "1");//1代表充值
                    params.put("amount", orderIdOrFee[0]);//充值金额
                }
                params.put("app_type", "app");
                params.put("openid", new Gson().fromJson(AppUtils.loadString(context, ApiSite.SP_USER_INFO), UserData.class).getOpenid());
                new JsonTask(context, ApiSite.URL_WECHAT, new JsonTask.JsonCallBack() {
                    @Override
                    public void getJsonCallBack(int id, String json) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // A reply with no status key is the prepay payload; one with status is
                            // an error carrying error_msg.
                            if (!jsonObject.has("status")) {
                                //微信支付
                                PayReq request = new PayReq();
                                request.appId = jsonObject.getString("appid");
                                request.partnerId = jsonObject.getString("partnerid");
                                request.prepayId = jsonObject.getString("prepayid");
                                request.packageValue = jsonObject.getString("package");
                                request.nonceStr = jsonObject.getString("noncestr");
                                request.timeStamp = jsonObject.getString("timestamp");
                                request.sign = jsonObject.getString("sign");
                                // The checkArgs result is only logged; the request is sent either
                                // way.
                                Log4Trace.i("request.checkArgs()=" + request.checkArgs());
                                api.sendReq(request);
                                progressDialog = ProgressDialog.show(context, null, "正在调用微信支付", true, true);
                                //接受回调
                                EventBus.getDefault().register(WeChatPay.this);
                            } else {
                                callBack.fail(jsonObject.getString("error_msg"));
                            }
                        } catch (JSONException e) {
                            // A missing field ends here with the exception message, before any
                            // dialog is shown or registration happens.
                            callBack.fail(e.getMessage());
                        }
                    }

                    @Override
                    public void getError(int id) {
                        callBack.fail("网络问题");
                    }
                }, 1, false).asyncJson(params, true);

            }
        });
    }


    public void onEventMainThread(BaseResp resp) {
        // Only responses of this type touch the dialog and the callback; errCode 0 means success,
        // -2 gets its own message, and any other code is reported with errCode and errStr
        // appended.
        if (resp.getType() == 5) {
            progressDialog.dismiss();
            if (resp.errCode == 0)//0成功
            {
                callBack.success();
            } else if (resp.errCode == -2) {
                callBack.fail("您没有支付");
            } else {
                callBack.fail("支付错误" + resp.errCode + resp.errStr);
            }
        }
        // Runs for every event received, whatever its type, so the instance stops listening after
        // the first response.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
