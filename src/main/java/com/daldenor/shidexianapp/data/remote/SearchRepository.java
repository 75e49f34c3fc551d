/*
 * Sends search-related requests: suggestions while typing, related words, history, hot keywords
 * and clearing history. Most methods follow one pattern. They build a new map with ShopHelper's
 * signed fields and the stored user id, post it through an ApiService bound to an ApiUrls
 * constant, and pass a JsonCallback whose parse result reaches the HttpCallBack. searchPullDown
 * instead goes through AjaxRequest to ShopHelper.apiBase + pulldownPath. It reports every outcome
 * itself through onHttpResult, with code 1 for success and -1 for any failure.
 */
package com.daldenor.shidexianapp.data.remote;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldenor.shidexianapp.data.model.SearchHistory;
import com.daldenor.shidexianapp.model.PullDownData;
import com.daldenor.shidexianapp.data.remote.http.ApiClientFactory;
import com.daldenor.shidexianapp.data.remote.http.JsonCallback;
import com.daldenor.shidexianapp.data.remote.http.api.ApiService;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.utils.callback.HttpCallBack;

import android.plus.AjaxRequest;
import android.plus.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchRepository {

    /**
     * 主动搜索补全
     */
    public void searchPullDown(String keyword, final HttpCallBack callback) {
        // The map is a raw HashMap because it mixes String values with the Integer put under num.
        // The other methods use Map<String, String>.
        final HashMap map = new HashMap<>();
        ShopHelper.addSignedParams(map);
        map.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey));
        map.put("keyword", keyword);
        map.put("num", 10);
        new AjaxRequest(ShopHelper.application, ShopHelper.apiBase + ShopHelper.pulldownPath,
                new AjaxRequest.ResponseCallback() {
                    @Override
                    public void getJsonCallBack(int mark, String content) {
                        try {
                            JSONObject json = new JSONObject(content);
                            // status is read with getString and compared as text to "1". Any other
                            // value sends error_msg back with code -1, and a missing status key
                            // throws into the catch below.
                            if (json.getString("status").equals("1")) {
                                // Success is also reported through onHttpResult, with code 1 and a
                                // List<PullDownData>. Callers tell success from failure by the
                                // code.
                                callback.onHttpResult(1, new Gson().fromJson(json.getString("pulldown_list"), new TypeToken<List<PullDownData>>() {
                                }.getType()));
                            } else
                                callback.onHttpResult(-1, json.getString("error_msg"));

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Malformed JSON, a missing key or a Gson failure all land here. The
                            // caller then gets code -1 with the exception message, which may be
                            // null.
                            callback.onHttpResult(-1, e.getMessage());
                        }
                    }

                    @Override
                    public void getError(int mark) {
                        // Server or transport failures also use code -1, with the mark value
                        // passed back by AjaxRequest appended to the text.
                        callback.onHttpResult(-1, "服务器错误" + mark);
                    }
                }, 1, false).execute(map, true);
    }

    /**
     * 搜索关联词库
     */
    public void searchSynonym(String keyword, HttpCallBack callback) {
        Map<String, String> map = new HashMap<>();
        ShopHelper.addSignedParams(map);
        map.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey));
        map.put("wid", ShopHelper.getWid());
        map.put("keyword", keyword);
        ((ApiService) ApiClientFactory.getInstance().create(ApiUrls.synonymUrl))
                .post(map)
                .prepare()
                .enqueue(new JsonCallback(callback) {
                    @Override
                    public Object parse(JSONObject json) {
                        // Returns the reply re-serialized as a String, so the caller must parse
                        // the synonym data itself.
                        return json.toString();
                    }
                });
    }

    /**
     * 搜索历史
     */
    public void loadSearchHistory(HttpCallBack callback) {
        Map<String, String> map = new HashMap<>();
        ShopHelper.addSignedParams(map);
        map.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey));
        map.put("wid", ShopHelper.getWid());
        ((ApiService) ApiClientFactory.getInstance().create(ApiUrls.searchHistoryUrl))
                .post(map)
                .prepare()
                .enqueue(new JsonCallback(callback) {
                    @Override
                    public Object parse(JSONObject json) throws JSONException {
                        List<SearchHistory> list = new ArrayList<>();
                        // The key is read as spelled here, "histroy_list", and must match the
                        // server's field. A missing key throws JSONException instead of giving an
                        // empty list.
                        JSONArray array = json.getJSONArray("histroy_list");
                        for (int i = 0; i < array.length(); i++) {
                            // Keeps only the keyword of each entry, so an empty array yields an
                            // empty list.
                            list.add(new SearchHistory(array.getJSONObject(i).getString("keyword")));
                        }
                        return list;
                    }
                });
    }

    /**
     * 获取热词
     */
    public void loadHotKeywords(HttpCallBack callback) {
        Map<String, String> map = new HashMap<>();
        ShopHelper.addSignedParams(map);
        map.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey));
        map.put("wid", ShopHelper.getWid());
        ((ApiService) ApiClientFactory.getInstance().create(ApiUrls.searchHotKeywordsUrl))
                .post(map)
                .prepare()
                .enqueue(new JsonCallback(callback) {
                    @Override
                    public Object parse(JSONObject json) throws JSONException {
                        // Returns only the single name string found under the keywords object, not
                        // a list.
                        return json.getJSONObject("keywords").getString("name");
                    }
                });
    }

    /**
     * 清空搜索历史
     */
    public void clearSearchHistory(HttpCallBack callback) {
        Map<String, String> map = new HashMap<>();
        ShopHelper.addSignedParams(map);
        // Sends only the signed fields and uid, with no wid.
        map.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey));
        ((ApiService) ApiClientFactory.getInstance().create(ApiUrls.delHistoryUrl))
                .post(map)
                .prepare()
                .enqueue(new JsonCallback(callback) {
                    @Override
                    public Object parse(JSONObject json) {
                        // Nothing is parsed, so the callback receives null on success and can rely
                        // only on the outcome, not on any data.
                        return null;
                    }
                });
    }
}
