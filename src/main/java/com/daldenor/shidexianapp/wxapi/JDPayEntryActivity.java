/*
 * Runs a JD Pay authorization and reports its result. start puts a JSON string into the intent,
 * using the app package name as the extra key. onCreate reads orderId, merchant and signData from
 * that JSON and passes them to JDPayAuthor. When the SDK returns result code 1024, the payment
 * result is posted on EventBus as a TextHolder and the activity closes.
 */
package com.daldenor.shidexianapp.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jdpaysdk.author.JDPayAuthor;
import com.daldenor.shidexianapp.BaseActivity;
import com.daldenor.shidexianapp.cart.TextHolder;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class JDPayEntryActivity extends BaseActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// If the extra is not valid JSON or lacks a field, the JSONException is only printed,
			// and the activity stays open without starting payment.
			JSONObject jsonObject = new JSONObject(getIntent().getStringExtra(getPackageName()));
			JDPayAuthor author = new JDPayAuthor();
			author.author(this, jsonObject.getString("orderId"), 
					jsonObject.getString("merchant"), "YOUR_JDPAY_APP_KEY", jsonObject.getString("signData"));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other result codes are ignored, so the activity is left open.
		if (1024 == resultCode) {
			String payRet = data.getStringExtra("jdpay_Result");
			EventBus.getDefault().post(new TextHolder(payRet));
			finish();
		} 
	}
	
	public static void start(Context context, String data) {
		// The payload is stored under the package name, which is the same key that onCreate reads
		// back.
		context.startActivity(new Intent(context, JDPayEntryActivity.class).putExtra(context.getPackageName(), data));
	}
}
