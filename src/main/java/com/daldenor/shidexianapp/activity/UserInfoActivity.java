/*
 * Shows the profile page from the shared ShopHelper.userAllData. The avatar and nickname are
 * filled in, and the phone-binding and password rows are made clickable, only when getStatus()
 * returns 1. The back and address rows work in every case. The bound phone number is re-read in
 * each onResume, so it shows up after returning from the binding screen.
 */
package com.daldenor.shidexianapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.plus.ImageLoadUtil;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.daldenor.shidexianapp.BaseActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.utils.ShopHelper;

/**
 * Profile screen that reads the shared ShopHelper.userAllData.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView headImage;
    private TextView nickNameView, bindPhoneView, bindPhoneStatusView;
    private LinearLayout bindPhoneLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        GrowingIO.getInstance().setPageName(this, "android_user_info");

        initViews();
        // Must follow initViews, because bindPhoneLayout is only assigned there.
        bindListeners();
    }

    private void bindListeners() {
        // The same status check as in initViews, so the phone and password rows respond only when
        // the profile was loaded.
        if (ShopHelper.userAllData.getStatus() == 1) {
            bindPhoneLayout.setOnClickListener(this);
            findViewById(R.id.ll_modify_password).setOnClickListener(this);
        }

        findViewById(R.id.iv_user_info_back).setOnClickListener(this);
        findViewById(R.id.ll_user_info_address).setOnClickListener(this);
    }

    private void initViews() {
        headImage = (ImageView) findViewById(R.id.iv_user_info_header);
        nickNameView = (TextView) findViewById(R.id.tv_user_info_nick_name);
        if (ShopHelper.userAllData.getStatus() == 1) {
            ImageLoadUtil.show(this, ShopHelper.userAllData.getHeadImage(), headImage);
            nickNameView.setText(ShopHelper.userAllData.getNickName());
        }
        bindPhoneView = (TextView) findViewById(R.id.tv_user_info_bind_phone);
        bindPhoneStatusView = (TextView) findViewById(R.id.tv_user_info_is_bind_phone);
        bindPhoneLayout = (LinearLayout) findViewById(R.id.ll_user_info_bind_phone);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this,v);
        switch (v.getId()) {
            case R.id.iv_user_info_back:
                finish();
                break;

            case R.id.ll_user_info_bind_phone:
                // With a phone already bound, tapping the row does nothing.
                if (TextUtils.isEmpty(ShopHelper.userAllData.getMobile_phone()))
                    startActivity(new Intent(this, BindPhoneActivity.class));
                break;

            case R.id.ll_modify_password:
                // A password change needs a bound phone, so users without one are sent to binding
                // first.
                if (TextUtils.isEmpty(ShopHelper.userAllData.getMobile_phone())){
                    startActivity(new Intent(this, BindPhoneActivity.class));
                }else{
                    startActivity(new Intent(this, ModifyPasswordActivity.class));
                }
                break;

            case R.id.ll_user_info_address:
                startActivity(new Intent(this, AddressListActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen; with no phone, the views keep their layout text.
        if (!TextUtils.isEmpty(ShopHelper.userAllData.getMobile_phone())) {
            bindPhoneView.setText(ShopHelper.userAllData.getMobile_phone());
            bindPhoneStatusView.setText("已绑定手机");
        }
    }
}
