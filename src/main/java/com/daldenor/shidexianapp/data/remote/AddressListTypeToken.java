package com.daldenor.shidexianapp.data.remote;

import com.google.gson.reflect.TypeToken;
import com.daldenor.shidexianapp.model.AddressData;

import java.util.ArrayList;

/**
 * Gson 解析地址列表用的泛型类型
 */
final class AddressListTypeToken extends TypeToken<ArrayList<AddressData>> {

}
