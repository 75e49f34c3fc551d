/*
 * Stand-in for the Alipay SDK's PayTask (the Alipay app and its cashier can't be had here). It
 * answers the way the SDK does, as "resultStatus={..};memo={..};result={..}", and by default the
 * answer is unpaid: "6001", the user left the cashier. Only a test may change the next answer,
 * through nextResult(status).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String VERSION = "15.0.0";
    private static String nextStatus;

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus of the next pay(), e.g. "9000" (paid); one answer only. */
    public static synchronized void nextResult(String resultStatus) {
        nextStatus = resultStatus;
    }

    private static synchronized String takeStatus() {
        String status = nextStatus != null ? nextStatus : "6001";
        nextStatus = null;
        return status;
    }

    public String getVersion() {
        return VERSION;
    }

    /** The cashier's answer; the SDK blocks here, so the caller runs it off the main thread. */
    public synchronized String pay(String orderInfo, boolean isShowPayLoading) {
        String status = takeStatus();
        String memo;
        switch (status) {
            case "9000":
                memo = "";
                break;
            case "6001":
                memo = "用户取消";
                break;
            case "8000":
                memo = "正在处理中";
                break;
            case "6002":
                memo = "网络连接出错";
                break;
            default:
                memo = "订单支付失败";
                break;
        }
        return "resultStatus={" + status + "};memo={" + memo + "};result={}";
    }
}
