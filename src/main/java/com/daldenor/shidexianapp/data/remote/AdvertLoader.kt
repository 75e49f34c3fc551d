/*
 * Requests category adverts with a POST and turns the response into a map keyed by category id.
 * The request parameters come from ShopHelper.addSignedParams first, and the stored user id is
 * added after it. ClassifyAdvertCallback parses the "list" array into ClassifyAdvert objects.
 */
package com.daldenor.shidexianapp.data.remote

import android.content.Context
import android.plus.AppUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.daldenor.shidexianapp.data.model.ClassifyAdvert
import com.daldenor.shidexianapp.data.remote.http.ApiClientFactory
import com.daldenor.shidexianapp.data.remote.http.JsonCallback
import com.daldenor.shidexianapp.data.remote.http.api.ApiService
import com.daldenor.shidexianapp.utils.ShopHelper
import com.daldenor.shidexianapp.utils.callback.HttpCallBack
import org.json.JSONObject

class AdvertLoader {
    fun loadClassifyAdverts(context: Context,httpCallBack: HttpCallBack) {
        val map: MutableMap<String, String> = HashMap()
        ShopHelper.addSignedParams(map)
        map["uid"] =  AppUtils.loadString(
            ShopHelper.application,
            ShopHelper.userIdKey
        )

        val service = ApiClientFactory.getInstance()
            .create(ApiUrls.categoryAdUrl) as ApiService
        service.post(map)
            .build()
            .enqueue(ClassifyAdvertCallback(httpCallBack, httpCallBack))
    }

    class ClassifyAdvertCallback(
        private val httpCallBack: HttpCallBack,
        callBack: HttpCallBack?
    ) : JsonCallback(callBack) {
        override fun parseResponse(jsonObject: JSONObject): Any {
            // org.json's getString throws if "list" is missing.
            val list = Gson().fromJson<ArrayList<ClassifyAdvert>>(
                jsonObject.getString("list"),
                ClassifyAdvertListToken().type
            )
            // A LinkedHashMap keeps the response order. A duplicate cat_id overwrites the earlier
            // value but keeps its first position, so [A(cat 1), B(cat 2), C(cat 1)] gives {1: C,
            // 2: B}.
            val processedList: MutableMap<String, ClassifyAdvert> = LinkedHashMap()
            for (obj in list) {
                processedList[obj.cat_id] = obj
            }
            return processedList
        }

        companion object {
            /**
             * The TypeToken subclass keeps the generic list type available to Gson at runtime.
             */
            class ClassifyAdvertListToken :
                TypeToken<ArrayList<ClassifyAdvert?>?>()
        }
    }
}
