/*
 * Reports a page view to the server without reporting the outcome to anyone. The request goes out
 * with a JsonCallback built on null, and its parser drops the reply. The int overloads convert the
 * page id to text and pass null for the parts they lack.
 */
package com.daldenor.shidexianapp.data.remote;

import android.content.Context;
import android.text.TextUtils;

import com.daldenor.shidexianapp.data.remote.http.ApiClientFactory;
import com.daldenor.shidexianapp.data.remote.http.JsonCallback;
import com.daldenor.shidexianapp.data.remote.http.api.ApiService;
import com.daldenor.shidexianapp.utils.ShopHelper;
import android.plus.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *
 * 上报浏览记录
 *
 */
public class PageReporter {
    public void reportPage(final Context ctx, String pageId, String title, String titleId) {
        Map<String, String> params = new HashMap<>();
        ShopHelper.addSignedParams(params);
        params.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey));
        params.put("wid", ShopHelper.getWid());
        params.put("page_id", pageId);
        // title_id and title are sent only when non-empty, since TextUtils.isEmpty treats null and
        // "" alike.
        if(!TextUtils.isEmpty(titleId)) params.put("title_id", titleId);
        if(!TextUtils.isEmpty(title)) params.put("title", title);

        ApiService service = ApiClientFactory.getInstance().create(ApiUrls.addBrowseUrl);
        service.request(params).schedule().subscribe(new JsonCallback(null) {
            @Override
            public Object parseResponse(JSONObject data) {
                return null;
            }
        });
    }

    public void reportPage(final Context ctx, int pageId, String title) {
        // Converts the int id to decimal text, so page 12 is sent as "12", with no title id.
        this.reportPage(ctx, String.valueOf(pageId), title, null);
    }

    public void reportPage(final Context ctx, int pageId) {
        this.reportPage(ctx, String.valueOf(pageId), null, null);
    }
}
