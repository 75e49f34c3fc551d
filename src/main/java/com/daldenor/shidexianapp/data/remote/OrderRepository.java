/*
 * Requests order data from the server and hands the parsed result to an HttpCallBack. Each method
 * fills a fresh map with ShopHelper's signed fields and the stored user id, then adds its own
 * fields. It posts the map through an ApiService built for one ApiUrls address, and a JsonCallback
 * subclass turns the JSON reply into the value the caller receives. The class keeps no fields, so
 * the calls are independent of each other.
 */
package com.daldenor.shidexianapp.data.remote;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldenor.shidexianapp.data.remote.http.ApiClientFactory;
import com.daldenor.shidexianapp.data.remote.http.JsonCallback;
import com.daldenor.shidexianapp.data.remote.http.api.ApiService;
import com.daldenor.shidexianapp.data.remote.http.response.AfterSaleResponses;
import com.daldenor.shidexianapp.model.OrderData;
import com.daldenor.shidexianapp.model.OrderDetailData;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.utils.callback.HttpCallBack;

import android.plus.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderRepository {
    public void loadOrderRestTime(Context context, String orderId, final HttpCallBack callback) {
        Map<String, String> params=new HashMap<>();
        // Signed fields go in first. The later puts for uid, order_id and wid overwrite any
        // same-named key in the map, so request-specific fields must stay after this call.
        ShopHelper.addSignedParams(params);
        params.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey));
        params.put("order_id", orderId);
        // Only this method adds wid from ShopHelper.getWid(). The reply is passed back unparsed as
        // the JSONObject itself, so callers read its fields directly.
        params.put("wid", ShopHelper.getWid());
        ((ApiService)ApiClientFactory.getInstance().create(ApiUrls.orderRestTimeUrl))
                .post(params)
                .prepare()
                .enqueue(new JsonCallback(callback) {
                    @Override
                    public Object parse(JSONObject json) {
                        return json;
                    }
                });
    }

    public void loadOrderDetail(final Context context, String orderId, final HttpCallBack callback) {
        Map<String, String> params=new HashMap<>();
        ShopHelper.addSignedParams(params);
        params.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey));
        params.put("order_id", orderId);
        ((ApiService)ApiClientFactory.getInstance().create(ApiUrls.myOrderDetailsUrl))
                .post(params)
                .prepare()
                .enqueue(new JsonCallback(callback) {
                    @Override
                    public Object parse(JSONObject json) {
                        // Gson maps the whole reply object onto OrderDetailData. Reply fields with
                        // no matching field in that class are ignored.
                        return (new Gson()).fromJson(json.toString(), OrderDetailData.class);
                    }
                });
    }

    public void loadOrderList(final Context context, int page, String orderType, final HttpCallBack callback) {
        Map<String, String> params=new HashMap<>();
        ShopHelper.addSignedParams(params);
        params.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey));
        params.put("ordertype", orderType);
        // The page number is sent as text; for example, page 2 becomes "2".
        params.put("page", "" + page);
        ((ApiService)ApiClientFactory.getInstance().create(ApiUrls.myOrdersUrl))
                .post(params)
                .prepare()
                .enqueue(new JsonCallback(callback) {
                    @Override
                    public Object parse(JSONObject json) throws JSONException {
                        AfterSaleResponses.PageResult result=new AfterSaleResponses.PageResult();
                        // Only an is_bottom value of 1 marks the last page. A value of 0 or any
                        // other number leaves noMore false, and a missing key makes getInt throw
                        // JSONException.
                        result.noMore=json.getInt("is_bottom")==1;
                        // The TypeToken keeps the ArrayList<OrderData> element type, which a plain
                        // Class argument would lose, so Gson builds OrderData items instead of
                        // generic maps.
                        result.list=(new Gson()).fromJson(json.getString("orderlist"), new TypeToken<ArrayList<OrderData>>() {}.getType());
                        return result;
                    }
                });
    }
}
