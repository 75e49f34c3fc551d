/*
 * Sends four location-related POST requests and turns each JSON reply into a Java value. Every
 * method builds the same base form map: first the signed params from ShopHelper, then uid from
 * stored preferences, then wid. Each method then adds its own fields and creates an ApiService
 * bound to one ApiUrls endpoint. It enqueues the call with a JsonCallback wrapping the caller's
 * HttpCallBack, whose parse override converts the reply. No state is kept between calls.
 */
package com.daldenor.shidexianapp.data.remote;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldenor.shidexianapp.data.remote.http.ApiClientFactory;
import com.daldenor.shidexianapp.data.remote.http.JsonCallback;
import com.daldenor.shidexianapp.data.remote.http.api.ApiService;
import com.daldenor.shidexianapp.model.AddressSearchData;
import com.daldenor.shidexianapp.model.GpsData;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.utils.callback.HttpCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import android.plus.AppUtils;

public class LocationRepository {

    /** 加载所有Gps */
    public void fetchGpsList(Context context, final HttpCallBack httpCallBack) {
        // A fresh map is built per call. Signed params go in first, so the later puts replace any
        // entry that has the same key.
        final Map<String, String> map = new HashMap<>();
        ShopHelper.addSignedParams(map);
        // uid is loaded through AppUtils.loadString under ShopHelper.username_key. It is read
        // again on every call, not cached.
        map.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.username_key));
        map.put("wid", ShopHelper.getWid());

        // The cast is needed because createService does not return ApiService directly. Each
        // method binds a different ApiUrls entry.
        ApiService apiService = (ApiService) ApiClientFactory.getInstance().createService(ApiUrls.allGpsUrl);
        // The request is enqueued instead of executed here. The outcome reaches the caller through
        // httpCallBack, not through a return value.
        apiService.post(map).prepare().enqueue(new JsonCallback(httpCallBack) {
            @Override
            public Object parse(JSONObject jsonObject) throws JSONException {
                Gson gson = new Gson();
                // The data field is read as a string and then parsed again by Gson. If data is
                // missing, getString throws JSONException out of parse.
                String data = jsonObject.getString("data");
                // The anonymous TypeToken subclass captures the generic type ArrayList<GpsData>,
                // which a plain class literal cannot express. This lets Gson build GpsData
                // elements instead of generic maps.
                return gson.fromJson(data, new TypeToken<ArrayList<GpsData>>() {
                }.getType());
            }
        });

    }

    /** 地址搜索 */
    public void searchAddress(Context context, String address, final HttpCallBack httpCallBack) {
        final Map<String, String> map = new HashMap<>();
        ShopHelper.addSignedParams(map);
        map.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.username_key));
        map.put("wid", ShopHelper.getWid());
        // key carries the search text exactly as the caller passed it.
        map.put("key", address);

        ApiService apiService = (ApiService) ApiClientFactory.getInstance()
                .createService(ApiUrls.autoAddressCompleteUrl);
        apiService.post(map).prepare().enqueue(new JsonCallback(httpCallBack) {
            @Override
            public Object parse(JSONObject jsonObject) throws JSONException {
                return new Gson().fromJson(jsonObject.getString("data"),
                        new TypeToken<List<AddressSearchData>>() {
                        }.getType());
            }
        });
    }

    /** 附近的楼栋搜索 */
    public void fetchNearbyAddresses(Context context, double latitude, double longitude, int page, final HttpCallBack httpCallBack) {
        final Map<String, String> map = new HashMap<>();
        ShopHelper.addSignedParams(map);
        map.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.username_key));
        map.put("wid", ShopHelper.getWid());
        // Coordinates are sent as decimal strings from String.valueOf, so 31.2 becomes "31.2".
        // page is sent the same way.
        map.put("lat", String.valueOf(latitude));
        map.put("lng", String.valueOf(longitude));
        map.put("page", String.valueOf(page));

        ApiService apiService = (ApiService) ApiClientFactory.getInstance()
                .createService(ApiUrls.nearAddressUrl);
        apiService.post(map).prepare().enqueue(new JsonCallback(httpCallBack) {
            @Override
            public Object parse(JSONObject jsonObject) throws JSONException {
                // The reply is parsed into the same List<AddressSearchData> type as searchAddress.
                return new Gson().fromJson(jsonObject.getString("data"),
                        new TypeToken<List<AddressSearchData>>() {
                        }.getType());
            }
        });
    }

    /** 根据楼栋名称获取经纬度 */
    public void fetchBuildingCoordinates(Context context, String sign_building, final HttpCallBack httpCallBack) {
        final Map<String, String> map = new HashMap<>();
        ShopHelper.addSignedParams(map);
        map.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.username_key));
        map.put("wid", ShopHelper.getWid());
        map.put("sign_building", sign_building);

        ApiService apiService = (ApiService) ApiClientFactory.getInstance()
                .createService(ApiUrls.gpsBySignBuildingUrl);
        apiService.post(map).prepare().enqueue(new JsonCallback(httpCallBack) {
            @Override
            public Object parse(JSONObject jsonObject) throws JSONException {
                // Returns a two-element array ordered longitude then latitude, the reverse of the
                // lat/lng order used in nearby requests. For example, lng 121.5 and lat 31.2 give
                // {121.5, 31.2}. Both keys are read from the top level of the reply, not from
                // data, and a missing one throws JSONException.
                return new double[]{jsonObject.getDouble("lng"), jsonObject.getDouble("lat")};
            }
        });
    }
}
