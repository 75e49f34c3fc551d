/*
 * Password-change screen driven by a phone number, an SMS verification code and a new password
 * typed twice. One text watcher on all four fields enables the code button once the phone has 11
 * characters, and enables the save button when the code has more than 3 characters and the new
 * password has exactly 6. Saving checks that the confirmation matches, then posts the signed uid,
 * openid, code, phone and a salted MD5 of the new password; success closes the screen. The eye
 * icon switches the confirm field between its layout input type and plain number input.
 */
package com.daldenor.shidexianapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.Logger;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.statusbar.util.StatusBarUtils;
import com.daldenor.shidexianapp.BaseActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.data.remote.PageReporter;
import com.daldenor.shidexianapp.model.UserData;
import com.daldenor.shidexianapp.utils.ShopHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPasswordActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText newPwdEdit;
    private EditText confirmPwdEdit;
    ImageView eyeIcon;
    private Button saveBtn;
    private TextView obtainCodeBtn;
    private String verCode;
    private String newPassword;
    private String phone;
    /**
     * Holds the confirm field's original input type, captured in onCreate after the views exist,
     * so the eye toggle can restore it.
     */
    int inputType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        StatusBarUtils.setColor(this, 0xffffffff);
        // The page report is sent before the views are set up.
        new PageReporter().reportPage(this, 21);
        initViews();
        setListeners();
        inputType = confirmPwdEdit.getInputType();
    }

    private void initViews() {
        obtainCodeBtn = (TextView) findViewById(R.id.tv_modify_password_obtain_code);
        newPwdEdit = (EditText) findViewById(R.id.et_modify_password_new);
        confirmPwdEdit = (EditText) findViewById(R.id.et_modify_password_confirm_new);
        saveBtn = (Button) findViewById(R.id.btn_modify_save);
        phoneEdit = (EditText) findViewById(R.id.et_modify_password_number);
        codeEdit = (EditText) findViewById(R.id.et_modify_password_code);
        eyeIcon = (ImageView) findViewById(R.id.img_eye);
    }

    private void setListeners() {
        findViewById(R.id.iv_modify_password_back).setOnClickListener(this);
        newPwdEdit.addTextChangedListener(this);
        confirmPwdEdit.addTextChangedListener(this);
        phoneEdit.addTextChangedListener(this);
        codeEdit.addTextChangedListener(this);
        saveBtn.setOnClickListener(this);
        // Both buttons start unclickable until onTextChanged enables them.
        saveBtn.setClickable(false);
        obtainCodeBtn.setOnClickListener(this);
        obtainCodeBtn.setClickable(false);
        eyeIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_modify_password_back:
                finish();
                break;
            case R.id.tv_modify_password_obtain_code:
                // Uses the phone number last read by the text watcher.
                ShopHelper.sendVerificationCode(this, phone, 0, new AjaxRequest.ResponseCallback() {
                    @Override
                    public void getJsonCallBack(int resultCode, String json) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject.getInt("status") == 1) {
                                obtainCodeBtn.setBackgroundResource(R.drawable.shape_bg_grey_with_round);
                                obtainCodeBtn.setClickable(false);
                                // Setting the tag stops the watcher from re-enabling the code
                                // button; unlike the login screen, the save button does not depend
                                // on this tag.
                                obtainCodeBtn.setTag("");
                                AppUtils.showToast(ModifyPasswordActivity.this, "验证码发送成功");
                            } else {
                                AppUtils.showToast(ModifyPasswordActivity.this, jsonObject.getString("error_msg"));
                            }
                        } catch (JSONException e) {
                            Logger.error(e.getMessage());
                            AppUtils.showToast(ModifyPasswordActivity.this, "数据错误");
                        }
                    }

                    @Override
                    public void getError(int resultCode) {

                    }
                });
                break;
            case R.id.btn_modify_save:
                submitChange();
                break;
            case R.id.img_eye:
                int toggleType;
                // The saved original type decides the direction: from the original type the field
                // switches to number input with an open eye, and from any other type it goes back
                // to the original with a closed eye. Number input without a password variation
                // shows the digits instead of masking them.
                if (confirmPwdEdit.getInputType() == inputType) {
                    toggleType =InputType.TYPE_CLASS_NUMBER;
                    eyeIcon.setImageResource(R.drawable.icon_eye_open);
                    confirmPwdEdit.setInputType(toggleType);
                } else {
                    toggleType =inputType;
                    eyeIcon.setImageResource(R.drawable.icon_eye_close);
                    confirmPwdEdit.setInputType(toggleType);
                }

                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each keystroke in any of the four fields reads the code, new password and phone again;
        // the confirm field is read only when saving.
        verCode = codeEdit.getText().toString().trim();
        newPassword = newPwdEdit.getText().toString().trim();
        phone = phoneEdit.getText().toString().trim();
        // Example: the code "1234" with the new password "123456" enables save, while a 5- or
        // 7-character password disables it; the phone is not part of this check.
        if (verCode.length() > 3 && newPassword.length() == 6) {
            saveBtn.setBackgroundColor(Color.parseColor("#75A341"));
            saveBtn.setClickable(true);
        } else {
            saveBtn.setBackgroundColor(Color.parseColor("#CCCCCC"));
            saveBtn.setClickable(false);
        }
        // Once the tag is set this branch no longer re-enables the button, and nothing here
        // disables it.
        if (phone.length() == 11 && obtainCodeBtn.getTag() == null) {
            obtainCodeBtn.setClickable(true);
            obtainCodeBtn.setBackgroundColor(Color.parseColor("#75A341"));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void submitChange() {
        // The confirm text is trimmed like newPassword before the comparison, so surrounding
        // spaces alone do not cause a mismatch.
        if (!confirmPwdEdit.getText().toString().trim().equals(newPassword)) {
            AppUtils.showToast(this, "两次输入的密码不一致");
            return;
        }
        Map<String, String> params = new HashMap<>();
        ShopHelper.addSignedObjParams(params);
        params.put("uid", AppUtils.loadString(this, ShopHelper.userIdKey));
        Gson gson = new Gson();
        // The stored user info is the login response JSON, parsed here only to get the openid.
        UserData userData = gson.fromJson(AppUtils.loadString(this, ShopHelper.userInfoKey), UserData.class);
        params.put("openid", userData.getOpenid());
        params.put("ver_code", verCode);
        params.put("phone", phone);
        // The password is never sent as typed: a fixed suffix is appended and the result is hashed
        // with AppUtils.md5.
        params.put("password", AppUtils.md5(newPassword + "sdxPay"));
        new AjaxRequest(this, ShopHelper.apiBase + ShopHelper.editPasswordPath, new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int statusCode, String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getInt("status") == 1) {
                        AppUtils.showToast(ModifyPasswordActivity.this, "修改密码成功！");
                        // Only status 1 closes the screen; any other status shows the server's
                        // error_msg and keeps the inputs.
                        finish();
                    } else {
                        AppUtils.showToast(ModifyPasswordActivity.this, jsonObject.getString("error_msg"));
                    }
                } catch (JSONException e) {
                    Logger.error(e.getMessage());
                    AppUtils.showToast(ModifyPasswordActivity.this, "数据错误");
                }
            }

            @Override
            public void getError(int statusCode) {

            }
        }, 1, false).execute(params, true);
    }
}
