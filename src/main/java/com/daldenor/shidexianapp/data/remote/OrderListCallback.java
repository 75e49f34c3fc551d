/*
 * Parses one page of the order list into a PageResult. Its list holds the order_list entries as
 * AfterSaleOrder objects, and its noMore flag tells the caller whether this was the last page.
 */
package com.daldenor.shidexianapp.data.remote;

import com.google.gson.Gson;
import com.daldenor.shidexianapp.data.remote.http.JsonCallback;
import com.daldenor.shidexianapp.data.remote.http.response.AfterSaleResponses.PageResult;
import com.daldenor.shidexianapp.utils.callback.HttpCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public final class OrderListCallback extends JsonCallback {
    final HttpCallBack httpCallBack;

    OrderListCallback(HttpCallBack httpCallBack, HttpCallBack callBack) {
        super(callBack);
        this.httpCallBack = httpCallBack;
    }

    @Override
    public Object parse(JSONObject jsonObject) throws JSONException {
        // getInt throws if is_bottom is missing. Any value other than 1, such as 0, leaves noMore
        // false.
        PageResult pageResult = new PageResult();
        // is_bottom == 1 marks the last page
        pageResult.noMore = jsonObject.getInt("is_bottom") == 1;
        // order_list is read as text and parsed again by Gson with the ArrayList<AfterSaleOrder>
        // type from OrderListTypeToken.
        pageResult.list = new Gson().fromJson(jsonObject.getString("order_list"), new OrderListTypeToken().getType());
        return pageResult;
    }
}
