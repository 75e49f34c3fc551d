/*
 * Loads the content of the Find section: its category list, whether it is shown, the mixed item
 * feed of a category, item detail and an author's page. Each method builds the same signed
 * parameter map with the stored user id and ShopHelper.getWid(), sends it to one URL, and lets a
 * JsonCallback convert the reply before it reaches the HttpCallBack. loadCategoryGoods does the
 * real parsing. It flattens a typed array into one list of three model classes and reports whether
 * paging has reached the end.
 */
package com.daldenor.shidexianapp.data.remote;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldenor.shidexianapp.data.remote.http.ApiClientFactory;
import com.daldenor.shidexianapp.data.remote.http.JsonCallback;
import com.daldenor.shidexianapp.data.remote.http.api.ApiService;
import com.daldenor.shidexianapp.data.remote.http.response.AfterSaleResponses;
import com.daldenor.shidexianapp.data.model.FindAlbum;
import com.daldenor.shidexianapp.data.model.FindArticles;
import com.daldenor.shidexianapp.data.model.FindAuthor;
import com.daldenor.shidexianapp.data.model.FindClassify;
import com.daldenor.shidexianapp.model.GoodsData;
import com.daldenor.shidexianapp.presentation.global.GlobalState;
import com.daldenor.shidexianapp.utils.callback.HttpCallBack;
import com.daldenor.shidexianapp.utils.ShopHelper;
import android.plus.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Find服务端交互
 */
public class FindApi {
    /**
     * 获取发现分类列表
     * @param ctx 上下文
     * @param callBack 请求结果回调
     */
    public void loadClassify(final Context ctx, HttpCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        ShopHelper.addSignedParams(params);
        params.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey));
        params.put("wid", ShopHelper.getWid());

        ApiService service = ApiClientFactory.getInstance().create(ApiUrls.catListUrl);
        service.request(params).schedule().subscribe(new JsonCallback(callBack) {
            @Override
            public List<FindClassify> parseResponse(JSONObject data) throws JSONException {
                // The list field is parsed directly into FindClassify objects; a missing field
                // throws JSONException.
                return new Gson().fromJson(data.getString("list"), new TypeToken<List<FindClassify>>(){}.getType());
            }
        });
    }

    /**
     * 获取发现显示状态
     * @param ctx 上下文
     * @param callBack 请求结果回调
     */
    public void loadShowFlag(final Context ctx, HttpCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        ShopHelper.addSignedParams(params);
        params.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey));
        params.put("wid", ShopHelper.getWid());

        ApiService service = ApiClientFactory.getInstance().create(ApiUrls.isShowUrl);
        service.request(params).schedule().subscribe(new JsonCallback(callBack) {
            @Override
            public Object parseResponse(JSONObject data) throws JSONException {
                // Writes the shared GlobalState.isReady flag instead of returning a value, and any
                // nonzero is_show counts as shown. The callback receives null, so the flag is the
                // only output.
                GlobalState.isReady = (data.getInt("is_show") != 0);
                return null;
            }
        });
    }

    /**
     * 请求某一分类的发现列表
     * @param ctx 上下文
     * @param callBack 请求结果回调
     */
    public void loadCategoryGoods(final Context ctx, String catId, int page, HttpCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        ShopHelper.addSignedParams(params);
        params.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey));
        params.put("wid", ShopHelper.getWid());
        params.put("cat_id", catId);
        params.put("page", page + "");

        // The category id goes into the URL path as well as into cat_id, so an id of 7 requests
        // articleListUrl + "/7".
        ApiService service = ApiClientFactory.getInstance().create(ApiUrls.articleListUrl + "/" + catId);
        service.request(params).schedule().subscribe(new JsonCallback(callBack) {
            @Override
            public AfterSaleResponses.PageResult parseResponse(JSONObject data) throws JSONException {
                AfterSaleResponses.PageResult result = new AfterSaleResponses.PageResult();
                JSONArray array = data.getJSONArray("data");
                List<Object> items = new ArrayList<>();
                Gson gson = new Gson();

                // Each element carries a type and a data field. Type 1 is one article, type 2 is
                // an array of goods with each added as its own item, and type 3 is an album; any
                // other type is skipped. So [article, two goods, album] yields four items in that
                // order.
                for(int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    int type = object.getInt("type");

                    if(type == 1) {
                        items.add(gson.fromJson(object.getString("data"), FindArticles.class));
                    } else if(type == 2) {
                        JSONArray goodsArray =  object.getJSONArray("data");

                        for(int j = 0; j < goodsArray.length(); j++) {
                            items.add(gson.fromJson(goodsArray.getString(j), GoodsData.class));
                        }
                    } else if(type == 3) {
                        items.add(gson.fromJson(object.getString("data"), FindAlbum.class));
                    }
                }

                // items holds FindArticles, GoodsData and FindAlbum objects mixed together in
                // reply order.
                result.list = items;
                // is_bottom equal to 1 marks the last page; any other value leaves noMore false.
                result.noMore = (data.getInt("is_bottom") == 1);

                return result;
            }
        });
    }

    /**
     * 获取发现详情
     * @param ctx 上下文
     * @param callBack 请求结果回调
     */
    public void loadFindDetail(final Context ctx, String id, HttpCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        ShopHelper.addSignedParams(params);
        params.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey));
        params.put("wid", ShopHelper.getWid());
        params.put("id", id);

        ApiService service = ApiClientFactory.getInstance().create(ApiUrls.setLikeUrl);
        service.request(params).schedule().subscribe(new JsonCallback(callBack) {
            @Override
            public JSONObject parseResponse(JSONObject data) {
                // The reply object is handed back unparsed, leaving field access to the caller.
                return data;
            }
        });
    }

    /**
     * 获取作者详情
     * @param ctx 上下文
     * @param authorId 作者id
     * @param page 翻页值
     * @param callBack 请求结果回调
     */
    public void loadAuthor(final Context ctx, String authorId, int page, HttpCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        ShopHelper.addSignedParams(params);
        params.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey));
        params.put("wid", ShopHelper.getWid());
        params.put("page", page + "");
        params.put("author_id", authorId);

        ApiService service = ApiClientFactory.getInstance().create(ApiUrls.authorArticleListUrl);
        service.request(params).schedule().subscribe(new JsonCallback(callBack) {
            @Override
            public FindAuthor parseResponse(JSONObject data) {
                // Gson maps the whole reply onto FindAuthor, so its fields correspond to the
                // top-level keys.
                return new Gson().fromJson(data.toString(), new TypeToken<FindAuthor>(){}.getType());
            }
        });
    }
}
