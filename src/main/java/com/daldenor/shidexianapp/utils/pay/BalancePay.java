/*
 * Pays an existing order from the account balance once the user confirms a dialog. The request
 * sends the order id, a fixed pay id and the openid taken from the stored user info, and the reply
 * is passed on through PayCallBack as success or fail with a message.
 */
package com.daldenor.shidexianapp.utils.pay;

import android.content.Context;
import android.plus.JsonTask;
import android.plus.AppUtils;

import com.google.gson.Gson;
import com.daldenor.shidexianapp.model.UserData;
import com.daldenor.shidexianapp.utils.ApiSite;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

//余额支付 - 只支持传单号
public class BalancePay implements PayBasic {

    @Override
    public void payment(final Context context,final PayCallBack callBack, final Object... args) {
        AppUtils.showConfirmDialog(context, "确认使用余额支付这个订单？", new AppUtils.ConfirmCallback() {
            @Override
            public void onConfirm() {
                // The request is only built and sent inside onConfirm.
                HashMap params = new HashMap<>();
                ApiSite.setTimeAndMac(params);
                params.put("uid", AppUtils.loadString(context, ApiSite.SP_USER_ID));
                params.put("order_id", args[0]);
                params.put("pay_id", "3");//3代表余额支付
                // The stored user info JSON is parsed on each payment; if nothing is stored, the
                // parse gives null and getOpenid throws.
                params.put("openid", new Gson().fromJson(AppUtils.loadString(context, ApiSite.SP_USER_INFO), UserData.class).getOpenid());
                new JsonTask(context, ApiSite.URL_ROOT_API + ApiSite.MYORDER_PAY, new JsonTask.JsonCallBack() {
                    @Override
                    public void getJsonCallBack(int id, String json) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // Only status 1 counts as paid. A malformed response or a network
                            // error calls fail.
                            if (jsonObject.getInt("status") == 1) {
                                callBack.success();
                            } else {
                                callBack.fail(jsonObject.getString("error_msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A fixed message is passed on here, because the raw exception text is
                            // not meant for the user.
                            callBack.fail("支付失败");
                        }
                    }

                    @Override
                    public void getError(int id) {
                        callBack.fail("网络错误，支付失败");
                    }
                }, 1, false).asyncJson(params, true);
            }
        });
    }
}
