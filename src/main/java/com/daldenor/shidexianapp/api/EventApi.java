/*
 * Sends a sign-up report for an event by posting the signed base fields, the stored user id and
 * the four given identifiers to the share-add path.
 */
package com.daldenor.shidexianapp.api;

import android.plus.AjaxRequest;
import android.plus.AppUtils;

import com.daldenor.shidexianapp.utils.ShopHelper;

import java.util.HashMap;

public class EventApi {


    /**
     * 活动报名
     */
    public void report(String event_id, String type_id, String title, String title_id) {
        HashMap paramsMap = new HashMap();
        ShopHelper.addSignedObjParams(paramsMap);
        paramsMap.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey));
        paramsMap.put("event_id", event_id);
        paramsMap.put("type_id", type_id);
        paramsMap.put("title", title);
        paramsMap.put("title_id", title_id);
        // No response callback is given, so the caller gets no result or error back from this
        // request.
        AjaxRequest request = new AjaxRequest(ShopHelper.application,
                ShopHelper.apiBase + ShopHelper.addSharePath,
                null, 1, false);
        request.execute(paramsMap, true);
    }
}
