/*
 * Adds goods to the cart by barcode, from a camera scan or a code typed into et_card_recharge.
 * Either path ends in addGoodsToCart, which posts the code to operateCartPath. On status "1" it
 * returns result code 5 and finishes; otherwise it shows the error and stays open. The camera runs
 * between onResume and onPause. After each scan the preview is resumed 2 seconds later. The cart
 * badge appears only when the goods_amount extra is non-zero.
 */
package com.daldenor.shidexianapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.Logger;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.Result;
import com.statusbar.util.StatusBarUtils;
import com.daldenor.shidexianapp.BaseActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.presentation.util.StatusBarCompat;
import com.daldenor.shidexianapp.utils.ShopHelper;

import java.util.HashMap;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONObject;

public class GoodsScannerActivity extends BaseActivity implements View.OnClickListener, ZXingScannerView.ResultHandler {
    private ZXingScannerView scannerView;

    Context context = this;
    /**
     * Empty intent returned with result code 5 after a successful add.
     */
    Intent resultIntent = new Intent();

    private boolean flashOn = false;
    private TextView cartBadge;
    private int goodsAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Above API 19 the status bar is made translucent over the camera view; otherwise it is
        // tinted a dark, mostly opaque colour.
        if (Build.VERSION.SDK_INT > 19) {
            StatusBarCompat.setTranslucent(this);
        } else {
            StatusBarUtils.setColor(this, Color.parseColor("#e0000000"));
        }

        setContentView(R.layout.activity_goods_scanner);
        scannerView = (ZXingScannerView) findViewById(R.id.mScannerView);
        cartBadge = (TextView) findViewById(R.id.tv_offline_shopping_cart_out);

        goodsAmount = getIntent().getIntExtra("goods_amount", 0);

        // A zero or missing amount leaves the badge as the layout defines it.
        if (goodsAmount != 0) {
            cartBadge.setVisibility(View.VISIBLE);
            cartBadge.setText(String.valueOf(goodsAmount));
        }

        // The event bus is opened with a handler that does nothing, so posted events are received
        // and dropped.
        openEventBus(GoodsScannerActivity::ignore);
    }

    static void ignore(Object x) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_flashlight:
                toggleFlash();
                break;
            case R.id.layout_back:
            case R.id.iv_shopping_cart_store:
                finish();
                break;
            case R.id.tv_card_recharge_ok:
                TextView editText = (TextView) findViewById(R.id.et_card_recharge);
                String goodsSn = String.valueOf(editText.getText());
                addGoodsToCart(goodsSn);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        scannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        scannerView.startCamera();          // Start camera on resume
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.stopCamera();           // Stop camera on pause
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void handleResult(Result result) {
        // The scanner view stops delivering frames after a result. The 2000 ms delayed resume
        // keeps one barcode from being added several times in a row.
        delayRescan();
        addGoodsToCart(result.getText());
    }

    final void resumeScanning() {
        scannerView.resumeCameraPreview(this);
    }

    void delayRescan() {
        new Handler().postDelayed(this::resumeScanning, 2000);
    }

    void addGoodsToCart(String code) {
        HashMap map = new HashMap<>();
        ShopHelper.addSignedParams(map);
        map.put("user_id", AppUtils.loadString(this, ShopHelper.userIdKey));
        map.put("wid", ShopHelper.getWidOriginal());
        map.put("goods_sn", code);
        map.put("type", "1");
        map.put("is_cart", "0");

        new AjaxRequest(context, ShopHelper.mobileHost + ShopHelper.operateCartPath, new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int requestCode, String json) {
                JSONObject root;
                try {
                    root = new JSONObject(json);

                    // Status "1" closes the screen with result 5. Any other status shows error_msg
                    // and leaves the scanner open for another try.
                    if (root.getString("status").equals("1")) {
                        AppUtils.showToast(context, "加入购物车成功");
                        setResult(5, resultIntent);
                        finish();
                    } else {
                        AppUtils.showToast(getApplicationContext(), root.getString("error_msg"));
                    }
                } catch (Exception e) {
                    Logger.log(e);
                    AppUtils.showToast(getApplicationContext(), "数据解析失败,请稍后再试");
                }
            }

            @Override
            public void getError(int arg0) {
                AppUtils.showToast(getApplicationContext(), "查询条码失败,请检测网络");
            }
        }, 1, true).execute(map, true);
    }

    /**
     * The local flag is the only record of the flash state, and each tap flips it and passes it to
     * the scanner view.
     */
    private void toggleFlash() {
        flashOn = !flashOn;
        scannerView.setFlash(flashOn);
    }
}
