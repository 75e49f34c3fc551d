/*
 * Shows a bonus coupon card with its value, usage rule, a claim button styled by state, and a
 * countdown to when claiming opens. A background thread posts message 1 once a second. The
 * main-thread handler then lowers surplus_time on the model, steps the local
 * day/hour/minute/second fields and redraws them. When a not-yet-started coupon (state 3) reaches
 * zero, it switches to state 0. Attach and detach stop and restart the thread through the running
 * flag. A successful claim sets state 2 and refreshes the button through updateState.
 */
package com.daldenor.shidexianapp.view.subject;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.Logger;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.data.remote.ApiUrls;
import com.daldenor.shidexianapp.model.subject.SubjectBaseData;
import com.daldenor.shidexianapp.model.subject.SubjectRedData;
import com.daldenor.shidexianapp.utils.ShopHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SubjectRed extends SubjectBase {

    private TextView tvValue, tvName, tvRule, tvAction, tvRemainder, tvCountdownHint;

    SubjectRedData redData;
    private RelativeLayout timeLayout;

    /**
     * Blocks a second claim request while one is in flight. Both response callbacks clear it.
     */
    private boolean requesting = false;

    private TextView tvInfo;
    private ImageView imgStatus;
    private ProgressBar progressBar;
    private TextView tvDays, tvHours, tvMinutes, tvSeconds;
    /**
     * These are placeholders. applyMargins recomputes all four from surplus_time before the timer
     * is first started.
     */
    private int days = 10;
    private int hours = 10;
    private int minutes = 30;
    private int seconds = 0;
    //定时器线程状态  false是结束
    private volatile boolean running = true;
    /**
     * The loop runs only while this field points at its own thread, so each startTimer call ends
     * any earlier loop at that loop's next check.
     */
    private volatile Thread timerThread;
    /**
     * Makes sure only the first bind starts a thread. Later binds reuse the running timer with the
     * recomputed fields.
     */
    private boolean timerNotStarted = true;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view, so
     * handleMessage runs there and updates the TextViews.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 时间监听
            if (msg.what == 1) {
                // surplus_time is lowered on the data object itself, so a later rebind computes
                // the countdown from the reduced value.
                if (redData.getSurplus_time() > 0)
                    redData.setSurplus_time(redData.getSurplus_time() - 1);
                tick();
                // The day part appears only while days is positive. The other parts are shown
                // without zero padding, so 5 minutes shows as "5".
                if (days > 0)
                    tvDays.setText(days + "天 ");
                else
                    tvDays.setText("");
                tvHours.setText(hours + "");
                tvMinutes.setText(minutes + "");
                tvSeconds.setText(seconds + "");
                // When the countdown ends, state 3 becomes state 0 and the card switches to the
                // claim button.
                if (redData.getState() == 3 && redData.getSurplus_time() <= 0) {
                    redData.setState(0);
                    updateState();
                }
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The timer restarts only if it was started by a bind and then stopped by a detach.
        // running must be true before startTimer, because the new loop checks it first.
        if (!timerNotStarted && !running) {
            running = true;
            startTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The thread is not interrupted. The loop stops after its current sleep, when it next
        // checks the flag.
        running = false;
    }

    public SubjectRed(Context context) {
        super(context);
    }


    @Override
    protected void initViews() {
        super.initViews();
        tvValue = findViewById(R.id.txt_01);
        tvName = findViewById(R.id.txt_02);
        tvRule = findViewById(R.id.txt_03);
        tvAction = findViewById(R.id.txt_06);
        tvRemainder = findViewById(R.id.txt_07);
        timeLayout = findViewById(R.id.rl_time);
        tvCountdownHint = findViewById(R.id.txt_09);
        tvInfo = findViewById(R.id.txt_info);
        imgStatus = findViewById(R.id.img_01);
        progressBar = findViewById(R.id.progressbar_red);
        //计时器
        tvDays = findViewById(R.id.days_tv);
        tvHours = findViewById(R.id.hours_tv);
        tvMinutes = findViewById(R.id.minutes_tv);
        tvSeconds = findViewById(R.id.seconds_tv);

    }

    @Override
    public void applyMargins(SubjectBaseData data) {
        super.applyMargins(data);

        redData = (SubjectRedData) data;

        // Type "2" shows the amount as a discount with "折". Every other type shows an amount in
        // yuan.
        if (redData.getBonus_discount_type().equals("2")) {
            tvValue.setText(AppUtils.stripDecimal(redData.getType_money()) + "折");
        } else {
            tvValue.setText(AppUtils.stripDecimal(redData.getType_money()+"元"));
        }

        tvName.setText(redData.getType_name());
        String trailer = "";
        // A flag of "1" adds a second line giving the validity period after claiming.
        if (redData.getHas_effective_days().equals("1")) {
            trailer = "\n领取后" + redData.getEffective_days() + "日内有效";
        }
        tvRule.setText("满" + AppUtils.stripDecimal(redData.getMin_goods_amount()) + "元可用" + trailer);
        tvInfo.setText("订单满" + AppUtils.stripDecimal(redData.getMin_goods_amount()) + "元可用" + trailer);
        //计算倒计时的小时 分钟 秒
        Logger.debug(redData.getSurplus_time() + "");
        // Example: a surplus_time of 90061 gives days 90061/86400 = 1, hours (90061/3600 = 25) %
        // 24 = 1, minutes (90061 % 3600 = 61) / 60 = 1, and seconds 61 % 60 = 1.
        days = redData.getSurplus_time() / 3600 / 24;
        hours = (redData.getSurplus_time() / 3600) % 24;
        minutes = (redData.getSurplus_time() % 3600) / 60;
        seconds = (redData.getSurplus_time() % 3600) % 60;
        if (timerNotStarted) {
            startTimer();
            timerNotStarted = false;
        }
        updateState();
        // The listener is replaced on every bind. In state 0 a tap claims the coupon. In every
        // other state it finishes the hosting Activity, which requires an Activity context.
        tvAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (redData.getState() == 0) {
                    receiveBonus();
                } else {
                    ((Activity) getContext()).finish();
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_subject_red;
    }

    /**
     * Sets the button text, colors and background, and shows the progress, status icon and
     * countdown views that fit the current state.
     */
    void updateState() {
        switch (redData.getState()) {
            case 0://未领取
                tvAction.setText("立即领取");
                tvAction.setTextColor(Color.parseColor("#ffffff"));
                tvAction.setBackgroundResource(R.drawable.shape_bg_pink_with_2dp_round);
                tvRemainder.setVisibility(View.VISIBLE);
                tvRemainder.setText("还剩" + redData.getRemainder_number() + "张");
                imgStatus.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // The rate passes through stripDecimal and then Integer.parseInt. A result that is
                // not a plain integer throws NumberFormatException.
                progressBar.setProgress(Integer.parseInt(AppUtils.stripDecimal(redData.getRate())));
                timeLayout.setVisibility(View.GONE);
                tvCountdownHint.setVisibility(View.GONE);
                break;
            case 1://已领完
                tvAction.setText("去逛逛");
                tvAction.setTextColor(Color.parseColor("#ff5151"));
                tvAction.setBackgroundResource(R.drawable.shape_stroke_red_1dp);
                imgStatus.setVisibility(View.VISIBLE);
                imgStatus.setBackground(getResources().getDrawable(R.drawable.icon_looted));
                progressBar.setVisibility(View.GONE);
                tvRemainder.setVisibility(View.GONE);
                timeLayout.setVisibility(View.GONE);
                tvCountdownHint.setVisibility(View.GONE);
                break;
            case 2://已领取
                tvAction.setText("去使用");
                tvAction.setTextColor(Color.parseColor("#ff5151"));
                tvAction.setBackgroundResource(R.drawable.shape_stroke_red_1dp);
                imgStatus.setVisibility(View.VISIBLE);
                imgStatus.setBackground(getResources().getDrawable(R.drawable.icon_received));
                progressBar.setVisibility(View.GONE);
                tvRemainder.setVisibility(View.GONE);
                timeLayout.setVisibility(View.GONE);
                tvCountdownHint.setVisibility(View.GONE);
                break;
            case 3://未开始
                tvAction.setText("去逛逛");
                tvAction.setTextColor(Color.parseColor("#ff5151"));
                tvAction.setBackgroundResource(R.drawable.shape_stroke_red_1dp);
                tvRemainder.setVisibility(View.GONE);
                imgStatus.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                tvCountdownHint.setVisibility(View.VISIBLE);
                tvCountdownHint.setText("距开抢仅剩");
                timeLayout.setVisibility(View.VISIBLE);


                break;
            // An unknown state changes only the button. The other views keep the visibility from
            // the previous state.
            default:
                tvAction.setText("未知");
                tvAction.setTextColor(Color.parseColor("#ff5151"));
                tvAction.setBackgroundResource(R.drawable.shape_stroke_red_1dp);
        }
    }

    public void receiveBonus() {
        if (!requesting) {
            requesting = true;
            HashMap<String, Object> data = new HashMap<>();
            // The signed parameters are added first, then the stored user id and the bonus id of
            // this card.
            ShopHelper.addSignedObjParams(data);
            data.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey));
            data.put("bonus_type_id", redData.getBag_id());

            new AjaxRequest(getContext(),
                    ApiUrls.autoGetBonusUrl, new AjaxRequest.ResponseCallback() {
                @Override
                public void getJsonCallBack(int code, String json) {
                    try {
                        JSONObject object = new JSONObject(json);
                        // status is compared as the string "1". Any other value shows the server's
                        // error_msg.
                        if (object.getString("status").equals("1")) {
                            AppUtils.showToast(getContext(), "领取成功");
                            redData.setState(2);
                            updateState();
                        } else {
                            AppUtils.showToast(getContext(), object.getString("error_msg"));
                        }
                    } catch (JSONException e) {
                        Logger.error(e);
                        AppUtils.showToast(getContext(), "数据不正确,请稍候再试");
                    }
                    // The flag is cleared after both success and unparsable JSON. getError clears
                    // it as well.
                    requesting = false;
                }

                @Override
                public void getError(int code) {
                    requesting = false;
                    AppUtils.showToast(getContext(), "“来晚一步，红包已被领完”");
                }
            }, 1, false).execute(data, true);
        }
    }

    // 每秒发送一次消息刷新倒计时
    private void startTimer() {
        timerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Once a second, posts a tick; the handler lowers surplus_time on the data as well.
                // A later rebind therefore starts from the reduced time.
                while (running && Thread.currentThread() == timerThread) {
                    try {
                        // Each cycle sleeps before sending, so the first tick arrives one second
                        // after start. An InterruptedException is caught here, and the loop goes
                        // on while its condition holds.
                        Thread.sleep(1000);
                        Message message = Message.obtain();
                        message.what = 1;
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                }
            }
        });
        timerThread.start();
    }

    /**
     * Decrement with borrow: seconds wrap to 59 and take a minute, minutes wrap and take an hour,
     * and hours wrap to 23 and take a day. For example, 0d 1:00:00 becomes 0d 0:59:59, and 0d
     * 0:00:00 stays at zero.
     */
    private void tick() {
        if (days * 86400 + hours * 3600 + minutes * 60 + seconds <= 0)
            return;

        seconds--;
        if (seconds < 0) {
            minutes--;
            seconds = 59;
            if (minutes < 0) {
                minutes = 59;
                hours--;
                if (hours < 0) {
                    hours = 23;
                    days--;
                }
            }
        }
    }
}
