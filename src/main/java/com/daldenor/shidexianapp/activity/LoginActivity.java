/*
 * Phone-plus-SMS-code login. If a user id is already stored, the screen goes straight to
 * TabHostActivity; otherwise a text watcher enables the code button once the phone has 11
 * characters, and enables the login button once a code has been sent and entered. A successful
 * login stores the uid, the raw response JSON and an MD5 check value, then opens TabHostActivity.
 */
package com.daldenor.shidexianapp.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.Logger;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.statusbar.util.StatusBarUtils;
import com.daldenor.shidexianapp.BaseActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.TabHostActivity;
import com.daldenor.shidexianapp.utils.ShopHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    private EditText phoneEdit, codeEdit;
    private TextView obtainCodeBtn, loginBtn;
    private String phone, smsCode;
    ProgressDialog progressDialog;
    /**
     * Kept as a field so the anonymous callbacks can refer to the activity directly.
     */
    Activity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored id counts as absent only when it equals "no_value"; any other value is
        // treated as logged in and skips this screen.
        if (AppUtils.loadString(activity, ShopHelper.userIdKey).equals("no_value")) {
            setContentView(R.layout.activity_login);
            StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.colorPrimaryDark));
            initViews();
            setListeners();
        } else {
            startActivity(new Intent(activity, TabHostActivity.class));
            finish();
        }
    }

    private void initViews() {
        codeEdit = (EditText) findViewById(R.id.et_login_code);
        phoneEdit = (EditText) findViewById(R.id.et_login_number);
        obtainCodeBtn = (TextView) findViewById(R.id.tv_login_obtain_code);
        loginBtn = (TextView) findViewById(R.id.btn_login);
    }

    private void setListeners() {
        codeEdit.addTextChangedListener(this);
        phoneEdit.addTextChangedListener(this);
        obtainCodeBtn.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        // Both buttons start unclickable, and only onTextChanged turns them on.
        obtainCodeBtn.setClickable(false);
        loginBtn.setClickable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_login_obtain_code:
                // phone holds whatever onTextChanged last read, and this button only becomes
                // clickable after that value had 11 characters.
                ShopHelper.sendLoginCode(this, phone, new AjaxRequest.ResponseCallback() {
                    @Override
                    public void getJsonCallBack(int resultCode, String json) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject.getInt("status") == 1) {
                                obtainCodeBtn.setBackgroundResource(R.drawable.shape_bg_grey_with_round);
                                obtainCodeBtn.setClickable(false);
                                // A non-null tag marks that a code was sent: it stops the watcher
                                // from re-enabling this button, and the login button requires it.
                                obtainCodeBtn.setTag("");
                                // On success the toast still shows the server's error_msg field as
                                // its message.
                                AppUtils.showToast(activity, jsonObject.getString("error_msg"));
                                codeEdit.requestFocus();
                            } else {
                                AppUtils.showToast(activity, jsonObject.getString("error_msg"));
                            }
                        } catch (JSONException e) {
                            Logger.error(e.getMessage());
                            AppUtils.showToast(activity, "数据错误");
                        }
                    }

                    // Network failures while sending the code are ignored without any feedback.
                    @Override
                    public void getError(int resultCode) {

                    }
                });
                break;
        }
    }

    @Override
    protected void onResume() {
        // Any leftover progress dialog is dismissed when returning to or leaving the screen;
        // dismissProgress does nothing while progressDialog is null.
        dismissProgress();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        dismissProgress();
        super.onDestroy();
    }

    void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                Logger.debug(e);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields are read again on every change to either EditText, because the same watcher
        // is attached to both.
        smsCode = codeEdit.getText().toString().trim();
        phone = phoneEdit.getText().toString().trim();
        // Example: an 11-character phone and a 4-character code enable login once a code was sent;
        // a 3-character code or a 10-character phone leaves it grey and unclickable.
        if (smsCode.length() > 3 && phone.length() == 11 && obtainCodeBtn.getTag() != null) {
            loginBtn.setBackgroundColor(Color.parseColor("#75A341"));
            loginBtn.setClickable(true);
        } else {
            loginBtn.setBackgroundColor(Color.parseColor("#CCCCCC"));
            loginBtn.setClickable(false);
        }
        // The watcher only ever enables the code button and never disables it; once the tag is
        // set, this branch is skipped.
        if (obtainCodeBtn.getTag() == null && phone.length() == 11) {
            obtainCodeBtn.setClickable(true);
            obtainCodeBtn.setBackgroundColor(Color.parseColor("#75A341"));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void login() {
        Map<String, String> params = new HashMap<>();
        ShopHelper.addSignedObjParams(params);
        params.put("phone", phone);
        params.put("smscode", smsCode);
        // has_weixin is always "0" from this screen.
        params.put("has_weixin", "0");
        new AjaxRequest(this, ShopHelper.apiBase + ShopHelper.userLoginIpPath, new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int resultCode, String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getInt("status") == 1) {
                        String userId = jsonObject.getString("uid");
                        AppUtils.saveString(activity, ShopHelper.userIdKey, userId);
                        AppUtils.saveString(activity, ShopHelper.userInfoKey, json);
                        // The check value is the MD5 of the API host, the user id and the package
                        // name joined together.
                        AppUtils.saveString(activity, ShopHelper.userIdCheckKey, AppUtils.md5(ShopHelper.apiHost + userId + getPackageName()));
                        AppUtils.showToast(LoginActivity.this, "登录成功！");
                        startActivity(new Intent(activity, TabHostActivity.class));
                        // finish removes the login screen so that Back does not return to it.
                        finish();
                    } else {
                        // Server rejections are shown inline on the code field rather than as a
                        // toast.
                        codeEdit.setError(jsonObject.getString("error_msg"));
                    }
                } catch (JSONException e) {
                    Logger.error(e.getMessage());
                    codeEdit.setError("数据错误");
                }
            }

            @Override
            public void getError(int resultCode) {
                AppUtils.showToast(activity, "网络错误，请重试");
            }
        }, 1, false).execute(params, true);
    }
}
