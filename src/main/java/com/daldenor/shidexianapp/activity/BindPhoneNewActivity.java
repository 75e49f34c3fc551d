/*
 * Binds a phone number to the signed-in user with an SMS code. A single TextWatcher on both fields
 * refreshes the cached phone and smsCode and enables or disables the code and bind controls. A
 * successful code request starts a 60-second CodeCountDownTimer, which shares the counting flag
 * with onTextChanged. After the first text code is sent, the close link switches to requesting a
 * voice code. Binding sends uid, phone and smsCode and stores the returned new_userid;
 * fetchUserInfo then reloads the user with that id and, on success, replaces this screen with
 * TabHostActivity.
 */
package com.daldenor.shidexianapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.EventBusHelper;
import android.plus.Logger;
import android.plus.TitleBar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.statusbar.util.StatusBarUtils;
import com.google.gson.Gson;
import com.daldenor.shidexianapp.BaseActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.TabHostActivity;
import com.daldenor.shidexianapp.model.UserAllData;
import com.daldenor.shidexianapp.model.UserData;
import com.daldenor.shidexianapp.utils.ShopHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneNewActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    private Context context = BindPhoneNewActivity.this;
    private Button bindButton;
    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView closeView;//关闭密符 或 获取语音密匙
    private TextView voiceTipView;//关闭密符下听不到语音，点击获取语音密钥
    private TextView obtainCodeView;//获取密钥
    private TitleBar titleBar;
    private CodeCountDownTimer countDownTimer;
    /**
     * True from a successful send until onFinish; onTextChanged reads it so typing cannot
     * re-enable the code button during the countdown.
     */
    private boolean counting;
    /**
     * Starts empty so the length check in onClick fails cleanly before any typing; phone and
     * smsCode are only refreshed in onTextChanged, so smsCode stays null until the first edit.
     */
    private String phone = "";
    private String smsCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone_new);
        StatusBarUtils.setColor(this, Color.WHITE);
        initViews();
        initListeners();
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.tb_titlebar);
        bindButton = (Button) findViewById(R.id.btn_bind_phone_now);
        phoneEdit = (EditText) findViewById(R.id.et_bind_phone_number);
        codeEdit = (EditText) findViewById(R.id.et_bind_phone_verification_code);
        closeView = (TextView) findViewById(R.id.tv_close);
        voiceTipView = (TextView) findViewById(R.id.tv_voice_ps);
        obtainCodeView = (TextView) findViewById(R.id.tv_bind_phone_obtain_code);
        obtainCodeView.setClickable(false);
        // Looks up the same view as closeView a second time, only to underline its text.
        TextView textView = (TextView) findViewById(R.id.tv_close);
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    private void initListeners() {
        titleBar.setLeftClickListener(this);
        bindButton.setOnClickListener(this);
        // Bind stays disabled until onTextChanged sees an 11-character phone and a non-empty code.
        bindButton.setClickable(false);
        phoneEdit.addTextChangedListener(this);
        codeEdit.addTextChangedListener(this);
        obtainCodeView.setOnClickListener(this);
        obtainCodeView.setClickable(false);
        // 60 000 ms in total with a tick every 1000 ms; for example, a tick with 45 000 ms left
        // shows "45S".
        countDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields are re-read on every change to either one, because the same watcher is
        // registered on phoneEdit and codeEdit; trimming means 11 digits followed by a space still
        // count as 11.
        phone = phoneEdit.getText().toString().trim();
        smsCode = codeEdit.getText().toString().trim();
        //判断获取验证码按钮是否可以点击
        obtainCodeView.setBackgroundResource(phone.length() == 11 ?
                R.drawable.shape_stroke_1dp_green_with_2dp_round : R.drawable.shape_stroke_1dp_gray2_with_2dp_round);
        // Only a length of exactly 11 enables the code button, and not while the countdown runs.
        // While the countdown runs, onTick sets it back to unclickable each second.
        obtainCodeView.setTextColor(phone.length() == 11 ? Color.parseColor("#75a342") : Color.parseColor("#cfcfcf"));
        obtainCodeView.setClickable(phone.length() == 11 && !counting);

        //判断绑定按钮是否可以点击
        if (TextUtils.isEmpty(smsCode) || phone.length() != 11) {
            bindButton.setBackgroundResource(R.drawable.shape_bg_grey_with_round);
            bindButton.setClickable(false);
        } else {
            bindButton.setBackgroundResource(R.drawable.selector_bg_green_with_round_press_grey);
            bindButton.setClickable(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tb_left_image:
                finish();
                break;
            case R.id.tv_close:
                finish();
                break;
            case R.id.tv_bind_phone_obtain_code://获取密钥
                // Checks the cached, trimmed value, not the live field.
                if (phone.length() != 11) {
                    AppUtils.showToast(context, "请输入11位手机号码");
                    return;
                }
                // Passes 0 for this request, while requestVoiceCode passes 1 for the same number.
                ShopHelper.sendVerificationCode(this, phone, 0, new AjaxRequest.ResponseCallback() {
                    @Override
                    public void getJsonCallBack(int id, String responseBody) {
                        try {
                            JSONObject new_obj = new JSONObject(responseBody);
                            if (new_obj.getInt("status") == 1) {
                                // The timer starts and counting is set together, so no later text
                                // change can re-enable the button during the wait.
                                countDownTimer.start();
                                counting = true;
                                obtainCodeView.setClickable(false);

                                AppUtils.showToast(context, "验证码发送成功");
                              // The voice-code option appears only after a text code has been sent
                              // successfully.
                              showVoiceCodeOption();
                            } else {
                                AppUtils.showToast(context, new_obj.getString("error_msg"));
                            }
                        } catch (JSONException e) {
                            Logger.error(e.getMessage());
                            AppUtils.showToast(context, "数据错误");
                        }
                    }

                    @Override
                    public void getError(int id) {

                    }
                });
                break;
            case R.id.btn_bind_phone_now://绑定
                bindPhone();
                break;
        }
    }

    /**
     * 显示获取密令的选项
     */
    private void showVoiceCodeOption() {
        closeView.setText("获取语言验证码");
        voiceTipView.setVisibility(View.VISIBLE);
        // From now on, a click on closeView calls requestVoiceCode.
        closeView.setOnClickListener(this::requestVoiceCode);
    }

    /**
     * 请求语言验证码
     */
    final void requestVoiceCode(View view) {
        // Uses the cached phone with no new length check; on success it restarts the shared
        // countdown just as the text-code path does.
        ShopHelper.sendVerificationCode(this, phone, 1, new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int id, String responseBody) {
                try {
                    JSONObject new_obj = new JSONObject(responseBody);
                    if (new_obj.getInt("status") == 1) {
                        countDownTimer.start();
                        counting = true;
                        obtainCodeView.setClickable(false);

                        AppUtils.showToast(context, "语音验证码发送成功");
                    } else {
                        AppUtils.showToast(context, new_obj.getString("error_msg"));
                    }
                } catch (JSONException e) {
                    Logger.error(e.getMessage());
                    AppUtils.showToast(context, "数据错误");
                }
            }

            @Override
            public void getError(int id) {

            }
        });
    }

    private void bindPhone() {
        Map<String, Object> params = new HashMap<>();
        ShopHelper.addSignedObjParams(params);
        params.put("uid", AppUtils.loadString(this, ShopHelper.userIdKey));
        params.put("phone", phone);
        params.put("smscode", smsCode);
        //作绑定处理
        AjaxRequest request = new AjaxRequest(this, ShopHelper.apiBase + ShopHelper.userMobileBindingPath, new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int id, String responseBody) {
                try {
                    JSONObject switchJson = new JSONObject(responseBody);

                    if (switchJson.getInt("status") == 1) { //绑定成功
                        AppUtils.showToast(context, "绑定成功，红包已到账！");
                        // Updates the shared userAllData in place; fetchUserInfo replaces that
                        // object shortly after.
                        ShopHelper.userAllData.setMobile_phone(phone);//设置电话
                        // Must be saved before fetchUserInfo runs, because fetchUserInfo reads uid
                        // back from storage under userIdKey.
                        AppUtils.saveString(context,ShopHelper.userIdKey,switchJson.getString("new_userid"));
                        fetchUserInfo();//重新获取用户信息
                    } else {
                        AppUtils.showToast(context, switchJson.getString("error_msg"));
                    }
                } catch (JSONException e) {
                    // A parse failure is only logged, with no toast, so the screen stays as it is.
                    Logger.error(e.getMessage());
                }
            }

            @Override
            public void getError(int id) {

            }
        }, 1, false);
        request.execute(params, true);
    }

    public void fetchUserInfo() {
        Map<String, Object> params = new HashMap<>();
        ShopHelper.addSignedObjParams(params);
        params.put("uid", AppUtils.loadString(context, ShopHelper.userIdKey));
        // openid comes from the user JSON cached under userInfoKey, parsed as UserData.
        params.put("openid", new Gson().fromJson(AppUtils.loadString(context, ShopHelper.userInfoKey), UserData.class).getOpenid());
        AjaxRequest ajaxRequest = new AjaxRequest(context, ShopHelper.apiBase + ShopHelper.userInfoPath, new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int what, String ResponseBody) {
                // The whole response replaces the shared userAllData; when status is not 1, it is
                // reset to null so other screens see no user.
                ShopHelper.userAllData = new Gson().fromJson(ResponseBody, UserAllData.class);
                if (ShopHelper.userAllData.getStatus() == 1) {
                    // Closes this screen, opens TabHostActivity, then posts indexLocationAction on
                    // the event bus.
                    finish();
                    startActivity(new Intent(context, TabHostActivity.class));
                    EventBusHelper.post(ShopHelper.indexLocationAction);
                } else {
                    ShopHelper.userAllData = null;
                    AppUtils.showToast(context, "获取用户失败");
                }
            }

            @Override
            public void getError(int arg0) {
            }
        }, 1, false);
        ajaxRequest.execute(params, true);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops pending ticks from updating this screen's views after it is
        // destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * 倒计时。
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Forced off on every tick, whatever onTextChanged last set.
            obtainCodeView.setClickable(false);
            obtainCodeView.setText(millisUntilFinished / 1000 + "S");

        }

        @Override
        public void onFinish() {
            // Re-enables the button whatever the current phone length is; onClick's own length
            // check still guards the request.
            counting = false;
            obtainCodeView.setText("重新获取验证码");
            obtainCodeView.setClickable(true);
        }
    }

}
