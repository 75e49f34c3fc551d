package com.daldenor.shidexianapp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.daldenor.shidexianapp.utils.ShopHelper;

import de.greenrobot.event.EventBus;

/**
 * WeChat's pay result screen. WeChatPayHandler opens it just before it sends the PayReq; WeChat
 * brings it back with the result (a new intent, as it is singleTop), and the SDK's BaseResp is
 * posted on the bus, where the handler waits for it.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	IWXAPI iwxapi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		iwxapi = WXAPIFactory.createWXAPI(getApplicationContext(), ShopHelper.wxAppId, false);
		iwxapi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		iwxapi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {
	}

	// 微信支付的结果
	@Override
	public void onResp(BaseResp resp) {
		EventBus.getDefault().post(resp);
		finish();
	}
}
