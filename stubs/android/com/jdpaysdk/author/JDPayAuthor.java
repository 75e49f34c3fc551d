/*
 * Stand-in for the JD Pay SDK's JDPayAuthor (JD's cashier can't be had here). Like the SDK's own
 * cashier screen, it answers through the calling activity's onActivityResult, with resultCode
 * 1024 and the JSON {"payStatus": ...} under "jdpay_Result". By default the answer is unpaid,
 * "JDP_PAY_CANCEL"; only a test may change the next answer, through nextResult(payStatus).
 */
package com.jdpaysdk.author;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

public class JDPayAuthor {
    private static final int JDPAY_CODE = 1024;
    private static final String JDPAY_RESULT = "jdpay_Result";
    /** The request code the cashier is opened with. */
    private static final int JDPAY_REQUEST_CODE = 100;

    private static String nextStatus;

    /** For tests only: the payStatus of the next author(), e.g. "JDP_PAY_SUCCESS"; one answer only. */
    public static synchronized void nextResult(String payStatus) {
        nextStatus = payStatus;
    }

    private static synchronized String takeStatus() {
        String status = nextStatus != null ? nextStatus : "JDP_PAY_CANCEL";
        nextStatus = null;
        return status;
    }

    public void author(final Activity activity, String orderId, String merchant, String appKey, String signData) {
        final Intent data = new Intent();
        try {
            data.putExtra(JDPAY_RESULT, new JSONObject().put("payStatus", takeStatus()).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // The cashier closes after the caller's onCreate, as a screen opened for a result would.
        new Handler(Looper.getMainLooper()).post(() -> deliver(activity, data));
    }

    private static void deliver(Activity activity, Intent data) {
        if (activity.isFinishing()) return;
        try {
            Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onResult.setAccessible(true);
            onResult.invoke(activity, JDPAY_REQUEST_CODE, JDPAY_CODE, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
