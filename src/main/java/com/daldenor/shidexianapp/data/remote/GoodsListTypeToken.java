package com.daldenor.shidexianapp.data.remote;

import com.google.gson.reflect.TypeToken;
import com.daldenor.shidexianapp.model.GoodsData;

import java.util.ArrayList;

/**
 * Gson 解析商品列表用的泛型类型
 */
final class GoodsListTypeToken extends TypeToken<ArrayList<GoodsData>> {

}
