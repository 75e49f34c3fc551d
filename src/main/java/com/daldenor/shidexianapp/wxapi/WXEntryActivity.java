/*
 * Receives WeChat SDK callbacks for share, login and mini-program launch. onCreate hands the
 * incoming intent to the SDK, which calls onResp. A share response may report statistics from
 * WeChatShare's static fields, then shows a result toast. A login response runs a chain of three
 * requests: code to token, token to WeChat profile, profile to app login. That chain stores the
 * user, opens the home tab and may ask the user to bind a phone. finish is overridden so the login
 * progress dialog is closed whenever the activity ends.
 */
package com.daldenor.shidexianapp.wxapi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.plus.AjaxRequest;
import android.plus.AjaxRequest.ResponseCallback;
import android.plus.EventBusHelper;
import android.plus.AppUtils;
import android.plus.Logger;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.daldenor.shidexianapp.TabHostActivity;
import com.daldenor.shidexianapp.activity.BindPhoneNewActivity;
import com.daldenor.shidexianapp.api.EventApi;
import com.daldenor.shidexianapp.share.WeChatShare;
import com.daldenor.shidexianapp.utils.CallbackListener;
import com.daldenor.shidexianapp.utils.ShopHelper;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	IWXAPI iwxapi;
	ProgressDialog progressDialog;
	Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		iwxapi = WXAPIFactory.createWXAPI(getApplicationContext(), ShopHelper.wxAppId, false);
		iwxapi.handleIntent(getIntent(), this);
	}

	@Override
	public void finish() {
		// The dialog exists only after a login response, and dismiss errors are logged rather than
		// thrown so that finish still completes.
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				Logger.log(e);
			}
		}
		super.finish();
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq baseReq) {
	}

	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(BaseResp resp) {
		// Types are checked as raw numbers: 2 is share, 1 is login and 19 is mini-program launch.
		if (resp.getType() == 2) {// 分享
			if (resp.errCode == 0)// 分享成功
			{
				// With no saved share arguments, nothing is reported, and the early return also
				// skips the toast switch below.
				if (WeChatShare.lastArgs == null || WeChatShare.lastArgs.length == 0) {
					finish();
					return;
				}

				/** 记录分享统计 */
				EventApi eventApi = new EventApi();
				// Arguments 1 to 3 of lastArgs are read, so it must hold at least four entries; it
				// is cleared afterwards so that a later response cannot report the same share
				// twice.
				eventApi.report("" + WeChatShare.shareScene, WeChatShare.lastArgs[1].toString(), WeChatShare.lastArgs[2].toString(), WeChatShare.lastArgs[3].toString());

				WeChatShare.lastArgs = null;
			}

			finish();
		} else if (resp.getType() == 1) {// 登录
			// The dialog stays up across the whole request chain and is closed by finish.
			progressDialog = ProgressDialog.show(context, null, "正在读取数据", true, true);

			if (resp.errCode == 0) {
				SendAuth.Resp authResp = (SendAuth.Resp) resp;
				// The cast is valid only because type 1 responses carry a SendAuth.Resp.
				getTokenAndOpenid(authResp.code);
			} else {
				AppUtils.showToast(this, "登录失败");
				finish();
			}
		} else if (resp.getType() == 19) {// 拉起小程序
			WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
			String extraData =launchMiniProgramResp.extMsg; //对应小程序组件 <button open-type="launchApp"> 中的 app-parameter 属性
			finish();


		}

		// The toasts and the "share" action below are about a share's result only
		if (resp.getType() != 2) return;
		// On a successful share with saved arguments this runs after finish has been called, so
		// the log call still happens.
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				ShopHelper.logUserAction("share", "", "share", "");
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				Toast.makeText(this, "分享取消", Toast.LENGTH_LONG).show();
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				Toast.makeText(this, "分享被拒绝", Toast.LENGTH_LONG).show();
				break;
			default:
				Toast.makeText(this, "分享返回", Toast.LENGTH_LONG).show();
				break;
		}
	}

	void getTokenAndOpenid(String code) {
		// Exchanges the auth code for an access token and openid; on success the chain continues
		// in getWXUserInfo.
		String requestStr = ShopHelper.wxApiHost + "/sns/oauth2/access_token?appid=" + ShopHelper.wxAppId + "&secret="
				+ ShopHelper.signKey + "&code=" + code + "&grant_type=authorization_code";

		AjaxRequest request = new AjaxRequest(context, requestStr, new ResponseCallback() {

			@Override
			public void getJsonCallBack(int resultCode, String jsonData) {
				try {
					// A response that is not JSON, or lacks either field, ends the login with a
					// failure toast.
					JSONObject jsonObject = new JSONObject(jsonData);
					getWXUserInfo(jsonObject.getString("access_token"), jsonObject.getString("openid"));
				} catch (Exception e) {
					Logger.log(e.toString());
					AppUtils.showToast(WXEntryActivity.this, "登录失败");
					finish();
				}
			}

			@Override
			public void getError(int statusCode) {
			}
		}, 1, false);
		request.execute(null, true);
	}

	void getWXUserInfo(String accessToken, String openId) {
		// Fetches the WeChat profile and passes its raw JSON text on to getSDXUserInfo without
		// parsing it.
		String requestStr = ShopHelper.wxApiHost + "/sns/userinfo?access_token=" + accessToken + "&openid=" + openId;

		AjaxRequest request = new AjaxRequest(context, requestStr,
				new ResponseCallback() {

					@Override
					public void getJsonCallBack(int resultCode, String jsonData) {
						getSDXUserInfo(jsonData);
					}

					@Override
					public void getError(int statusCode) {
					}
				}, 1, false);
		request.execute(null, true);
	}

	void getSDXUserInfo(String jsonData) {
		// The profile JSON is sent to the app server Base64-encoded, in the wx_user_info form
		// field.
		String encodeStr = Base64.encodeToString(jsonData.getBytes(), Base64.DEFAULT);

		HashMap<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("wx_user_info", encodeStr);
		AjaxRequest request = new AjaxRequest(context, ShopHelper.apiBase
				+ ShopHelper.userLoginIpPath,
				new ResponseCallback() {

					@Override
					public void getJsonCallBack(int resultCode, String jsonData) {
						/** 保存用户信息 */
						AppUtils.saveString(context, ShopHelper.userInfoKey, jsonData);
						// The raw response is saved first; the uid is then read through
						// getUserData and stored with an MD5 check value built from apiHost, the
						// uid and the package name.
						String userId = ShopHelper.getUserData(context).getUid();
						AppUtils.saveString(context, ShopHelper.userIdKey, userId);
						AppUtils.saveString(context, ShopHelper.userIdCheckKey, AppUtils.md5(ShopHelper.apiHost + userId + getPackageName()));

						EventBusHelper.post(ShopHelper.closeLoginAction);

						// 首页
						startActivity(new Intent(context, TabHostActivity.class));
						// After TabHostActivity starts, the home tab tag with index 0 is posted so
						// that the first tab is selected.
						EventBus.getDefault().post(ShopHelper.homeTabTag + "0");

						/** 获取当前城市和地址 */
						EventBusHelper.post(ShopHelper.indexLocationAction);

						// finish is called before loadUserInfo, so its callback runs after this
						// activity has begun closing; it opens BindPhoneNewActivity only when the
						// loaded mobile phone is empty.
						finish();

						// 获取用户信息
						ShopHelper.loadUserInfo(context.getApplicationContext(), new CallbackListener() {
							@Override
							public void callBack(Object... obj) {
								if (TextUtils.isEmpty(ShopHelper.userAllData.getMobile_phone())) {
									startActivity(new Intent(context, BindPhoneNewActivity.class));
								}
							}
						});
					}

					@Override
					public void getError(int statusCode) {
					}
				}, 1, false);
		request.execute(mapParams, true);
	}

}
