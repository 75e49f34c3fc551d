/*
 * Works out the user's delivery address, fills ShopHelper's shared delivery fields and then calls
 * the caller back. requestLocation first asks the server for the user's default address. If the
 * server returns address_id "0", it falls back to a one-shot device fix from the Baidu location
 * client and sends the resulting address text to a second endpoint. Both success paths write the
 * same ShopHelper fields and clear loginPending before completing. Non-"1" statuses, exceptions
 * and network errors call nothing, so the callback may never fire.
 */
package com.daldenor.shidexianapp.utils;

import android.content.Context;
import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.Logger;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldenor.shidexianapp.model.AddressData;
import com.daldenor.shidexianapp.model.AddressDefaultData;
import com.daldenor.shidexianapp.presentation.global.GlobalState;
import com.daldenor.shidexianapp.utils.callback.SimpleCallback;

import java.util.HashMap;

import org.json.JSONObject;

public class LocationHelper {
    /**
     * Static, so a later startLocation can unregister and stop the previous client before it
     * builds a new one.
     */
    private static BDAbstractLocationListener locationListener;
    private static LocationClient locationClient;
    private static SimpleCallback callback;

    public static void requestLocation(Context context, SimpleCallback callback) {
        LocationHelper.callback = callback;
        // The callback passed down the chain is a lambda around notifyCallback, so the caller's
        // callback runs only when one of the success paths completes.
        fetchDefaultAddress(context, () -> notifyCallback(callback));
    }

    static void notifyCallback(SimpleCallback callback) {
        // Null-safe, so callers that need no completion notice may pass null.
        if (callback != null) callback.onComplete();
    }

    private static void fetchDefaultAddress(Context context, SimpleCallback callback) {
        HashMap<String, String> request = new HashMap<>();
        ShopHelper.addSignedObjParams(request);
        request.put("uid", AppUtils.loadString(context, ShopHelper.userIdKey));
        request.put("openid", ShopHelper.getUserData(context).getOpenid());
        request.put("location", "0");
        new AjaxRequest(context, ShopHelper.apiBase + ShopHelper.usersLocationPath,
                new AjaxRequest.ResponseCallback() {
                    @Override
                    public void getJsonCallBack(int code, String json) {
                        try {
                            JSONObject resp = new JSONObject(json);
                            // Only status "1" is handled; any other status ends the chain without
                            // calling back.
                            if (resp.getString("status").equals("1")) {
                                AddressDefaultData data = new Gson().fromJson(json, new TypeToken<AddressDefaultData>() {
                                }.getType());
                                // address_id "0" switches to a device location. The callback is
                                // passed on and fires only after reverse geocoding succeeds.
                                if (data.getDistribution().getAddress_id().equals("0")) {
                                    startLocation(context, callback);
                                } else {
                                    ShopHelper.deliveryAddress = data.getDistribution().getLit_address();
                                    ShopHelper.deliveryIsDay = data.getDistribution().getIs_day();
                                    ShopHelper.deliveryAddressId = data.getDistribution().getAddress_id();
                                    ShopHelper.selectedDisTime = data.getDistribution().getDis_time();
                                    ShopHelper.setWid(data.getDistribution().getWid());
                                    ShopHelper.loginPending = false;
                                    // parseInt falls back to 0 when the price text is not an
                                    // integer.
                                    ShopHelper.deliveryPrice = AppUtils.parseInt(data.getDistribution().getPrice(), 0);
                                    if (callback != null) callback.onComplete();
                                }
                            }
                        } catch (Exception e) {
                            // Parse failures and null fields in the response are logged and
                            // swallowed, and the callback is not called.
                            Logger.log(Logger.getStackTrace(e));
                        }
                    }

                    @Override
                    public void getError(int errCode) {
                    }
                }, 1, false).execute(request, true);
    }

    private static void startLocation(Context context, SimpleCallback callback) {
        // Tears down any earlier client first, so only one listener reports into the chain at a
        // time.
        if (locationClient != null && locationListener != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        locationClient = new LocationClient(context);
        locationListener = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation loc) {
                // A fix whose longitude equals Double.MIN_VALUE is skipped, but the client is
                // still stopped below.
                if (loc != null && loc.getLongitude() != Double.MIN_VALUE) {
                    reverseGeocodeAndSave(loc.getAddrStr(), context, callback);
                    // The reverse-geocode request has only been sent at this point. Longitude and
                    // latitude are stored in GlobalState as strings before its response arrives.
                    GlobalState.cachedName = loc.getLongitude() + "";
                    GlobalState.cachedValue = loc.getLatitude() + "";
                }
                // Stopping after the first report makes this a one-shot fix, even though a
                // periodic scan span is set below.
                locationClient.stop();
            }

            @Override
            public void onLocDiagnosticMessage(int locType, int diagnosticType, String errorMsg) {
                AppUtils.logLocationError(locType, diagnosticType, errorMsg);
            }
        };
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        option.setCoorType("bd09ll");
        // 1000 * 60 * 60 = 3,600,000 ms, which is one hour between periodic fixes.
        option.setScanSpan(1000 * 60 * 60);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    private static void reverseGeocodeAndSave(String address, Context context, SimpleCallback callback) {
        HashMap<String, String> request = new HashMap<>();
        ShopHelper.addSignedObjParams(request);
        request.put("uid", AppUtils.loadString(context, ShopHelper.userIdKey));
        request.put("address", address);
        new AjaxRequest(context, ShopHelper.apiBase + ShopHelper.locationByAddressPath,
                new AjaxRequest.ResponseCallback() {
                    @Override
                    public void getJsonCallBack(int code, String json) {
                        try {
                            JSONObject resp = new JSONObject(json);
                            if (resp.getString("status").equals("1")) {
                                JSONObject dis = resp.getJSONObject("distribution");
                                ShopHelper.deliveryAddress = dis.getString("lit_address");
                                ShopHelper.deliveryIsDay = dis.getString("is_day");
                                // Cleared because this address comes from the device location
                                // rather than from a saved address entry.
                                ShopHelper.deliveryAddressId = "";
                                // dis_time is read from the top level of the response, not from
                                // distribution, and is parsed into a DisTimeBean.
                                ShopHelper.selectedDisTime = new Gson().fromJson(resp.getString("dis_time"),
                                        new TypeToken<AddressData.DisTimeBean>() {
                                        }.getType());
                                ShopHelper.setWid(dis.optString("wid"));
                                ShopHelper.loginPending = false;
                                // optInt gives 0 when price is missing or not numeric.
                                ShopHelper.deliveryPrice = dis.optInt("price", 0);
                                if (callback != null) callback.onComplete();
                            }
                        } catch (Exception e) {
                            // An exception partway through leaves the ShopHelper fields assigned
                            // before it updated and the rest unchanged, and the callback is not
                            // called.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void getError(int errCode) {
                    }
                }, 1, false).execute(request, true);
    }
}
