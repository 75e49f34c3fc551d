/*
 * Sends the app's after-sale requests. Each method fills a parameter map with ShopHelper's signed
 * parameters, the user id stored under ShopHelper.userIdKey and its own fields. It then gets an
 * ApiService for one ApiUrls address from the shared ApiClientFactory, posts the map and enqueues
 * a JsonCallback subclass. That callback parses the JSON reply into the method's result type for
 * the given HttpCallBack, so results arrive asynchronously, except when uploadImage's file check
 * fails.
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

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class AfterSaleApi {
    /**
     * Fetches one page of orders. The keyword is left out of the request when it is null, so page
     * 2 with no keyword sends only the signed fields, uid and page "2". The reply becomes a
     * PageResult of AfterSaleOrder items.
     */
    public final void getOrderList(Context context, int page, String keyword, HttpCallBack httpCallBack) {
        // A HashMap is used because keys are added one at a time and keyword only when present.
        Map hashMap = new HashMap();
        ShopHelper.addSignedParams(hashMap);
        // The user id is read through the application context, not the context argument.
        hashMap.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey));
        if (keyword != null) {
            hashMap.put("keyword", keyword);
        }
        // Concatenation turns the int into decimal text, so 3 becomes "3".
        hashMap.put("page", page + "");
        ((ApiService) ApiClientFactory.getInstance().create(ApiUrls.workorderListUrl)).post(hashMap).build().enqueue(new OrderListCallback(httpCallBack, httpCallBack));
    }

    /**
     * Builds the same request as getOrderList but sends it to the apply-record URL.
     * WorkOrderListCallback reads workorder_list into AfterSaleGoods items.
     */
    public final void getWorkOrderList(Context context, int page, String keyword, HttpCallBack httpCallBack) {
        Map hashMap = new HashMap();
        ShopHelper.addSignedParams(hashMap);
        hashMap.put("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey));
        if (keyword != null) {
            hashMap.put("keyword", keyword);
        }
        hashMap.put("page", page + "");
        ((ApiService) ApiClientFactory.getInstance().create(ApiUrls.workorderApplyRecordListUrl)).post(hashMap).build().enqueue(new WorkOrderListCallback(httpCallBack, httpCallBack));
    }

    /**
     * Requests the progress of one work order by its id; the reply is mapped to AfterSaleProgress.
     */
    public final void getProgress(Context context, String workorder_id, HttpCallBack httpCallBack) {
        Map params = MapsKt.mapOf(TuplesKt.to("workorder_id", workorder_id), TuplesKt.to("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey)));
        ShopHelper.addSignedParams(params);
        ((ApiService) ApiClientFactory.getInstance().create(ApiUrls.workorderCheckPlanUrl)).post(params).build().enqueue(new ProgressCallback(httpCallBack, httpCallBack));
    }

    /**
     * Asks for application data for one goods line of one order, returned as AfterSaleApplyInfo.
     */
    public final void getApplyInfo(Context context, String goodsId, String orderId, HttpCallBack httpCallBack) {
        Map params = MapsKt.mapOf(TuplesKt.to("goods_id", goodsId), TuplesKt.to("order_id", orderId), TuplesKt.to("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey)));
        ShopHelper.addSignedParams(params);
        ((ApiService) ApiClientFactory.getInstance().create(ApiUrls.workorderApplyInfoUrl)).post(params).build().enqueue(new ApplyInfoCallback(httpCallBack, httpCallBack));
    }

    /**
     * Submits a new after-sale application with seven fields. img_id_list is sent unchanged as one
     * string, and SubmitCallback passes back the raw reply JSON text.
     */
    public final void submitAfterSale(String orderId, String goodsId, String cause, String disposeWay, String content, String img_id_list, HttpCallBack httpCallBack) {
        Map params = MapsKt.mapOf(TuplesKt.to("order_id", orderId), TuplesKt.to("goods_id", goodsId), TuplesKt.to("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey)), TuplesKt.to("cause", cause), TuplesKt.to("dispose_way", disposeWay), TuplesKt.to("content", content), TuplesKt.to("img_id_list", img_id_list));
        ShopHelper.addSignedParams(params);
        ((ApiService) ApiClientFactory.getInstance().create(ApiUrls.applyWorkorderUrl)).post(params).build().enqueue(new SubmitCallback(httpCallBack, httpCallBack));
    }

    /**
     * Adds a follow-up message and images to an existing work order; the reply comes back as raw
     * JSON text.
     */
    public final void replyWorkOrder(String workOrderId, String content, String img_id_list, HttpCallBack httpCallBack) {
        Map params = MapsKt.mapOf(TuplesKt.to("workorder_id", workOrderId), TuplesKt.to("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey)), TuplesKt.to("content", content), TuplesKt.to("img_id_list", img_id_list));
        ShopHelper.addSignedParams(params);
        ((ApiService) ApiClientFactory.getInstance().create(ApiUrls.againApplyWorkorderUrl)).post(params).build().enqueue(new ReplyCallback(httpCallBack, httpCallBack));
    }

    /**
     * Closes a work order. CloseCallback reports an empty string, so no reply data reaches the
     * caller.
     */
    public final void closeWorkOrder(Context context, String workorder_id, HttpCallBack httpCallBack) {
        Map params = MapsKt.mapOf(TuplesKt.to("workorder_id", workorder_id), TuplesKt.to("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey)));
        ShopHelper.addSignedParams(params);
        ((ApiService) ApiClientFactory.getInstance().create(ApiUrls.cancelWorkorderUrl)).post(params).build().enqueue(new CloseCallback(httpCallBack, httpCallBack));
    }

    /**
     * Loads one work order's application detail as AfterSaleApplyDetail.
     */
    public final void getApplyDetail(Context context, String workorder_id, HttpCallBack httpCallBack) {
        Map params = MapsKt.mapOf(TuplesKt.to("workorder_id", workorder_id), TuplesKt.to("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey)));
        ShopHelper.addSignedParams(params);
        ((ApiService) ApiClientFactory.getInstance().create(ApiUrls.workorderApplyDetailUrl)).post(params).build().enqueue(new ApplyDetailCallback(httpCallBack, httpCallBack));
    }

    /**
     * Fetches after-sale data for one order, parsed into a single AfterSaleOrder.
     */
    public final void getAfterSaleOrder(Context context, String orderId, HttpCallBack httpCallBack) {
        Map params = MapsKt.mapOf(TuplesKt.to("order_id", orderId), TuplesKt.to("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey)));
        ShopHelper.addSignedParams(params);
        ((ApiService) ApiClientFactory.getInstance().create(ApiUrls.workorderGoodsListUrl)).post(params).build().enqueue(new AfterSaleOrderCallback(httpCallBack, httpCallBack));
    }

    /**
     * Uploads the image at path img as the multipart part "img", named after the file and sent
     * with goods_id and uid. ImageIdCallback delivers the server's img_id string.
     */
    public final void uploadImage(String img, String goodsId, HttpCallBack httpCallBack) {
        Map params = MapsKt.mapOf(TuplesKt.to("goods_id", goodsId), TuplesKt.to("uid", AppUtils.loadString(ShopHelper.application, ShopHelper.userIdKey)));
        ShopHelper.addSignedParams(params);
        File file = new File(img);
        // the image must exist and be readable before it is sent as a form part
        if (!file.exists() | !file.canRead()) {
            // A failed check is reported at once with code 0 on the calling thread, and no request
            // is made.
            httpCallBack.onHttpResult(0, "图片不存在");
            return;
        }
        ((ApiService) ApiClientFactory.getInstance().create(ApiUrls.uploadFileUrl)).post(params).addFormDataPart("img", file.getName(), file).build().enqueue(new ImageIdCallback(httpCallBack, httpCallBack));
    }
}
