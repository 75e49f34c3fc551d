/*
 * Shows one product and lets the user favourite it and change its cart quantity. act_id in the
 * intent chooses the normal or the quota detail endpoint, and also adds quota fields to cart
 * requests. goodsDetailData stays null until the detail request succeeds, so favourite and cart
 * actions do nothing before then. Cart changes go to the server first. The new count is then
 * written to ApiSite's shared per-goods store and read back by refreshCartState, so that store
 * decides what this screen shows. The event bus keeps the cart badge and total amount in step with
 * the rest of the app.
 */
package com.daldenor.shidexianapp.activity;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.plus.EventBusHelper;
import android.plus.ImageLoadUtil;
import android.plus.JsonTask;
import android.plus.Log4Trace;
import android.plus.AppUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.daldenor.shidexianapp.BaseActivity;
import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.eb.ShowCartCountAction;
import com.daldenor.shidexianapp.eb.ShowCartMoneyAction;
import com.daldenor.shidexianapp.model.GoodsDetailData;
import com.daldenor.shidexianapp.utils.ApiSite;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class GoodsDetailActivity extends BaseActivity
        implements View.OnClickListener {
    Activity activity = this;
    GoodsDetailData goodsDetailData;
    View layoutJiaAndJian;
    ImageView imgCollect;
    TextView txtAllMoney;
    /**
     * Set once in onCreate from act_id; it picks the endpoint, the price label and the key used in
     * ApiSite's count store.
     */
    boolean isQuota = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);

        GrowingIO.getInstance().setPageName(this, "android_goods_detail");

        // A null, empty or "0" act_id means a normal product; any other value, e.g. "12", switches
        // to quota mode.
        if (getIntent().getStringExtra("act_id") != null &&
                !getIntent().getStringExtra("act_id").equals("") &&
                !getIntent().getStringExtra("act_id").equals("0")) {
            isQuota = true;
        }
        txtAllMoney = (TextView) findViewById(R.id.txt_all_money);
        layoutJiaAndJian = findViewById(R.id.layout_jia_and_jian);
        imgCollect = (ImageView) findViewById(R.id.img_collect);
        openEventBus(new EventListener() {
            @Override
            public void callback(Object event) {
                // Updates from other screens refresh the cart badge and the total here; the two
                // event types are checked separately.
                if (event instanceof ShowCartCountAction) {
                    ShowCartCountAction showMessageAction = (ShowCartCountAction) event;
                    showCartCount(showMessageAction.getStr_count());
                }
                if (event instanceof ShowCartMoneyAction) {
                    ShowCartMoneyAction showWXCodeAction = (ShowCartMoneyAction) event;
                    txtAllMoney.setText(showWXCodeAction.getStr_money());
                }
            }
        });
        loadData();
        ApiSite.getCartTotalData(activity);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.img_collect:
                loadData_collect();
                break;
            case R.id.txt_jian:
                if (goodsDetailData != null) {
                    // Decrease is requested only while the local count is above zero, so this
                    // screen never asks to go below zero.
                    if (goodsDetailData.getCount() > 0) {
                        loadData_cart_action(ApiSite.GOODS_NUM_REGULATION_4HD_DEC);
                    }
                }
                break;
            case R.id.txt_jia:
                if (goodsDetailData != null) {
                    // The local count is checked against goods_number before adding; with
                    // goods_number "5" and count 5, 6 > 5 shows the limit toast and sends nothing.
                    if (goodsDetailData.getCount() + 1 > Integer.parseInt(goodsDetailData.getGoods_number())) {
                        AppUtils.showToast(activity, "此商品购买上限为" + goodsDetailData.getGoods_number());
                    } else
                        loadData_cart_action(ApiSite.GOODS_NUM_REGULATION_4HD_ADD);
                }
                break;
            case R.id.layout_cart:
                ApiSite.setAnimScale(findViewById(R.id.layout_cart));
                // Posts the third-tab event to the bus and then closes this screen.
                EventBusHelper.post(ApiSite.TAG_TABHOST_CHANGE_THIRD);
                finish();
                break;
            case R.id.txt_add_cart:
                if (goodsDetailData != null) {
                    // Unlike txt_jia, this add path does no stock-limit check before calling the
                    // server.
                    loadData_cart_action(ApiSite.GOODS_NUM_REGULATION_4HD_ADD);
                }
                break;
        }
    }

    public void loadData() {
        final HashMap<String, Object> map = new HashMap<>();
        ApiSite.setTimeAndMac(map);
        map.put("uid", AppUtils.loadString(activity, ApiSite.SP_USER_ID));
        map.put("goods_id", getIntent().getStringExtra("goods_id"));
        // act_id is sent only in quota mode, matching the switch to QUOTA_GOODS_DETAILS in the URL
        // below.
        if (isQuota) map.put("act_id", getIntent().getStringExtra("act_id"));
        JsonTask jsonRegister = new JsonTask(activity, ApiSite.URL_ROOT_API + (isQuota ? ApiSite.QUOTA_GOODS_DETAILS : ApiSite.GOODS_DETAILS), new JsonTask.JsonCallBack() {
            @Override
            public void getError(int requestCode) {
            }

            @Override
            public void getJsonCallBack(int requestCode, String jsonData) {
                try {
                    JSONObject json = new JSONObject(jsonData);
                    if (json.getString("status").equals("1")) {
                        // The whole response body, not a nested field, is mapped onto
                        // GoodsDetailData.
                        goodsDetailData = (GoodsDetailData) new Gson().fromJson(jsonData, new TypeToken<GoodsDetailData>() {
                        }.getType());
                        ImageLoadUtil.show(activity, ApiSite.URL_ROOT02 + "/" + goodsDetailData.getOriginal_img(),
                                (ImageView) findViewById(R.id.img), R.drawable.icon_no_photo);
                        ((TextView) findViewById(R.id.txt_name)).setText(goodsDetailData.getGoods_name());
                        ((TextView) findViewById(R.id.txt_brief)).setText(goodsDetailData.getGoods_brief());

                        // Pre-sale goods show the earliest delivery date. Date.getMonth is
                        // zero-based, hence the +1; a month index of 2 is shown as 3月.
                        if (goodsDetailData.getIs_presell().equals("1")) {
                            findViewById(R.id.layout_tips_date).setVisibility(View.VISIBLE);
                            Date date = AppUtils.parseDate(goodsDetailData.getPreselltimeres().getDelivery_time());
                            ((TextView) findViewById(R.id.txt_tips_date)).setText("【最早" + String.valueOf(date.getMonth() + 1) + "月" + String.valueOf(date.getDate()) + "日发货】");
                        } else {
                            findViewById(R.id.layout_tips_date).setVisibility(View.GONE);
                        }

                        ((TextView) findViewById(R.id.txt_price_original)).setText("￥" + goodsDetailData.getShop_price());
                        ((TextView) findViewById(R.id.txt_price_original)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        ((TextView) findViewById(R.id.txt_price_original)).getPaint().setAntiAlias(true);//抗锯齿
                        ((TextView) findViewById(R.id.txt_unit)).setText(goodsDetailData.getSpec_value() + goodsDetailData.getSpec_unit());
                        // Quota mode shows quota_price with the 抢购价 label; otherwise vip_price is
                        // shown with 会员价.
                        if (isQuota)
                            ((TextView) findViewById(R.id.txt_price_member)).setText("抢购价 ￥" + goodsDetailData.getQuota_price());
                        else
                            ((TextView) findViewById(R.id.txt_price_member)).setText("会员价 ￥" + goodsDetailData.getVip_price());
                        ((TextView) findViewById(R.id.txt_sales)).setText("销量 : " + goodsDetailData.getVirtual_sales());
                        ((TextView) findViewById(R.id.txt_count_stock)).setText("库存 : " + goodsDetailData.getGoods_number());

                        refreshCollectIcon();
                        // Replaces the count from the response with the value held in ApiSite's
                        // shared store, then shows or hides the plus/minus controls.
                        refreshCartState();

                        WebView view = (WebView) findViewById(R.id.webView);
                        WebSettings mWebSettings = view.getSettings();
                        mWebSettings.setJavaScriptEnabled(true);
                        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);

                        WebChromeClient client = new WebChromeClient();
                        // view is declared as WebView, so a non-null view always takes the else
                        // branch and the client is registered through VdsAgent.
                        if (!(view instanceof WebView)) {
                            view.setWebChromeClient(client);
                        }
                        else {
                            VdsAgent.setWebChromeClient((WebView) view, client);
                        }

                        view.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                // Returning true stops every link inside the description page from
                                // navigating, so the page stays as first loaded.
                                return true;
                            }
                        });
                        // Loads a fixed ApiSite.DISTRIBUTION_DETAIL page, the same for every
                        // product.
                        view.loadUrl(ApiSite.DISTRIBUTION_DETAIL);
                    }
                } catch (Exception e) {
                    Log4Trace.show(e.toString());
                }
            }
        }, 1, false);
        jsonRegister.asyncJson(map, true);
    }

    public void loadData_collect() {
        if (goodsDetailData == null) return;
        boolean collect;
        // Toggles the state: a current is_collect of "1" sends a cancel request; any other value
        // sends a collect request.
        if (goodsDetailData.getIs_collect().equals("1")) {
            collect = false;
        } else {
            collect = true;
        }
        final HashMap<String, Object> map = new HashMap<>();
        ApiSite.setTimeAndMac(map);
        map.put("uid", AppUtils.loadString(activity, ApiSite.SP_USER_ID));
        map.put("openid", ApiSite.getUserInfo(activity).getOpenid());
        map.put("goods_id", getIntent().getStringExtra("goods_id"));
        // The choice is copied to a final local so the anonymous callback can read it after the
        // request returns.
        final boolean collectNow = collect;
        JsonTask jsonRegister = new JsonTask(activity, ApiSite.URL_ROOT_API + (collect ? ApiSite.COLLECT_GOODS : ApiSite.CANCEL_MY_COLLECT), new JsonTask.JsonCallBack() {
            @Override
            public void getError(int requestCode) {
            }

            @Override
            public void getJsonCallBack(int requestCode, String jsonData) {
                try {
                    JSONObject json = new JSONObject(jsonData);
                    if (json.getString("status").equals("1")) {
                        // The local flag changes only after the server reports success; only
                        // collecting shows a toast, cancelling is silent.
                        if (collectNow) {
                            goodsDetailData.setIs_collect("1");
                            AppUtils.showToast(activity, "收藏成功");
                        } else {
                            goodsDetailData.setIs_collect("0");
                        }
                        refreshCollectIcon();
                    }
                } catch (Exception e) {
                    Log4Trace.show(e.toString());
                }
            }
        }, 1, false);
        jsonRegister.asyncJson(map, true);
    }

    public void loadData_cart_action(final String operate) {
        if (goodsDetailData == null) return;
        final HashMap<String, Object> map = new HashMap<>();
        ApiSite.setTimeAndMac(map);
        map.put("uid", AppUtils.loadString(activity, ApiSite.SP_USER_ID));
        map.put("goods_id", getIntent().getStringExtra("goods_id"));
        // operate is either the ADD or the DEC constant; the callback compares it again to decide
        // how to adjust the local count.
        map.put("operate", operate);
        // Quota products send act_type and act_id, so the server counts the quota item rather than
        // the normal one.
        if (isQuota) {
            map.put("act_type", "is_quota");
            map.put("act_id", getIntent().getStringExtra("act_id"));
        }
        JsonTask jsonRegister = new JsonTask(activity, ApiSite.URL_ROOT_API + ApiSite.GOODS_NUM_REGULATION_4HD, new JsonTask.JsonCallBack() {
            @Override
            public void getError(int requestCode) {
            }

            @Override
            public void getJsonCallBack(int requestCode, String jsonData) {
                try {
                    JSONObject json = new JSONObject(jsonData);
                    if (json.getString("status").equals("1")) {
                        // The server returns the new cart total quantity and amount. They update
                        // the badge and total here and are broadcast so other screens can refresh.
                        showCartCount(json.getString("number"));
                        EventBusHelper.post(new ShowCartCountAction(json.getString("number")));
                        txtAllMoney.setText("￥" + json.getString("amount"));

                        if (operate.equals(ApiSite.GOODS_NUM_REGULATION_4HD_ADD)) {
                            // The item's own count moves by one locally to match the confirmed
                            // change, and the fly-to-cart animation runs only on add.
                            goodsDetailData.setCount(goodsDetailData.getCount() + 1);
                            new ApiSite().addCartAnim(
                                    activity,
                                    (RelativeLayout) findViewById(R.id.layout_root_parent),
                                    ((ImageView) findViewById(R.id.img)),
                                    (ImageView) findViewById(R.id.img_tab_03));

                        }
                        if (operate.equals(ApiSite.GOODS_NUM_REGULATION_4HD_DEC)) {
                            goodsDetailData.setCount(goodsDetailData.getCount() - 1);
                        }
                        // Writing the count to the shared store keyed by isQuota and goods_id
                        // comes before refreshCartState, because that method reads the count back
                        // from the store.
                        ApiSite.setGoodsListItemCount(isQuota, goodsDetailData.getGoods_id(), goodsDetailData.getCount());//重要！
                        refreshCartState();
                    } else {
                        AppUtils.showToast(activity, json.getString("error_msg"));
                    }
                } catch (Exception e) {
                    Log4Trace.show(e.toString());
                }
            }
        }, 1, false);
        jsonRegister.asyncJson(map, true);
    }

    private void refreshCartState() {
        if (goodsDetailData == null) return;
        // The displayed count always comes from the shared store, so list screens and this screen
        // show the same number for the same goods and mode.
        goodsDetailData.setCount(ApiSite.getGoodsListItemCount(isQuota, goodsDetailData.getGoods_id()));
        ((TextView) findViewById(R.id.txt_count)).setText(String.valueOf(goodsDetailData.getCount()));
        // At zero the plus/minus block is hidden.
        if (goodsDetailData.getCount() == 0)
            layoutJiaAndJian.setVisibility(View.GONE);
        else
            layoutJiaAndJian.setVisibility(View.VISIBLE);
    }

    void showCartCount(String str_count) {
        // Null or blank input is treated as "0", which hides the badge; e.g. " " gives a hidden
        // badge with text "0".
        if (str_count == null || str_count.trim().equals("")) {
            str_count = "0";
        }
        TextView txt_count = (TextView) findViewById(R.id.txt_car_count);
        txt_count.setText(str_count);
        if (str_count.equals("0")) {
            txt_count.setVisibility(View.GONE);
        } else
            txt_count.setVisibility(View.VISIBLE);
    }

    void refreshCollectIcon() {
        if (goodsDetailData == null) return;
        // Any is_collect value other than "1" shows the off icon.
        if (goodsDetailData.getIs_collect().equals("1"))
            imgCollect.setImageResource(R.drawable.icon_collect_on);
        else
            imgCollect.setImageResource(R.drawable.icon_collect_off);
    }
}
