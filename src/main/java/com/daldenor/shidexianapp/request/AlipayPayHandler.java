/*
 * Runs an Alipay payment for either an order or a wallet recharge. pay decides whether a payment
 * password is needed, and requestAlipay posts the signed request. On status 1, the returned
 * payinfo string goes to the Alipay PayTask on a worker thread. The raw result is parsed by
 * AlipayResult, and deliverResult is posted back through the handler, which maps status 9000 to
 * onSuccess and anything else to onError. The password dialog is kept in a field so server replies
 * can dismiss it, or shake it for a retry.
 */
package com.daldenor.shidexianapp.request;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.daldenor.shidexianapp.view.PayPasswordDialog;

import org.json.JSONException;
import org.json.JSONObject;

import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.Logger;

import com.daldenor.shidexianapp.utils.ShopHelper;

import java.util.HashMap;

public class AlipayPayHandler implements PayHandler {
    PayPasswordDialog dialog;
    /**
     * new Handler() binds to the Looper of the thread that builds this object, so the object must
     * be created on a thread with a Looper, such as the main thread.
     */
    Handler handler=new Handler();

    @Override
    public void pay(Context context, PayListener listener, Object... params) {
        // A String first argument means an order id; such a payment asks for the password only
        // when the second argument's text passes AppUtils.isNumeric, and every other call goes
        // straight to the request without one.
        if (params[0] instanceof String){
            if (params != null && params.length>1 && AppUtils.isNumeric(params[1].toString())){
                dialog = new PayPasswordDialog(context);
                dialog.initView(context);
                dialog.show();
                dialog.setOnPasswordCompleteListener(s -> finishPayment(context,listener,params,s));
            }else {
                requestAlipay(context, listener, null, params);
            }
        }else {
            requestAlipay(context, listener, null, params);
        }
    }

    private void finishPayment(Context context,PayListener listener,Object[] params,String result){
        requestAlipay(context,listener,result,params);
    }

    public void requestAlipay(Context context, PayListener listener,String psw, Object... params) {
        HashMap paramsMap = new HashMap();
        ShopHelper.addSignedObjParams(paramsMap);
        String url=null;
        // Order payments go to the order-pay path with pay_id 2; any other first argument is sent
        // as a recharge amount with pay_type 2 to the recharge path.
        if (params[0] instanceof String){
            paramsMap.put("order_id", params[0]);
            paramsMap.put("pay_id", "2");
            url=ShopHelper.apiBase + ShopHelper.orderPayPath;
        }else {
            paramsMap.put("pay_type", "2");
            paramsMap.put("amount", params[0]);//交易金额
            url=ShopHelper.apiBase + ShopHelper.myRechargePath;
        }
        paramsMap.put("app_type", "app");
        if (!TextUtils.isEmpty(psw)){
            // Only a non-empty password is sent, and only as a salted MD5 hash, never as plain
            // text.
            paramsMap.put("pay_pwd", AppUtils.md5(psw + "sdxPay"));
        }
        paramsMap.put("uid", AppUtils.loadString(context, ShopHelper.userIdKey));
        paramsMap.put("app_type", "app");
        AjaxRequest request = new AjaxRequest(context,
                url,
                new AjaxRequest.ResponseCallback() {
                    @Override
                    public void getJsonCallBack(int responseCode, String json) {
                        try {
                            JSONObject object = new JSONObject(json);
                            if (object.getInt("status") == 1){
                                if (dialog != null){
                                    dialog.dismiss();
                                }
                                String payInfo = object.getString("payinfo");
                                // PayTask.pay blocks until the Alipay flow returns, so it runs on
                                // a new thread rather than the callback thread; the context must
                                // be an Activity or the cast fails.
                                Runnable payRunnable = () -> {
                                    PayTask alipay = new PayTask((Activity) context);
                                    Log.i("ver",alipay.getVersion());
                                    String result = alipay.pay(payInfo,true);
                                    AlipayResult res = new AlipayResult(result);
                                    String payResult = res.getResult();
                                    String resultStatus = res.getResultStatus();
                                    Logger.print("支付宝支付结果"+payResult);
                                    // deliver on the thread that created this handler
                                    handler.post(() -> deliverResult(resultStatus, listener, payResult));
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            }else {
                                // A rejected request keeps the dialog open and clears it through
                                // shakeAndClear so the user can enter the password again.
                                listener.onError(object.getString("error_msg"));
                                if (dialog != null){
                                    dialog.shakeAndClear();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (dialog != null){
                                dialog.dismiss();
                            }
                            listener.onError("支付数据解析失败");
                        }
                    }

                    @Override
                    public void getError(int errorCode) {
                        if (dialog != null){
                            dialog.dismiss();
                        }
                        listener.onError("网络请求失败(" + errorCode + ")");
                    }
                }, 1, false);
        request.execute(paramsMap, true);
    }

    static void deliverResult(String resultStatus,PayListener listener,String res){
        // 9000 is the success status; any other status reports the result text, or a default
        // no-payment message when that text is empty.
        if (TextUtils.equals(resultStatus, "9000")) {
            listener.onSuccess();
        } else {
            listener.onError(TextUtils.isEmpty(res)? "您没有支付" : res);
        }
    }

    /**
     * Parses the PayTask result string, made of key={value} pieces separated by semicolons; all
     * fields stay null when the input is empty.
     */
    public class AlipayResult {

        private String resultStatus;// 9000为支付成功

        private String result;

        private String memo;

        public AlipayResult(String rawResult) {

            if (TextUtils.isEmpty(rawResult)) {
                return;
            }
            String[] resultParams = rawResult.split(";");
            for (String resultParam : resultParams) {
                if (resultParam.startsWith("resultStatus")) {
                    resultStatus = extractValue(resultParam, "resultStatus");
                }
                if (resultParam.startsWith("result")) {
                    result = extractValue(resultParam, "result");
                }
                if (resultParam.startsWith("memo")) {
                    memo = extractValue(resultParam, "memo");
                }
            }
        }

        @Override
        public String toString() {
            return "resultStatus={" + resultStatus + "};memo={" + memo
                    + "};result={" + result + "}";
        }

        private String extractValue(String content, String key) {
            // Returns the text after key={ up to the last closing brace, so memo={ok} gives ok.
            String prefix = key + "={";
            return content.substring(content.indexOf(prefix) + prefix.length(),
                    content.lastIndexOf("}"));
        }

        /**
         * @return the resultStatus
         */
        public String getResultStatus() {
            return resultStatus;
        }

        /**
         * @return the result
         */
        public String getResult() {
            return result;
        }

    }
}
