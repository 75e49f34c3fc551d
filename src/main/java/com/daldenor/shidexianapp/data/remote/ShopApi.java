/*
 * Builds one request per shop screen. Each method fills a parameter map with the signing fields
 * from ShopHelper.addSignedParams and the stored user id, creates an ApiService for one ApiUrls
 * address through the shared ApiClientFactory, and enqueues the call. Results arrive
 * asynchronously through the matching JsonCallback subclass, which parses the body into that
 * screen's result type for the given HttpCallBack. The class holds no fields.
 */
package com.daldenor.shidexianapp.data.remote;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

import android.content.Context;
import android.plus.AppUtils;

import com.daldenor.shidexianapp.data.remote.http.ApiClientFactory;
import com.daldenor.shidexianapp.data.remote.http.api.ApiService;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.utils.callback.HttpCallBack;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * desc: 商城数据 api类
 */
public final class ShopApi {

	/**
	 * 获取商城第page个页面数据
	 * */
	public final void loadPageJson(final Context context, final int page, final HttpCallBack httpCallBack){
		// Context and callback must be non-null or these checks throw at once; the user id is read
		// through ShopHelper.application, not through this context.
		Intrinsics.checkParameterIsNotNull(context, "context");
		Intrinsics.checkParameterIsNotNull(httpCallBack, "httpCallBack");
		Map<String, String> param =new HashMap<>();
		ShopHelper.addSignedParams(param);
		param.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey));
		// The page number is sent as text; for example, page 2 becomes "2".
		param.put("page",""+page);
		param.put("wid", ShopHelper.getWid());
		ApiService apiCollection = ApiClientFactory.getInstance().create(ApiUrls.purchaseGoodsListUrl);
		// The same callback is passed twice, and it receives the response as a raw JSON string.
		apiCollection.request(param).build().enqueue(new PageJsonCallback(httpCallBack, httpCallBack));
	}

	/**
	 * 获取地址管理列表
	 * */
	public final void loadAddressPage(final Context context, final int page,final HttpCallBack httpCallBack){
		Intrinsics.checkParameterIsNotNull(context, "context");
		Intrinsics.checkParameterIsNotNull(httpCallBack, "httpCallBack");

		Map<String, String> param =new HashMap<>();
		ShopHelper.addSignedParams(param);
		param.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey));
		param.put("page",""+page);
		param.put("wid",ShopHelper.getWid());
		ApiService apiCollection = ApiClientFactory.getInstance().create(ApiUrls.addressListUrl);

		// The callback receives a PageResult whose list holds AddressData.
		apiCollection.request(param).build().enqueue(new AddressPageCallback(httpCallBack, httpCallBack));
	}

	/**
	 * 获取个人商城账户信息
	 * */
	public final void loadUserData(final Context context,final HttpCallBack httpCallBack){
		Intrinsics.checkParameterIsNotNull(context, "context");
		Intrinsics.checkParameterIsNotNull(httpCallBack, "httpCallBack");
		Map<String, String> param =new HashMap<>();
		ShopHelper.addSignedParams(param);
		param.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey));
		ApiService apiCollection = ApiClientFactory.getInstance().create(ApiUrls.userLoginUrl);

		// The callback also stores the parsed UserAllData in ShopHelper.userAllData.
		apiCollection.request(param).build().enqueue(new UserDataCallback(httpCallBack, httpCallBack));
	}

	/**
	 * 获取个人中心数据
	 * */
	public final void loadUserMy(final Context context,final HttpCallBack httpCallBack){
		Intrinsics.checkParameterIsNotNull(context, "context");
		Intrinsics.checkParameterIsNotNull(httpCallBack, "httpCallBack");
		Map<String, String> param =new HashMap<>();
		ShopHelper.addSignedParams(param);
		param.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey));
		ApiService apiCollection = ApiClientFactory.getInstance().create(ApiUrls.myCenterInfoUrl);
		// Delivers a UserMy object parsed from the whole response body.
		apiCollection.request(param).build().enqueue(new UserMyCallback(httpCallBack,httpCallBack));
	}

	/**
	 * 获取收藏商品列表
	 * */
	public final void loadGoodsPage(final Context context,  final int page,final HttpCallBack httpCallBack) {
		Intrinsics.checkParameterIsNotNull(context, "context");
		Intrinsics.checkParameterIsNotNull(httpCallBack, "httpCallBack");
		// Here uid and page are already in the map when addSignedParams runs, whereas most other
		// methods add the signing fields first; no wid is sent.
		Map param = MapsKt.mutableMapOf(TuplesKt.to("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey))
				, TuplesKt.to("page", String.valueOf(page)));
		ShopHelper.addSignedParams(param);
		ApiService apiCollection = ApiClientFactory.getInstance().create(ApiUrls.myCollectUrl);
		// Delivers a PageResult whose list holds GoodsData.
		apiCollection.request(param).build().enqueue(new GoodsPageCallback(httpCallBack,httpCallBack));
	}

	/**
	 * 获取未读消息状态
	 * */
	public final void loadUnreadCount(final Context context,HttpCallBack httpCallBack) {
		Intrinsics.checkParameterIsNotNull(context, "context");
		Intrinsics.checkParameterIsNotNull(httpCallBack, "httpCallBack");
		// Only uid and the signing fields are sent.
		Map param = MapsKt.mutableMapOf(TuplesKt.to("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey)));
		ShopHelper.addSignedParams(param);
		ApiService apiCollection = ApiClientFactory.getInstance().create(ApiUrls.myMessageStateUrl);
		// The callback gets the unread value as a string.
		apiCollection.request(param).build().enqueue(new UnreadCountCallback(httpCallBack,httpCallBack));
	}

	/**
	 * 获取资讯收藏列表
	 * */
	public final void loadCollectList(final Context context,final HttpCallBack httpCallBack) {
		Intrinsics.checkParameterIsNotNull(context, "context");
		Intrinsics.checkParameterIsNotNull(httpCallBack, "httpCallBack");
		Map<String, String> param =new HashMap<>();
		ShopHelper.addSignedParams(param);
		param.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey));
		// No page parameter is sent here; the callback receives the collect_list field as a list
		// of FindArticles.
		param.put("wid",ShopHelper.getWid());
		ApiService apiCollection = ApiClientFactory.getInstance().create(ApiUrls.collectArticleUrl);
		apiCollection.request(param).build().enqueue(new CollectListCallback(httpCallBack,httpCallBack));
	}
}
