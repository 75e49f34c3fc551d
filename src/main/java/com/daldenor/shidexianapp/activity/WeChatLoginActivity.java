/*
 * Registers the app with WeChat's SDK under ShopHelper.wxAppId, and the button sends a SendAuth
 * request. This screen then only waits on the event bus for closeLoginAction, and finishes when it
 * arrives. The phone button opens LoginActivity without closing this screen.
 */
package com.daldenor.shidexianapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.plus.AppUtils;

import com.daldenor.shidexianapp.BaseActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Signs in through WeChat: asks WeChat for the user's authorisation, whose answer reaches
 * wxapi/WXEntryActivity; the phone login is offered beside it. Closes when the login is done
 * (ShopHelper.closeLoginAction on the bus).
 */
public class WeChatLoginActivity extends BaseActivity {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_login);
        // Uses the application context, so the API object is not tied to this activity.
        api = WXAPIFactory.createWXAPI(getApplicationContext(), ShopHelper.wxAppId, false);
        api.registerApp(ShopHelper.wxAppId);
        openEventBus(WeChatLoginCallback.create(this));
        findViewById(R.id.btn_wechat_login).setOnClickListener(v -> loginWithWeChat());
        findViewById(R.id.tv_phone_login).setOnClickListener(v -> startActivity(new Intent(this, LoginActivity.class)));
    }

    private void loginWithWeChat() {
        // Without WeChat installed, the user gets a toast and no request is sent.
        if (!api.isWXAppInstalled()) {
            AppUtils.showToast(this, "请先安装微信");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state carries the package name, and WeChat returns it unchanged with its answer.
        req.state = getPackageName();
        api.sendReq(req);
    }

    void onEventMessage(Object event) {
        // Events other than closeLoginAction are ignored.
        if (ShopHelper.closeLoginAction.equals(event)) finish();
    }
}
