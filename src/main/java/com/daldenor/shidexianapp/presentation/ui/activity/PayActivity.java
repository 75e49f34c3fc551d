/*
 * Loads a pending order's payment details, lets the user choose WeChat, Alipay or balance payment,
 * and submits the payment through a matching PayHandler. initView reads the order id and calls
 * loadOrderInfo, whose callback fills restTime, needPwd and the amount, then either starts a
 * per-second countdown or disables submitting. The fields payType, restTime and needPwd are shared
 * by that callback, the countdown task and onClick, which reads them when the txt_submit view is
 * clicked. The countdown Timer is created in initView and cancelled when the time reaches zero or
 * in onDestroy.
 */
package com.daldenor.shidexianapp.presentation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.EventBusHelper;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CompoundButton;

import com.statusbar.util.StatusBarUtils;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.activity.PayResultActivity;
import com.daldenor.shidexianapp.activity.RechargeActivity;
import com.daldenor.shidexianapp.activity.WebActivity;
import com.daldenor.shidexianapp.base.BaseActivity;
import com.daldenor.shidexianapp.cart.IndexedText;
import com.daldenor.shidexianapp.data.remote.OrderRepository;
import com.daldenor.shidexianapp.databinding.PayActivityBinding;
import com.daldenor.shidexianapp.request.AlipayPayHandler;
import com.daldenor.shidexianapp.request.PayHandler;
import com.daldenor.shidexianapp.request.WalletPayHandler;
import com.daldenor.shidexianapp.request.WeChatPayHandler;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.utils.callback.HttpCallBack;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity<PayActivityBinding> implements View.OnClickListener {

    //支付方式变化事件接口
    public interface PayTypeListener {void onPayTypeSelected(int payType);}

    /**
     * Read from the intent extra keyed by the package name.
     */
    String orderId;
    /**
     * Filled from "rest_time" in seconds, then lowered by one on each countdown tick.
     */
    int restTime;//未支付订单剩余支付时间
    /**
     * In onClick, 0 and 1 pick WeChat and Alipay, and any other value falls through to the wallet
     * handler.
     */
    int payType;//当前支付方式，0-微信，1-支付宝，2-余额
    Timer countdownTimer;
    /**
     * Formats remaining milliseconds as mm:ss. The GMT+0 zone set in initView keeps the local
     * offset out of the shown duration; for example, 125 s becomes 125000 ms, shown as "02:05".
     */
    SimpleDateFormat timeFormat;
    JSONObject orderJson;
    /**
     * True when "need_pwd" is 1; it is handed to the PayHandler on submit.
     */
    boolean needPwd = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.colorPrimaryDark));
        orderId = getIntent().getStringExtra(getPackageName());
        countdownTimer = new Timer();//倒计时
        timeFormat = new SimpleDateFormat("mm:ss");//计时时间显示的格式
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+0:00"));
        loadOrderInfo();// 载入支付信息
    }

    @Override
    protected void initData() {
        // setPayType is given to the binding as its PayTypeListener, so choices made through the
        // binding pass the coupon-pay check.
        getViewBinding().setPayTypeListener(this::setPayType);//控制支付方式的绑定
        //充值按钮的点击

        getViewBinding().tvCouponLabelA.setOnClickListener(this::onRechargeClick);
        //支付协议框的点击
        getViewBinding().cbPayAgreement.setOnCheckedChangeListener(this::onAgreementChecked);
    }

    /**
     * 支付方式改变，更新布局
     *
     * @param payType 0-微信，1-支付宝，2-余额
     */
    void setPayType(int payType) {
        //couponPay 为 true 时不能选择余额支付
        if (!getViewBinding().getCouponPay() || payType != 2) {
            // Skipped only when coupon pay is on and balance (2) was asked for; in that case the
            // earlier choice stays in both the field and the binding.
            this.payType = payType;
            getViewBinding().setPayType(this.payType);
        }
    }

    /**
     * 充值按钮的点击事件
     */
    void onRechargeClick(View selectView) {
        startActivity(new Intent(PayActivity.this, RechargeActivity.class));
        // Because finish runs as the recharge screen opens, pressing back from recharge does not
        // return here.
        finish();
    }


    /**
     * 监听支付协议框被选，启用提交按钮
     */
    final void onAgreementChecked(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            disableSubmit();
        } else {
            // Reverses disableSubmit by making the button clickable again and restoring its active
            // background.
            getViewBinding().btnSubmit.setClickable(true);
            getViewBinding().btnSubmit.setBackgroundResource(R.drawable.selector_bg_green_press_grey);
        }
    }

    //载入订单支付信息
    private void loadOrderInfo() {
        new OrderRepository().loadOrderRestTime(this, orderId, new HttpCallBack() {
            @Override
            public void onHttpResult(int result, Object o) {
                super.onHttpResult(result, o);
                // Every response arrives through onHttpResult. Result 1 carries the order JSON; any
                // other result carries a message for the Snackbar.
                if (result == 1) {
                    orderJson = (JSONObject) o;

                    try {
                        // getInt throws JSONException for a missing key, and the catch then skips
                        // every remaining step, including the countdown and the amount display.
                        restTime = orderJson.getInt("rest_time");
                        needPwd = orderJson.getInt("need_pwd") == 1;
                        ShopHelper.logUserAction("order", "", "pay", "orderid:" + orderId + ";");
                        // A rest time of zero or less disables submitting and starts no countdown;
                        // otherwise the countdown is started.
                        if (restTime <= 0) {
                            disableSubmit();
                        } else {
                            startCountdown();
                        }
                        double needPay = orderJson.getDouble("order_amount");
                        getViewBinding().tvOrderMoney.setText(AppUtils.formatPrice(needPay));//订单总价
                        getViewBinding().btnSubmit.setText("立即支付  ¥ " + AppUtils.formatPrice(needPay));

                        // Any payment value other than 1 turns on couponPay, which blocks balance
                        // selection in setPayType.
                        final boolean isCouponPay = orderJson.getInt("payment") != 1;
                        getViewBinding().setCouponPay(isCouponPay);
                        // The balance labels and the default payType are set only when the
                        // refreshed user data arrives; until then payType keeps its earlier value,
                        // which is 0 for a fresh int field.
                        ShopHelper.refreshCartWithCallback(PayActivity.this, (status, userData) -> {
                            viewBinding.tvPayBalance.setText("当前可用余额[¥" + userData.getPoint() + "]     ");
                            // needPay is turned into a string first, so an amount of 30 is passed
                            // to AppUtils.subtract2 as "30.0" together with the balance string.
                            viewBinding.tvBalanceLabelA.setText("余额[¥" + userData.getPoint() + "] + 微信 [" + AppUtils.subtract2("" + needPay, userData.getPoint()) + "]");
                            viewBinding.tvBalanceLabelB.setText("余额[¥" + userData.getPoint() + "] + 支付宝 [" + AppUtils.subtract2("" + needPay, userData.getPoint()) + "]");

                            // With coupon pay, WeChat (0) becomes the default and the agreement
                            // follows whether the balance stored in ShopHelper.userAllData parses
                            // to a nonzero value; otherwise balance (2) becomes the default.
                            if (isCouponPay) {
                                getViewBinding().setAgreed(AppUtils.parseFloat(ShopHelper.userAllData.getPoint(), 0.0F) != 0.0F);
                                getViewBinding().setPayType(0);
                                payType = 0;
                            } else {

                                payType = 2;
                                getViewBinding().setPayType(2);
                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // For any result other than 1, o.toString() is shown as the Snackbar message.
                    Snackbar.make(getWindow().getDecorView(), o.toString(), Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    //不能提交
    public void disableSubmit() {
        // Called by the agreement box when it is unchecked, by a loaded rest time of zero or less,
        // and by the countdown reaching zero.
        getViewBinding().btnSubmit.setClickable(false);
        getViewBinding().btnSubmit.setBackgroundResource(R.drawable.shape_bg_grey);
    }

    /**
     * 启动订单支付倒计时
     */
    final void startCountdown() {
        // The task runs at once and then every 1000 ms; the first run already subtracts one, so a
        // rest_time of 90 first shows as 01:29.
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread, so the view update is posted to
                // the UI thread.
                runOnUiThread(this::tickCountdown);
            }

            void tickCountdown() {
                restTime--;//剩余的时间（秒）
                getViewBinding().tvOrderTime.setText("剩余支付时间：" + timeFormat.format(restTime * 1000));//ui显示时间格式
                // The countdown only starts with a positive restTime and falls by one per tick, so
                // it reaches exactly zero.
                if (restTime == 0) {
                    countdownTimer.cancel();//时间结束
                    disableSubmit();//时间到了不能提交
                }
            }
        }, 0, 1000);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    public boolean isAutoLayout() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;

            case R.id.txt_submit:
                final HashMap weChatPayParams = new HashMap();
                weChatPayParams.put("cart_number", AppUtils.parseInt(ShopHelper.cartNumber, 0));
                weChatPayParams.put("cart_price", AppUtils.parseFloat(ShopHelper.cartAmount, 0.0F));
                // Its callbacks are empty, so nothing from this request reaches the payment flow
                // below.
                fetchPayInfo();
                final PayHandler payHandler;
                final String payApi;
                // Values 0 and 1 select WeChat and Alipay; every other value, including 2, uses
                // the wallet handler.
                if (payType == 0) {
                    payHandler = new WeChatPayHandler();
                    payApi = "微信";
                } else if (payType == 1) {
                    payHandler = new AlipayPayHandler();
                    payApi = "支付宝";
                } else {
                    payHandler = new WalletPayHandler();
                    payApi = "余额";
                }
                weChatPayParams.put("pay_type", payApi);
                // On success, events tell the balance, cart and order-list listeners to update
                // before the result screen opens and this screen closes; on error only a toast is
                // shown and the screen stays open.
                payHandler.pay(PayActivity.this, new PayHandler.PayListener() {
                    @Override
                    public void onSuccess() {
                        EventBusHelper.post("update balance");
                        EventBusHelper.post(new IndexedText(1, ""));
                        EventBus.getDefault().post(new OrderListActivity.RefreshPageEvent());
                        startActivity(new Intent(PayActivity.this, PayResultActivity.class).putExtra("ORDER_ID", orderId));
                        ShopHelper.logUserAction("pay", "", "pay", "orderid:" + orderId + ";");
                        finish();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        AppUtils.showToast(PayActivity.this, errorMsg);
                    }
                }, orderId, needPwd);
                break;
            case R.id.ll_pay_agreement:
                // Toggling the checkbox fires onAgreementChecked when the state changes, which
                // updates the submit button.
                getViewBinding().cbPayAgreement.setChecked(!getViewBinding().cbPayAgreement.isChecked());
                break;
            case R.id.tv_pay_agreement:
                startActivity(new Intent(PayActivity.this, WebActivity.class)
                        .putExtra(getPackageName(), ShopHelper.ShareUrls.agreeUrl)
                        .putExtra("INTENT_TITLE", "示例商城服务协议"));
                break;
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the per-second task so it no longer writes to the binding once the activity is
        // destroyed.
        countdownTimer.cancel();
    }

    private void fetchPayInfo(){
        HashMap params= new HashMap();
        // The signing parameters are added first, then order_id.
        ShopHelper.addSignedObjParams(params);
        params.put("order_id",orderId);
        new AjaxRequest(PayActivity.this, ShopHelper.apiBase + ShopHelper.setOrderPayingPath, new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int status, String result) {
            }

            @Override
            public void getError(int status) {
            }
        }, 1, false).execute(params, true);
    }
}
