/*
 * Wraps two signed POST requests for the current user's footprint records and hands their outcome
 * to an HttpCallBack. Both methods build a parameter map with the shared signed fields and the
 * stored user id, and send it to a path under ShopHelper.apiBase. The reply is turned into
 * onHttpResult: code 1 on a JSON response, or -1 with a server-error message that carries the
 * error code on failure.
 */
package com.daldenor.shidexianapp.api;

import android.plus.AjaxRequest;
import android.plus.AppUtils;

import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.utils.callback.HttpCallBack;

import java.util.HashMap;

public class CollectionApi {


    /**
     * 获取分页
     */
    public void fetchPage(int page, HttpCallBack callback) {
        HashMap paramsMap = new HashMap();
        ShopHelper.addSignedObjParams(paramsMap);
        // The user id is read from app storage at call time, so it reflects whoever is logged in
        // when the request is made.
        paramsMap.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey));
        paramsMap.put("page", page);
        // Page size is fixed at 15 items per request; callers only choose the page number.
        paramsMap.put("page_size", 15);
        final HttpCallBack callBack = callback;
        AjaxRequest request = new AjaxRequest(ShopHelper.application,
                ShopHelper.apiBase + ShopHelper.footprintPath,
                new AjaxRequest.ResponseCallback() {
                    @Override
                    public void getError(final int errorCode) {
                        callBack.onHttpResult(-1,"服务器错误" + errorCode);
                    }

                    @Override
                    public void getJsonCallBack(final int responseCode, final String json) {
                        callBack.onHttpResult(1,json);
                    }
                }, 1, false);
        request.execute(paramsMap, true);
    }

    /**
     * 清空足迹
     */
    public void fetchList(HttpCallBack callback) {
        HashMap paramsMap = new HashMap();
        ShopHelper.addSignedObjParams(paramsMap);
        paramsMap.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey));
        final HttpCallBack callBack = callback;
        AjaxRequest request = new AjaxRequest(ShopHelper.application,
                ShopHelper.apiBase + ShopHelper.clearFootprintPath,
                new AjaxRequest.ResponseCallback() {
                    @Override
                    public void getError(final int errorCode) {
                        callBack.onHttpResult(-1,"服务器错误" + errorCode);
                    }

                    @Override
                    public void getJsonCallBack(final int responseCode, final String json) {
                        // The response body is discarded and success is reported as code 1 with
                        // null data, so callers must not parse the result.
                        callBack.onHttpResult(1,null);
                    }
                }, 1, false);
        request.execute(paramsMap, true);
    }
}
