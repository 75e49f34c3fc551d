/*
 * Shows the payment screen for one order: the user picks WeChat, Alipay or balance, and submitting
 * hands the order id to the matching PayBasic implementation. When the screen is built, it asks
 * the server how long the order can still be paid. A positive answer starts a one-second countdown
 * shown as four digit views, and the submit button is greyed out and made unclickable when the
 * time runs out or the server refuses. The fields payType, restSeconds and countdownTimer are
 * shared between the click handler, the network callback and the timer ticks.
 */
package com.daldenor.shidexianapp.activity;

import android.os.Bundle;
import android.plus.EventBusHelper;
import android.plus.JsonTask;
import android.plus.Log4Trace;
import android.plus.AppUtils;
import android.plus.TitleBar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.daldenor.shidexianapp.BaseActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.eb.PayResultAction;
import com.daldenor.shidexianapp.model.UserData;
import com.daldenor.shidexianapp.utils.ApiSite;
import com.daldenor.shidexianapp.utils.pay.AliPay;
import com.daldenor.shidexianapp.utils.pay.BalancePay;
import com.daldenor.shidexianapp.utils.pay.PayBasic;
import com.daldenor.shidexianapp.utils.pay.WeChatPay;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class PayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Selected method: 0 is WeChat, 1 is Alipay and 2 is balance; onClick sends any other value to
     * the balance branch. Only the three method rows change it.
     */
    private int payType = 0;
    /**
     * Taken from the launching intent under the package name as key, then sent with both the
     * remaining-time request and the payment.
     */
    private String orderId;
    private Button submitButton;
    private ImageView wechatIcon, aliIcon, balanceIcon;
    private TextView minuteTensView, minuteOnesView, secondTensView, secondOnesView;
    /**
     * Seconds left to pay, first set from the server's rest_time and then lowered by one on each
     * timer tick, always on the UI thread.
     */
    private int restSeconds;
    /**
     * Created with the activity; it is cancelled when the countdown reaches zero or in onDestroy.
     */
    private Timer countdownTimer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        initViews();
        bindListeners();
    }

    private void bindListeners() {
        findViewById(R.id.ll_pay_ali).setOnClickListener(this);
        findViewById(R.id.ll_pay_balance).setOnClickListener(this);
        findViewById(R.id.ll_pay_wechat).setOnClickListener(this);
        findViewById(R.id.txt_submit).setOnClickListener(this);
        ((TitleBar) findViewById(R.id.tb_pay)).setLeftClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                finish();
            }
        });
    }

    private void initViews() {
        orderId = getIntent().getStringExtra(getPackageName());
        submitButton = (Button) findViewById(R.id.txt_submit);
        aliIcon = (ImageView) findViewById(R.id.iv_pay_ali);
        balanceIcon = (ImageView) findViewById(R.id.iv_pay_balance);
        wechatIcon = (ImageView) findViewById(R.id.iv_pay_wechat);
        minuteTensView = (TextView) findViewById(R.id.tv_pay_time_1);
        minuteOnesView = (TextView) findViewById(R.id.tv_pay_time_2);
        secondTensView = (TextView) findViewById(R.id.tv_pay_time_3);
        secondOnesView = (TextView) findViewById(R.id.tv_pay_time_4);
        // Must run after orderId and submitButton are assigned, because the request sends orderId
        // and its callback may disable the button.
        loadRestTime();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this,v);
        switch (v.getId()) {
            case R.id.txt_submit:
                PayBasic payPlatform;
                switch (payType) {
                    case 0:
                        payPlatform = new WeChatPay();
                        break;
                    case 1:
                        payPlatform = new AliPay();
                        break;
                    default:
                        payPlatform = new BalancePay();
                        break;
                }

                // The callbacks read payType when they run, not when the payment starts, so the
                // balance refresh follows whatever row is selected at that moment.
                payPlatform.payment(PayActivity.this, new PayBasic.PayCallBack() {
                    @Override
                    public void success() {
                        if (payType == 2) {
                            // Posted only for balance payments, before the generic result event,
                            // so listeners can reload the stored balance.
                            EventBusHelper.post("update balance");
                        }
                        AppUtils.showToast(PayActivity.this, "支付成功");
                        EventBusHelper.post(new PayResultAction(1, ""));
                        finish();
                    }

                    @Override
                    public void fail(String msg) {
                        // A failure only shows the message and keeps the screen open, so the user
                        // can retry or pick another method.
                        AppUtils.showToast(PayActivity.this, msg);
                    }
                }, orderId);
                break;
            case R.id.ll_pay_wechat:
                payType = 0;
                selectPayMethod(wechatIcon);
                break;
            case R.id.ll_pay_ali:
                payType = 1;
                selectPayMethod(aliIcon);
                break;
            case R.id.ll_pay_balance:
                payType = 2;
                selectPayMethod(balanceIcon);
                break;
        }
    }

    private void selectPayMethod(ImageView imageView) {
        // Clears all three icons before ticking the chosen one, so exactly one shows as selected.
        aliIcon.setImageResource(R.drawable.icon_checkbox_off);
        balanceIcon.setImageResource(R.drawable.icon_checkbox_off);
        wechatIcon.setImageResource(R.drawable.icon_checkbox_off);
        imageView.setImageResource(R.drawable.icon_checkbox_on);
    }

    private void loadRestTime() {
        HashMap mapX = new HashMap<>();
        ApiSite.setTimeAndMac(mapX);
        mapX.put("uid", AppUtils.loadString(this, ApiSite.SP_USER_ID));
        mapX.put("order_id", orderId);
        // The openid comes from the user info JSON saved in preferences, parsed into UserData with
        // Gson.
        mapX.put("openid", new Gson().fromJson(AppUtils.loadString(this, ApiSite.SP_USER_INFO), UserData.class).getOpenid());

        new JsonTask(this, ApiSite.URL_ROOT_API + ApiSite.GET_ORDER_RESTTIME, new JsonTask.JsonCallBack() {
            @Override
            public void getJsonCallBack(int httpcode, String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    if (object.getInt("status") == 1) {

                        restSeconds = object.getInt("rest_time");
                        // A value of zero or less means the order can no longer be paid, so no
                        // countdown is started.
                        if (restSeconds <= 0) {
                            disableSubmit();
                        } else {
                            startCountdown();
                        }
                    } else {
                        AppUtils.showToast(PayActivity.this, object.getString("error_msg"));
                        disableSubmit();
                    }
                } catch (Exception e) {
                    // Parse errors are only logged: no toast is shown and the submit button stays
                    // enabled.
                    Log4Trace.i(e.getMessage());
                }
            }

            // A network error is ignored, so the button stays enabled and the digits keep their
            // layout values.
            @Override
            public void getError(int httpcode) {
            }
        }, 1, false).asyncJson(mapX, true);
    }

    private void disableSubmit() {
        submitButton.setClickable(false);
        submitButton.setBackgroundResource(R.drawable.shape_bg_grey_with_round);
    }

    private void startCountdown() {
        // The first tick runs at once (delay 0), then every 1000 ms on the Timer's own thread.
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The work is posted to the UI thread, so restSeconds and the views are only
                // changed there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // It decrements before drawing, so a rest_time of 90 first shows 0,1,2,9
                        // (01:29).
                        restSeconds--;
                        refreshCountdownText();
                        // The countdown starts only when restSeconds is above zero, so counting
                        // down one at a time always reaches exactly zero.
                        if (restSeconds == 0) {
                            countdownTimer.cancel();
                            disableSubmit();
                            refreshCountdownText();
                        }
                    }
                });
            }
        }, 0, 1000);

    }

    private void refreshCountdownText() {
        if (restSeconds <= 0) {
            minuteTensView.setText("0");
            minuteOnesView.setText("0");
            secondTensView.setText("0");
            secondOnesView.setText("0");
        } else {
            // For example, 754 seconds gives 12 minutes and 34 seconds, shown as 1,2,3,4, and 65
            // seconds shows as 0,1,0,5.
            int minutes = restSeconds / 60;
            int seconds = restSeconds % 60;

            minuteTensView.setText(minutes >= 10 ? minutes / 10 + "" : "0");
            minuteOnesView.setText(minutes >= 10 ? minutes % 10 + "" : minutes + "");

            secondTensView.setText(seconds >= 10 ? seconds / 10 + "" : "0");
            secondOnesView.setText(seconds >= 10 ? seconds % 10 + "" : seconds + "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops further ticks from being posted to a destroyed activity.
        countdownTimer.cancel();
    }
}
