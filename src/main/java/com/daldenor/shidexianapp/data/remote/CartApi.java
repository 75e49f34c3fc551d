/*
 * Sends a cart change for one item to the server. Once the server answers, it updates the locally
 * kept count for that item and broadcasts the cart's new totals over the event bus.
 */
package com.daldenor.shidexianapp.data.remote;

import com.daldenor.shidexianapp.cart.StringPair;
import com.daldenor.shidexianapp.data.remote.http.ApiClientFactory;
import com.daldenor.shidexianapp.data.remote.http.JsonCallback;
import com.daldenor.shidexianapp.data.remote.http.api.ApiService;
import com.daldenor.shidexianapp.utils.callback.HttpCallBack;
import com.daldenor.shidexianapp.utils.ShopHelper;
import android.plus.AppUtils;
import android.plus.EventBusHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车服务端交互
 */
public class CartApi {
    /**
     * 更新购物车
     * @param goodsId 商品id
     * @param operate 操作符
     * @param buyNow 该操作是否为立即购买
     * @param count 数量
     * @param callBack 请求结果回调
     */
    public void updateCart(String goodsId, String operate, boolean buyNow, int count, HttpCallBack callBack) {
        // When the user is not logged in, ShopHelper handles the redirect and this returns without
        // sending a request, so the callback is never called.
        if (ShopHelper.redirectIfNotLogin(ShopHelper.application)) return;

        Map<String, String> params = new HashMap<>();
        ShopHelper.addSignedParams(params);
        params.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey));
        params.put("goods_id", goodsId);
        params.put("operate", operate);

        if (buyNow) {
            params.put("act_type", "is_buynow");
        }

        ApiService service = ApiClientFactory.getInstance().create(ApiUrls.addCartUrl);
        service.request(params).schedule().subscribe(new JsonCallback(callBack) {
            @Override
            public String parseResponse(JSONObject data) throws JSONException {
                // The local count is worked out only after the server accepts the change. Add uses
                // count when the item is not yet in the cart and otherwise adds one: 0 with count
                // 3 gives 3, and 2 gives 3. Decrease empties the item when the cart holds exactly
                // count and otherwise subtracts one, floored at 0: 4 with count 1 gives 3, and 0
                // with count 2 gives 0. Any other operate leaves the count unchanged.
                int goodsCount = 0;
                int cartCount = ShopHelper.getCartGoodsCount(goodsId);

                if(operate.equals(ShopHelper.cartActionAdd)) {
                    goodsCount = (cartCount == 0) ? count : (cartCount + 1);
                    ShopHelper.logUserAction("shopping_car", "", "shoppingcart", "goodsid:" + goodsId + ";");
                } else if(operate.equals(ShopHelper.cartActionDec)) {
                    goodsCount = (cartCount == count) ? 0 : (cartCount - 1);
                    goodsCount = (goodsCount < 0) ? 0 : goodsCount;
                } else {
                    goodsCount = cartCount;
                }

                ShopHelper.setCartGoodsCount(goodsId, goodsCount);

                // number and amount from the reply are posted as a StringPair for listeners. A
                // missing field throws JSONException here, after the local count has already been
                // saved.
                StringPair stringPair = new StringPair(data.getString("number"), data.getString("amount"));
                EventBusHelper.post(stringPair);

                return "";
            }
        });
    }
}
