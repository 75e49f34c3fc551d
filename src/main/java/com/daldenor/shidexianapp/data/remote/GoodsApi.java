/*
 * Wraps the goods endpoints: finding an address from coordinates, recommended and related goods,
 * goods detail, booking and favorites. Every method fills the same signed map with the stored user
 * id and ShopHelper.getWid(), adds its own fields and sends it to one ApiUrls entry. A
 * JsonCallback then turns the reply into a model object, a list, a fixed message or null for the
 * HttpCallBack. Methods that map the whole reply run Gson on data.toString(). The others pick one
 * field by name, and a missing field raises JSONException inside parseResponse.
 */
package com.daldenor.shidexianapp.data.remote;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldenor.shidexianapp.data.remote.http.ApiClientFactory;
import com.daldenor.shidexianapp.data.remote.http.JsonCallback;
import com.daldenor.shidexianapp.data.remote.http.api.ApiService;
import com.daldenor.shidexianapp.model.AddressData;
import com.daldenor.shidexianapp.model.GoodsData;
import com.daldenor.shidexianapp.model.GoodsDetailData;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeSubjectData;
import com.daldenor.shidexianapp.utils.callback.HttpCallBack;
import com.daldenor.shidexianapp.utils.ShopHelper;
import android.plus.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields; every call builds a fresh parameter map, service and callback.
 */
public class GoodsApi {
    public void loadLocation(String longitude, String latitude, HttpCallBack callBack)
    {
        Map<String, String> params = new HashMap<>();
        ShopHelper.addSignedParams(params);
        params.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey));
        params.put("wid", ShopHelper.getWid());

        // location set to 1 goes with the coordinates; the latitude is sent under the key lati.
        params.put("location","1");
        params.put("longitude",longitude);
        params.put("lati",latitude);

        ApiService service = ApiClientFactory.getInstance().create(ApiUrls.gpsAddressTimeUrl);
        service.request(params).schedule().subscribe(new JsonCallback(callBack) {
            @Override
            public AddressData parseResponse(JSONObject data) {
                // Gson maps the whole reply onto AddressData.
                return new Gson().fromJson(data.toString(), new TypeToken<AddressData>(){}.getType());
            }
        });
    }

    public void loadGoodsByPlate(HttpCallBack callBack, String plate) {
        Map<String, String> params = new HashMap<>();
        ShopHelper.addSignedParams(params);
        params.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey));
        params.put("wid", ShopHelper.getWid());

        // num is fixed at 150 for plate lists, against 6 in loadGoodsList.
        params.put("num", "150");
        params.put("plate",plate);

        ApiService service = ApiClientFactory.getInstance().create(ApiUrls.recommendListsUrl);
        service.request(params).schedule().subscribe(new JsonCallback(callBack) {
            @Override
            public List<GoodsData> parseResponse(JSONObject data) throws JSONException {
                // goods_list is read as a JSON array string and parsed into GoodsData; getString
                // throws if the field is missing.
                return new Gson().fromJson(data.getString("goods_list").toString(), new TypeToken<List<GoodsData>>(){}.getType());
            }
        });
    }

    public void submitGoods(String goodsId, HttpCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        ShopHelper.addSignedParams(params);
        params.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey));
        params.put("wid", ShopHelper.getWid());
        params.put("goods_id", goodsId);

        ApiService service = ApiClientFactory.getInstance().create(ApiUrls.bookingUrl);
        service.request(params).schedule().subscribe(new JsonCallback(callBack) {
            @Override
            public JSONObject parseResponse(JSONObject data) {
                // Nothing is taken from the reply, so the callback receives null.
                return null;
            }
        });
    }

    public void loadGoodsDetail(String goodsId, HttpCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        ShopHelper.addSignedParams(params);
        params.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey));
        params.put("wid", ShopHelper.getWid());
        params.put("goods_id", goodsId);

        ApiService service = ApiClientFactory.getInstance().create(ApiUrls.goodsDetailsUrl);
        service.request(params).schedule().subscribe(new JsonCallback(callBack) {
            @Override
            public GoodsDetailData parseResponse(JSONObject data) {
                // Gson maps the full reply, so GoodsDetailData's fields correspond to the
                // top-level keys.
                return new Gson().fromJson(data.toString(), new TypeToken<GoodsDetailData>(){}.getType());
            }
        });
    }

    public void loadGoodsRelated(String goodsId, String catId, String brandId, HttpCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        ShopHelper.addSignedParams(params);
        params.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey));
        params.put("wid", ShopHelper.getWid());
        params.put("goods_id", goodsId);
        params.put("cat_id", catId);
        params.put("brand_id", brandId);

        ApiService service = ApiClientFactory.getInstance().create(ApiUrls.hotSellGoodsUrl);
        service.request(params).schedule().subscribe(new JsonCallback(callBack) {
            @Override
            public Object[] parseResponse(JSONObject data) throws JSONException {
                // Fixed slots: index 0 holds the seminar_list subjects, 1 the brand_list goods and
                // 2 the category_list goods. Readers must take each list by its position. If any
                // of the three keys is missing, the whole call fails with JSONException.
                Object[] ret = new Object[3];

                ret[0] = new Gson().fromJson(data.getString("seminar_list").toString(), new TypeToken<List<ClassifyHomeSubjectData.SubjectData>>(){}.getType());
                ret[1] = new Gson().fromJson(data.getString("brand_list").toString(), new TypeToken<List<GoodsData>>(){}.getType());
                ret[2] = new Gson().fromJson(data.getString("category_list").toString(), new TypeToken<List<GoodsData>>(){}.getType());

                return ret;
            }
        });
    }

    public void loadGoodsList(String goodsId, HttpCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        ShopHelper.addSignedParams(params);
        params.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey));
        params.put("wid", ShopHelper.getWid());
        params.put("goods_id", goodsId);
        // Asks for 6 goods from the alternate recommend URL, keyed by a goods id instead of a
        // plate.
        params.put("num", String.valueOf(6));

        ApiService service = ApiClientFactory.getInstance().create(ApiUrls.recommendListsAltUrl);
        service.request(params).schedule().subscribe(new JsonCallback(callBack) {
            @Override
            public List<GoodsData> parseResponse(JSONObject data) throws JSONException {
                return new Gson().fromJson(data.getString("goods_list").toString(), new TypeToken<List<GoodsData>>(){}.getType());
            }
        });
    }

    public void cancelFavorite(String goodsId, HttpCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        ShopHelper.addSignedParams(params);
        params.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey));
        params.put("wid", ShopHelper.getWid());
        params.put("goods_id", goodsId);

        ApiService service = ApiClientFactory.getInstance().create(ApiUrls.cancelMyCollectUrl);
        service.request(params).schedule().subscribe(new JsonCallback(callBack) {
            @Override
            public String parseResponse(JSONObject data) {
                // The reply body is ignored and a fixed confirmation text is returned as the
                // result.
                return "取消收藏成功。";
            }
        });
    }

    public void addFavorite(String goodsId, HttpCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        ShopHelper.addSignedParams(params);
        params.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey));
        params.put("wid", ShopHelper.getWid());
        params.put("goods_id", goodsId);

        ApiService service = ApiClientFactory.getInstance().create(ApiUrls.collectGoodsUrl);
        service.request(params).schedule().subscribe(new JsonCallback(callBack) {
            @Override
            public String parseResponse(JSONObject data) {
                // As in cancelFavorite, only the fixed text is returned.
                return "收藏成功。";
            }
        });
    }
}
