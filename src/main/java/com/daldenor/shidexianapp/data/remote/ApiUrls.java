/*
 * Holds the server endpoint addresses used by the remote repositories, each built as one shared
 * base plus a controller/action route. The base joins ShopHelper.apiHost with "/index.php?s=", so
 * the route travels as the s query value. For example, addCartUrl becomes apiHost +
 * "/index.php?s=NewCart/add_cart". Repositories pass one of these constants to
 * ApiClientFactory.getInstance().create(...) to get a service bound to that address.
 */
package com.daldenor.shidexianapp.data.remote;

import com.daldenor.shidexianapp.utils.ShopHelper;

/**
 * Fields of an interface are implicitly public static final. Every URL here is therefore computed
 * once, when the interface is first initialized, and a later change to ShopHelper.apiHost is not
 * reflected in these strings.
 */
public interface ApiUrls {
    // 基础URL
    String baseUrl = ShopHelper.apiHost + "/index.php?s=";

    /**
     * 加入购物车
     */
    String addCartUrl = baseUrl + "NewCart/add_cart";

    /**
     * 获取用户的已经购买过的商品列表
     */
    String purchaseGoodsListUrl = baseUrl + "H5user/purchase_goods_list";

    /**
     * 获取轮播图广告
     */
    String adListUrl = baseUrl + "Ad/ad_list";

    /**
     * 获取用户地址列表
     */
    String addressListUrl = baseUrl + "Users/my_address_list";

    // 社区
    String catListUrl = baseUrl + "Community/get_cat_list";
    String isShowUrl = baseUrl + "Community/is_show";

    String articleListUrl = baseUrl + "Community/get_article_list"; // 帖子列表
    String setLikeUrl = baseUrl + "Community/set_like"; // 设置点赞
    String articleDetailUrl = baseUrl + "Community/get_article_detail"; // 帖子详情加载
    String authorArticleListUrl = baseUrl + "Community/get_author_article_list"; // 作者详情页的帖子
    /**
     * Route casing is not uniform across entries (users/... here, Users/... above, H5user and
     * h5user elsewhere). Each string is sent exactly as written, so changing the case changes the
     * URL.
     */
    String gpsAddressTimeUrl = baseUrl + "users/get_gps_address_time";
    String goodsInfoAddressMessageUrl = baseUrl + "users/get_goods_info_address_message";
    String recommendListsUrl = baseUrl + "recommend/lists"; // 推荐列表

    String bookingUrl = baseUrl + "BookingGoods/booking";

    String addBrowseUrl = baseUrl + "user_behavior/add_browse";
    String allGpsUrl = baseUrl + "h5user/get_all_gps";
    String autoAddressCompleteUrl = baseUrl + "Checkregion/auto_address_complete"; // 地址自动补齐 checkregion auto_address_complete
    String nearAddressUrl = baseUrl + "H5user/get_near_address"; // 获取附近地址 h5user get_near_address
    String gpsBySignBuildingUrl = baseUrl + "users/get_gps_by_sign_building";
    String goodsDetailsUrl = baseUrl + "Goods/goods_details"; // 商品详细信息
    /**
     * Because both constants hold the same string, callers using either one reach the same
     * endpoint. Editing one does not update the other.
     */
    String recommendListsAltUrl = baseUrl + "recommend/lists"; // 与 recommendListsUrl 相同
    String hotSellGoodsUrl = baseUrl + "goods/get_hot_sell_goods"; // 获取热销商品
    String orderRestTimeUrl = baseUrl + "Order/get_order_resttime";
    String orderShareInfoUrl = baseUrl + "Order/get_order_share_info"; // 订单分享信息
    String searchHotKeywordsUrl = baseUrl + "Search/get_search_hot_keywords";
    String collectGoodsUrl = baseUrl + "Goods/collect_goods"; // 商品收藏接口
    String orderLogisticsUrl = baseUrl + "Logistics/get_order_logistics"; // 获取订单物流信息接口
    String allArticlesUrl = baseUrl + "article/getArticleList";
    String autoGetBonusUrl = baseUrl + "H5user/autogetbonus"; // 自动获取是否有红包
    String myCollectUrl = baseUrl + "H5user/my_collect"; // 我的收藏  H5user my_collect
    String cancelMyCollectUrl = baseUrl + "H5user/cancel_my_collect"; // 取消收藏 H5user cancel_my_collect
    String collectArticleUrl = baseUrl + "Community/get_collect_article"; // 获取收藏的帖子

    String synonymUrl = baseUrl + "opensearch/get_synonym"; // 搜索关联词库
    String searchHistoryUrl = baseUrl + "opensearch/get_search_history"; // 搜索历史
    String delHistoryUrl = baseUrl + "opensearch/del_history"; // del_history 删除历史

    String myOrderDetailsUrl = baseUrl + "H5user/myorder_details_new"; // 订单详情 h5user myorder_details_new
    String userLoginUrl = baseUrl + "H5user/user_login"; // 登录接口 h5user user_login
    String myInfoAdUrl = baseUrl + "H5user/get_my_info_ad"; // 获取我的页面广告 h5user get_my_info_ad
    String myOrdersUrl = baseUrl + "H5user/my_orders"; // 获取订单列表 H5user my_orders
    String workorderListUrl = baseUrl + "workorder/get_order_list"; // 售后订单列表
    String workorderApplyInfoUrl = baseUrl + "workorder/get_apply_workorder_info"; // 获取售后申请信息
    String uploadFileUrl = baseUrl + "workorder/upload_file"; // 文件上传
    String applyWorkorderUrl = baseUrl + "workorder/apply_workorder"; // 表单提交
    String workorderApplyRecordListUrl = baseUrl + "workorder/workorder_apply_record_list"; // 申请记录列表
    String cancelWorkorderUrl = baseUrl + "workorder/cancel_workorder"; // 取消售后订单
    String workorderApplyDetailUrl = baseUrl + "workorder/get_workorder_info"; // 售后订单详情
    String againApplyWorkorderUrl = baseUrl + "workorder/again_apply_workorder"; // 再次申请售后订单
    String workorderCheckPlanUrl = baseUrl + "workorder/workorder_check_plan"; // 查看售后进度

    String myCenterInfoUrl = baseUrl + "H5user/my_center_info"; // 个人中心信息
    String workorderGoodsListUrl = baseUrl + "workorder/get_order_goods_list"; // 获取订单商品列表
    String myMessageStateUrl = baseUrl + "Message/my_message_state"; // 获取是否有新消息
    String categoryAdUrl = baseUrl + "ad/get_category_ad"; // 获取分类页广告信息
}
