/*
 * Lets the user bind a phone number by entering the number, an SMS verification code and a
 * 6-character password. One text watcher serves all three fields: on every change it re-reads all
 * three values into fields and recomputes whether the send-code and submit buttons are clickable.
 * The send-code action asks the server for an SMS. Submitting posts those stored values together
 * with the user's ids, then updates the cached user data and closes the screen on success.
 */
package com.daldenor.shidexianapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.Logger;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.statusbar.tint.StatusBarTint;
import com.daldenor.shidexianapp.BaseActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.data.remote.PageReporter;
import com.daldenor.shidexianapp.model.UserData;
import com.daldenor.shidexianapp.utils.ShopHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    private EditText phoneInput;
    private EditText codeInput;
    private EditText passwordInput;
    private TextView obtainCodeButton;
    private Button submitButton;
    /**
     * Refreshed from the inputs on every text change; onClick and bindPhone read these copies, not
     * the views.
     */
    private String phone = "";
    private String smsCode;
    private String password;
    ImageView eyeIcon;
    /**
     * Holds the password field's original input type, captured in onCreate, so the eye toggle can
     * restore it.
     */
    int defaultInputType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_bind_phone);
        StatusBarTint.setColor(this, Color.WHITE);
        (new PageReporter()).reportPage(this, 20);
        this.initViews();
        this.bindListeners();
        // Must run after initViews, because passwordInput is assigned there.
        defaultInputType = passwordInput.getInputType();
    }

    private void bindListeners() {
        this.phoneInput.addTextChangedListener(this);
        this.codeInput.addTextChangedListener(this);
        this.passwordInput.addTextChangedListener(this);
        this.obtainCodeButton.setOnClickListener(this);
        // Both buttons start unclickable; onTextChanged enables them once the input is complete.
        this.obtainCodeButton.setClickable(false);
        this.submitButton.setOnClickListener(this);
        this.submitButton.setClickable(false);
        this.findViewById(R.id.iv_bind_phone_back)
                .setOnClickListener(this);
    }

    private void initViews() {
        this.submitButton = (Button) this.findViewById(R.id.btn_bind_phone_now);
        this.phoneInput = (EditText) this.findViewById(R.id.et_bind_phone_number);
        this.codeInput = (EditText) this.findViewById(R.id.et_bind_phone_verification_code);
        this.passwordInput = (EditText) this.findViewById(R.id.et_bind_phone_password);
        this.obtainCodeButton = (TextView) this.findViewById(R.id.tv_bind_phone_obtain_code);
        this.obtainCodeButton.setClickable(false);
        eyeIcon = (ImageView) this.findViewById(R.id.img_eye);
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // All three fields are re-read whichever one changed, so the values stay consistent. They
        // are trimmed, which means surrounding spaces do not count towards the length checks.
        this.phone = this.phoneInput.getText().toString().trim();
        this.smsCode = this.codeInput.getText().toString().trim();
        this.password = this.passwordInput.getText().toString().trim();
        // The send-code button is enabled only for exactly 11 characters; 10 or 12 leave it grey
        // and unclickable.
        this.obtainCodeButton.setBackgroundResource(phone.length() == 11 ? R.drawable.selector_bg_green_with_round_press_grey : R.drawable.shape_bg_grey_with_round);
        this.obtainCodeButton.setClickable(phone.length() == 11);
        // Submit needs a non-empty code, an 11-character phone and a password of exactly 6
        // characters; "12345" keeps the button disabled.
        if(!TextUtils.isEmpty(smsCode) && phone.length() == 11 && password.length() == 6){
            this.submitButton.setBackgroundResource(R.drawable.selector_bg_green_with_round_press_grey);
            this.submitButton.setClickable(true);
        }else{
            this.submitButton.setBackgroundResource(R.drawable.shape_bg_grey_with_round);
            this.submitButton.setClickable(false);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_bind_phone_obtain_code:
                // Sends the current phone value with the value 0; the response decides the toast
                // shown.
                ShopHelper.sendVerificationCode(this, this.phone, 0, new AjaxRequest.ResponseCallback() {
                    @Override
                    public void getJsonCallBack(int code, String json) {
                        try {
                            JSONObject result = new JSONObject(json);
                            if (result.getInt("status") == 1) {
                                // After a successful send the button is disabled; the next text
                                // change re-enables it if the phone still has 11 characters.
                                obtainCodeButton.setBackgroundResource(R.drawable.shape_bg_grey_with_round);
                                obtainCodeButton.setClickable(false);
                                AppUtils.showToast(BindPhoneActivity.this, "验证码发送成功");
                            } else {
                                AppUtils.showToast(BindPhoneActivity.this, result.getString("error_msg"));
                            }
                        } catch (JSONException e) {
                            // A malformed response is logged and reported with a generic
                            // data-error toast.
                            Logger.logError(e.getMessage());
                            AppUtils.showToast(BindPhoneActivity.this, "数据错误");
                        }

                    }

                    @Override
                    public void getError(int code) {
                    }
                });
                break;
            case R.id.img_eye:
                // Toggles between the default (hidden) input type and a plain number input
                if(passwordInput.getInputType() == defaultInputType){
                    eyeIcon.setImageResource(R.drawable.icon_eye_open);
                    passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                }else{
                    eyeIcon.setImageResource(R.drawable.icon_eye_close);
                    passwordInput.setInputType(defaultInputType);
                }
                break;
            case R.id.btn_bind_phone_now:
                this.bindPhone();
                break;
            case R.id.iv_bind_phone_back:
                this.finish();
            default:
        }

    }

    /**
     * Sends the signed base parameters, the stored uid, the openid parsed from the stored
     * user-info JSON, and the phone, code and password as last captured by onTextChanged.
     */
    private void bindPhone() {
        HashMap params = new HashMap();
        ShopHelper.addSignedParams(params);
        params.put("uid", AppUtils.loadString(this, ShopHelper.userIdKey));
        params.put("openid", (new Gson()).fromJson(AppUtils.loadString(this, ShopHelper.userInfoKey), UserData.class)
                .getOpenid());
        params.put("phone", this.phone);
        params.put("smscode", this.smsCode);
        params.put("password",this.password);
        AjaxRequest request = new AjaxRequest(this, ShopHelper.apiBase + ShopHelper.mobileBindingPath, new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int code, String json) {
                try {
                    JSONObject result = new JSONObject(json);
                    if (result.getInt("status") == 1) {
                        AppUtils.showToast(BindPhoneActivity.this, "绑定手机成功！");
                        // Updates the cached user record so other screens reading
                        // ShopHelper.userAllData see the new number before it is fetched again.
                        ShopHelper.userAllData.setMobile_phone(phone);
                        BindPhoneActivity.this.finish();
                    } else {
                        AppUtils.showToast(BindPhoneActivity.this, result.getString("error_msg"));
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged; the screen stays open with no message.
                    Logger.logError(e.getMessage());
                }

            }

            @Override
            public void getError(int code) {
            }
        }, 1, false);
        request.execute(params, true);
    }
}
