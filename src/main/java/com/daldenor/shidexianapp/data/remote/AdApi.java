/*
 * Requests ad, article and contact data from the server. For the home and welcome ads it also
 * downloads the images through Glide and records the result in app preferences. Every method
 * builds its parameters the same way, starting with ShopHelper.addSignedParams and the stored user
 * id. It then creates an ApiService for one URL and subscribes a JsonCallback whose parseResponse
 * turns the JSON reply into what the caller's HttpCallBack receives. The two ad loaders return
 * null. Their real output is the string stored under AD_FOLDER_PATH_NEW or
 * SHARED_WELCOME_FILE_PATH, and each loader clears its key on every reply before reading the list.
 */
package com.daldenor.shidexianapp.data.remote;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldenor.shidexianapp.data.remote.http.ApiClientFactory;
import com.daldenor.shidexianapp.data.remote.http.JsonCallback;
import com.daldenor.shidexianapp.data.remote.http.api.ApiService;
import com.daldenor.shidexianapp.model.AdData;
import com.daldenor.shidexianapp.model.ProblemData;
import com.daldenor.shidexianapp.utils.callback.HttpCallBack;
import com.daldenor.shidexianapp.utils.ShopHelper;
import android.plus.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告服务端交互
 */
public class AdApi {
    /**
     * 加载广告并缓存图片
     * @param callBack 请求结果回调
     */
    public void loadHomeAds(HttpCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        ShopHelper.addSignedParams(params);
        params.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey));
        // Position 293 selects the home ads. The reply is filtered on the same value below, so the
        // two must change together.
        params.put("position_id", "293");

        ApiService service = ApiClientFactory.getInstance().create(ApiUrls.adListUrl);
        service.request(params).schedule().subscribe(new JsonCallback(callBack) {
            @Override
            public Object parseResponse(JSONObject data) throws JSONException {
                // Cleared first, so a reply with no list, or a download that never completes,
                // leaves no ad list from an earlier run in place.
                AppUtils.saveString(ShopHelper.application, "AD_FOLDER_PATH_NEW", "");
                // opt returns null for a missing key, and equals("") catches a list sent as an
                // empty string. In either case nothing is downloaded and the stored value stays
                // empty.
                if(data.opt("list") == null || data.opt("list").equals("")) return null;

                final String listJson = data.getString("list");
                final  List<AdData> adList = new Gson().fromJson(listJson, new TypeToken<List<AdData>>(){}.getType());

                // Removes entries whose position_id is not 293. After a removal the later items
                // shift left by one, so index is stepped back to recheck the slot. For positions
                // [293, 5, 5, 293] the loop checks indexes 0, 1, 1, 1 and ends with two items.
                for(int index = 0; index < adList.size(); index++) {
                    AdData obj = adList.get(index);
                    if (!obj.getPosition_id().equals("293")) {
                        adList.remove(obj);
                        index--;
                    }
                }

                // Collects a local file path for each image that finishes, and doubles as the
                // count of completed downloads.
                final ArrayList<String> paths = new ArrayList<>();

                for(AdData ad : adList) {
                    // downloadOnly fetches the image file without decoding it. onResourceReady
                    // arrives asynchronously, once per ad whose download succeeds.
                    Glide.with(ShopHelper.application).load(ad.getAd_code()).downloadOnly(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                            saveFile(resource, glideAnimation);
                        }

                        public void saveFile(File resource, GlideAnimation<? super File> glideAnimation) {
                            if (resource != null) {
                                paths.add(resource.toString());
                                // 全部图片下载完成后才保存广告列表
                                if (paths.size() == adList.size()) {
                                    // Stores the raw list JSON, not the paths, once the number of
                                    // finished files equals the filtered list size. With three
                                    // ads, the third finished download writes it. If any download
                                    // does not finish, the key keeps the empty value set above.
                                    AppUtils.saveString(ShopHelper.application, "AD_FOLDER_PATH_NEW", listJson);
                                }
                            }
                        }
                    });
                }

                // Null, because the outcome is the stored string written later by the download
                // callbacks.
                return null;
            }
        });
    }

    /**
     * 刷新欢迎页面广告
     * @param callBack 请求结果回调
     */
    public void loadWelcomeAds(HttpCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        ShopHelper.addSignedParams(params);
        params.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey));
        // Position 294 selects the welcome ads and is checked again for each item below.
        params.put("position_id", "294");

        ApiService service = ApiClientFactory.getInstance().create(ApiUrls.adListUrl);
        service.request(params).schedule().subscribe(new JsonCallback(callBack) {
            @Override
            public Object parseResponse(JSONObject data) throws JSONException {
                // Reset so that a reply without a list clears any earlier welcome image path.
                AppUtils.saveString(ShopHelper.application, "SHARED_WELCOME_FILE_PATH", "");
                if(data.opt("list") == null || data.opt("list").equals("")) return null;

                String json = data.getString("list");
                List<AdData> adList = new Gson().fromJson(json, new TypeToken<List<AdData>>(){}.getType());

                for(AdData obj : adList) {
                    // Ads for other positions are skipped rather than removed, since this list is
                    // not kept.
                    if (!obj.getPosition_id().equals("294")) continue;
                    Glide.with(ShopHelper.application).load(obj.getAd_code()).downloadOnly(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                            saveFile(resource, glideAnimation);
                        }

                        public void saveFile(File resource, GlideAnimation<? super File> glideAnimation) {
                            if (resource != null) {
                                // Each finished download overwrites the same key, so with several
                                // welcome ads the stored path is whichever file finished last.
                                // This key holds a file path, unlike the home ads key, which holds
                                // list JSON.
                                AppUtils.saveString(ShopHelper.application, "SHARED_WELCOME_FILE_PATH", resource.toString());
                            }
                        }
                    });
                }

                return null;
            }
        });
    }

    /**
     * 获取广告信息
     * @param callBack 请求结果回调
     * @param addressId 地址id
     */
    public void loadAdMessage(HttpCallBack callBack, String addressId) {
        Map<String, String> params = new HashMap<>();
        ShopHelper.addSignedParams(params);
        params.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey));

        // The ad flag records which case applies: 1 when no address id is given, 2 when it is an
        // empty string, and 3 when address_id is sent alongside.
        if(addressId == null) {
            params.put("ad", "1");
        } else if(addressId.isEmpty()) {
            params.put("ad", "2");
        } else {
            params.put("address_id", addressId);
            params.put("ad", "3");
        }

        ApiService service = ApiClientFactory.getInstance().create(ApiUrls.goodsInfoAddressMessageUrl);
        service.request(params).schedule().subscribe(new JsonCallback(callBack) {
            @Override
            public String[] parseResponse(JSONObject data) throws JSONException {
                // Both fields are required, and getString throws JSONException if either is
                // missing. The caller receives a two-element array with the ad message first.
                String ad_message = data.getString("ad_message");
                String louguanjia = data.getString("louguanjia");
                return new String[] {ad_message, louguanjia};
            }
        });
    }

    /**
     * 获取常见问题
     * @param callBack 请求结果回调
     */
    public void loadProblems(HttpCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        ShopHelper.addSignedParams(params);
        params.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey));

        ApiService service = ApiClientFactory.getInstance().create(ApiUrls.allArticlesUrl);
        service.request(params).schedule().subscribe(new JsonCallback(callBack) {
            @Override
            public List<ProblemData> parseResponse(JSONObject data) throws JSONException {
                // article_list is parsed straight into ProblemData objects by Gson.
                String problemsJson = data.getString("article_list");
                return new Gson().fromJson(problemsJson, new TypeToken<List<ProblemData>>(){}.getType());
            }
        });
    }

    /**
     * 获取电话号码
     * @param callBack 请求结果回调
     */
    public void loadPhone(HttpCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        ShopHelper.addSignedParams(params);
        params.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey));

        // Same endpoint as loadProblems; only the phone field of the reply is handed back.
        ApiService service = ApiClientFactory.getInstance().create(ApiUrls.allArticlesUrl);
        service.request(params).schedule().subscribe(new JsonCallback(callBack) {
            @Override
            public String parseResponse(JSONObject data) throws JSONException {
                return data.getString("phone");
            }
        });
    }
}
