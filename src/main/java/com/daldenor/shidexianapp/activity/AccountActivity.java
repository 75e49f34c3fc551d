/*
 * Account settings screen: shows the stored user's avatar, nickname and phone-binding state and
 * the app version with an online update check, and sends row taps to reviews, red packets,
 * addresses, about, cache clearing and logout. It reads shared user and cart state from
 * ShopHelper's static fields on create and again on resume, and it empties the cart fields on
 * logout. onCreate registers handleEvent on the event bus, and logout posts
 * ShopHelper.logoutCloseAction on that bus, which is the string handleEvent answers by finishing.
 * initUserInfo starts checkVersion, which writes its result onto the version label.
 */
package com.daldenor.shidexianapp.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.plus.AjaxRequest;
import android.plus.ApkUpdater;
import android.plus.AppUtils;
import android.plus.EventBusHelper;
import android.plus.ImageLoader;
import android.plus.Logger;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.BaseActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.utils.ShopHelper;

import java.util.HashMap;
import java.util.TimerTask;

import org.json.JSONObject;

public class AccountActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout bindPhoneLayout;
    private TextView versionText;
    private TextView bindPhoneText;
    private TextView bindPhoneStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        com.statusbar.util.StatusBarUtils.setColor(this, Color.WHITE);

        ShopHelper.logPageVisitSimple(7);

        initUserInfo();
        initClickListeners();
        // From here on, handleEvent receives bus events, including the close string that logout()
        // below posts.
        openEventBus(this::handleEvent);
    }

    /**
     * Only a String equal to ShopHelper.logoutCloseAction closes the screen; every other event is
     * ignored.
     */
    final void handleEvent(Object event) {
        if (event instanceof String)
            if (event.toString().equals(ShopHelper.logoutCloseAction))
                finish();
    }

    private void initUserInfo() {
        //初始化顾客头像信息
        ImageView headImage = (ImageView) findViewById(R.id.iv_user_info_header);
        TextView nickName = (TextView) findViewById(R.id.tv_user_info_nick_name);
        // Avatar and nickname are filled only when user data is loaded and its status is 1;
        // otherwise the layout's defaults stay.
        if (ShopHelper.userAllData != null)
            if (ShopHelper.userAllData.getStatus() == 1) {
                ImageLoader.display(this, ShopHelper.userAllData.getHeadImage(), headImage);
                nickName.setText(ShopHelper.userAllData.getNickName());
            }
        //显示apk版本号
        PackageManager pm = getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            // versionText is assigned only when the package lookup succeeds, and checkVersion runs
            // only then, because its callback appends to this label.
            versionText = (TextView) findViewById(R.id.tv_account_ver_name);
            versionText.setText("当前版本" + pi.versionName);
            checkVersion();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //绑定手机号
        bindPhoneLayout = (LinearLayout) findViewById(R.id.ll_user_info_bind_phone);
        bindPhoneText = (TextView) findViewById(R.id.tv_user_info_bind_phone);
        bindPhoneStatus = (TextView) findViewById(R.id.tv_user_info_is_bind_phone);
        // The phone and password rows respond to taps only for user data with status 1, so onClick
        // can read userAllData for them without a null check; the address row always listens.
        if (ShopHelper.userAllData != null)
            if (ShopHelper.userAllData.getStatus() == 1) {
                bindPhoneLayout.setOnClickListener(this);
                //修改密码监听
                findViewById(R.id.ll_modify_password).setOnClickListener(this);
            }

        //收货地址管理页面跳转监听
        findViewById(R.id.ll_user_info_address).setOnClickListener(this);
    }

    private void initClickListeners() {
        findViewById(R.id.iv_account_back).setOnClickListener(this);
        findViewById(R.id.ll_account_my_comment).setOnClickListener(this);
        findViewById(R.id.ll_account_red_package).setOnClickListener(this);
        findViewById(R.id.ll_account_about_us).setOnClickListener(this);
        findViewById(R.id.btn_user_info_exit).setOnClickListener(this);
        findViewById(R.id.ll_account_clear).setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_account_back:
                finish();
                break;
            case R.id.ll_account_red_package:
                startActivity(new Intent(this, RedPackageActivity.class));
                break;
            case R.id.ll_user_info_address:
                startActivity(new Intent(this, AddressListActivity.class));
                break;
            case R.id.ll_account_my_comment:
                // WebActivity gets the review URL in an extra keyed by the package name, plus its
                // title.
                startActivity(new Intent(this, WebActivity.class)
                        .putExtra(getPackageName(), ShopHelper.ShareUrls.retUrl)
                        .putExtra("INTENT_TITLE", "我的评价"));
                break;
            case R.id.ll_user_info_bind_phone:
                // With a phone already bound this row does nothing; the password row below sends
                // users without a phone to the same binding screen.
                if (TextUtils.isEmpty(ShopHelper.userAllData.getMobile_phone()))
                    startActivity(new Intent(this, BindPhoneActivity.class));
                break;
            case R.id.ll_modify_password:
                //如果手机号未绑定，则显示“绑定手机”，已绑定，则显示“修改密码”
                if (!TextUtils.isEmpty(ShopHelper.userAllData.getMobile_phone()))
                    startActivity(new Intent(this, ModifyPasswordActivity.class));
                else
                    startActivity(new Intent(this, BindPhoneActivity.class));
                break;
            case R.id.ll_account_clear: {
                // show() builds and displays an indeterminate, cancelable dialog; 1500 ms later
                // the Handler runs the TimerTask as a Runnable on this thread, which shows the
                // done toast and dismisses the dialog.
                final ProgressDialog progressDialog = ProgressDialog.show(this, null, "清除缓存中", true, true);
                progressDialog.show();
                new Handler().postDelayed(new TimerTask() {
                    @Override
                    public void run() {
                        AppUtils.showToast(AccountActivity.this, "清除完成");
                        progressDialog.dismiss();
                    }
                }, 1500);
            }
            break;
            case R.id.ll_account_about_us:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.btn_user_info_exit:
                // logout is handed to the confirm dialog as its action, so nothing is cleared
                // until the dialog calls it.
                AppUtils.showConfirmDialog(this, "真的要走了吗~_~", "我再想想", "去意已决", this::logout, true);
                break;

            default:
                break;
        }
    }

    /**
     * Empties the cached address and cart strings and the stored preferences, and posts the close
     * string on the bus before it opens the WeChat login screen and finishes this one.
     */
    final void logout() {
        ShopHelper.deliveryAddress = "";
        ShopHelper.cartNumber = "";
        ShopHelper.cartAmount = "";
        AppUtils.clearPreferences(this);
        EventBusHelper.post(ShopHelper.logoutCloseAction);
        startActivity(new Intent(this, WeChatLoginActivity.class));
        finish();
    }

    /**
     * Sends a signed request to the version endpoint and compares the returned "version" as an
     * integer with the installed version code. A server value of 12 against an installed 11 starts
     * ApkUpdater with the returned content and url and appends the update notice; 11 or lower
     * appends the up-to-date notice.
     */
    public void checkVersion() {
        HashMap maps = new HashMap();
        ShopHelper.addSignedObjParams(maps);
        new AjaxRequest(this, ShopHelper.apiBase + ShopHelper.versionPath,
                new AjaxRequest.ResponseCallback() {
                    @Override
                    public void getJsonCallBack(int tag, String json) {
                        try {
                            JSONObject v = new JSONObject(json);
                            String validateVer = v.getString("version");
                            if (validateVer != null && !validateVer.equals("")
                                    && Integer.valueOf(validateVer) > AppUtils.getVersionCode(AccountActivity.this)) {
                                //升级代码
                                new ApkUpdater(AccountActivity.this, validateVer,
                                        "检测到有最新版本", v.getString("content"), v.getString("url"), ShopHelper.apkDir);
                                versionText.setText(versionText.getText() + "有新版本可更新");
                            } else {
                                versionText.setText(versionText.getText() + "已是最新版");
                            }
                        } catch (Exception e) {
                            // Bad JSON, or a version that is not an integer such as "1.2", lands
                            // here and is shown as up to date.
                            Logger.logError(e);
                            versionText.setText(versionText.getText() + "已是最新版");
                        }
                    }

                    // On a request error the label keeps just the version name.
                    @Override
                    public void getError(int tag) {
                    }
                }, 1, true).execute(maps, true);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to this screen and re-reads userAllData, so the phone row shows any
        // change made in the meantime; an empty phone leaves both texts unchanged.
        if (ShopHelper.userAllData != null)
            if (!TextUtils.isEmpty(ShopHelper.userAllData.getMobile_phone())) {
                //更改绑定手机按钮显示内容
                bindPhoneText.setText(ShopHelper.userAllData.getMobile_phone());
                bindPhoneStatus.setText("已绑定手机");
            }
    }
}
