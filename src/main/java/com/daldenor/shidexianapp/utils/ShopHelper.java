package com.daldenor.shidexianapp.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.plus.AjaxRequest;
import android.plus.AppUtils;
import android.plus.RoundImageView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daldenor.shidexianapp.activity.LoginActivity;
import com.daldenor.shidexianapp.data.remote.PageReporter;
import com.daldenor.shidexianapp.model.AddressData;
import com.daldenor.shidexianapp.model.HomeTypeData;
import com.daldenor.shidexianapp.model.UserAllData;
import com.daldenor.shidexianapp.model.UserData;
import com.daldenor.shidexianapp.utils.callback.UserDataCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The shop's configuration, routes, event tags and shared state, and the helpers the screens share.
 * The server address comes from one setting, "shop.host" (default http://localhost:8080); every
 * other address is built on it.
 */
public class ShopHelper {
    /** The server, from the setting "shop.host". */
    public static final String apiHost = System.getProperty("shop.host", "http://localhost:8080");
    /** Routes are appended to this: apiBase + "Controller/action". */
    public static final String apiBase = apiHost + "/index.php?s=";
    /** Pictures: imageHost + "/" + the path the data gives. */
    public static final String imageHost = apiHost;
    /** Appended to a picture's URL with the wanted width ("200"). */
    public static final String resizeSuffix = "?x-oss-process=image/resize,m_fill,w_";
    /** The routes of the mobile site, on the same server. */
    public static final String mobileHost = apiBase;
    /** WeChat pay (answers the pay request itself, without a status). */
    public static final String payUrl = apiBase + "Pay/wechat_pay";
    public static final String aboutUrl = apiHost + "/page/about";
    public static final String apkDir = "shidexian";
    public static final String wxAppId = "wx5d0e1f2a3b4c6d7e";
    public static final String signKey = "shidexian";
    public static final String appVersion = "1";

    /** Set by ShopApplication when the program starts, before any screen. */
    public static Context application;
    public static Context appContext;

    // SharedPreferences keys
    public static final String userIdKey = "user_id";
    /** The stored user (UserData JSON). */
    public static final String userInfoKey = "user_info";
    public static final String userIdCheckKey = "user_id_check";
    public static final String username_key = "username";

    // routes (apiBase + path)
    public static final String versionPath = "App/get_version";
    public static final String usersLocationPath = "Users/get_user_location";
    public static final String locationByAddressPath = "Users/get_location_by_address";
    public static final String userInfoPath = "H5user/user_info";
    public static final String userLoginIpPath = "H5user/user_login_ip";
    public static final String mobileBindingPath = "H5user/mobile_binding";
    public static final String userMobileBindingPath = "H5user/user_mobile_binding";
    public static final String editPasswordPath = "H5user/edit_pay_password";
    public static final String addSharePath = "Share/add_share";
    public static final String addressListPath = "Users/my_address_list";
    public static final String addAddressPath = "Users/add_address";
    public static final String editAddressPath = "Users/edit_address";
    public static final String deleteAddressPath = "Users/delete_address";
    public static final String setAddressPath = "Users/set_default_address";
    public static final String messageListPath = "Message/message_list";
    public static final String inviteListPath = "H5user/invite_list";
    public static final String myRechargePath = "Pay/my_recharge";
    public static final String orderPayPath = "Order/order_pay";
    public static final String setOrderPayingPath = "Order/set_order_paying";
    public static final String rechargeTypeListPath = "Recharge/recharge_type_list";
    public static final String rechargeDetailPath = "H5user/recharge_detail";
    public static final String newCardCouponsPath = "H5user/new_card_coupons";
    public static final String myCouponsPath = "H5user/my_coupons";
    public static final String centerInfoPath = "H5user/center_info";
    public static final String navPath = "Index/nav";
    public static final String homeAdPath = "Ad/home_ad";
    public static final String homeTemplatesPrefix = "Index/home_template/type/";
    public static final String homeTemplateByGroupPrefix = "Index/home_template_group/type/";
    public static final String discoverGoodsPath = "Goods/discover_goods";
    public static final String categoriesPath = "Category/get_categories";
    public static final String hotKeywordPath = "Search/search_hots";
    public static final String openSearchListsPath = "opensearch/lists";
    public static final String pulldownPath = "opensearch/pulldown";
    public static final String recommendListPath = "recommend/lists";
    public static final String newGoodsPath = "Goods/new_goods";
    public static final String albumPath = "Album/album_detail";
    public static final String seminarPagePath = "Seminar/seminar_page";
    public static final String autoGetBonusPath = "H5user/autogetbonus";
    public static final String storeBonusPath = "Bonus/store_bonus";
    public static final String checkBonusPath = "Bonus/check_bonus";
    public static final String addBonusPath = "H5user/add_bonus";
    public static final String myBonusPath = "H5user/my_bonus";
    public static final String actGoodsPath = "Activity/act_goods";
    public static final String searchGoodsCatePath = "Activity/search_goods_cate";
    public static final String buyNowNoticePath = "Goods/buy_now_notice";
    public static final String footprintPath = "H5user/footprint";
    public static final String clearFootprintPath = "H5user/clear_footprint";
    public static final String cancelCollectPath = "H5user/cancel_my_collect";
    public static final String addCartNewPath = "NewCart/add_cart";
    public static final String myCartPath = "NewCart/my_cart";
    public static final String operateCartPath = "NewCart/operate_cart";
    public static final String batchDeleteCartPath = "NewCart/batch_delete";
    public static final String batchCollectPath = "NewCart/batch_collect";
    public static final String changeActPath = "NewCart/change_act";
    public static final String orderDetailsPath = "H5user/myorder_details_new";
    public static final String orderShareAdPath = "Order/get_order_share_info";
    public static final String invoiceListPath = "Invoice/invoice_list";
    public static final String invoiceOrderListPath = "Invoice/invoice_order_list";
    public static final String invoiceDetailsPath = "Invoice/invoice_details";
    public static final String invoiceDetailsOrderListPath = "Invoice/invoice_details_order_list";
    public static final String invoiceSendMailPath = "Invoice/send_mail";
    public static final String invoiceSupplementPath = "Invoice/supplement";
    public static final String sendLoginCodePath = "H5user/send_login_code";
    public static final String sendVerificationCodePath = "H5user/send_code";
    public static final String userActionPath = "user_behavior/add_action";

    /** The server's pages; the ones ending in "=" take an id. */
    public static class ShareUrls {
        public static final String webPageApi = apiHost + "/page/service";
        public static final String agreeUrl = apiHost + "/page/agree";
        public static final String bagUrl = apiHost + "/page/bag";
        public static final String retUrl = apiHost + "/page/ret";
        public static final String invoiceUrl = apiHost + "/page/invoice";
        public static final String goodsDetailUrl = apiHost + "/page/goods_detail?goods_id=";
        public static final String goodsDescUrl = apiHost + "/page/goods_desc?goods_id=";
        public static final String moreRetedUrl = apiHost + "/page/comments?goods_id=";
        public static final String infoShareUrl = apiHost + "/page/goods_share?goods_id=";
        public static final String albumShareUrl = apiHost + "/page/album?album_id=";
        public static final String specialShareUrl = apiHost + "/page/seminar?id=";
        public static final String findInfosUrl = apiHost + "/page/article?id=";
        public static final String findInfosShareUrl = apiHost + "/page/article_share?id=";
    }

    // event tags posted on the bus
    public static final String tabFirstTag = "tabFirstTag";
    public static final String tabQuickTag = "tabQuickTag";
    public static final String tabChangeThirdTag = "tabChangeThirdTag";
    public static final String tabMyTag = "tabMyTag";
    /** + n: the home tab's n-th category page. */
    public static final String homeTabTag = "homeTabTag";
    public static final String homeTabClassifyTag = "homeTabClassifyTag";
    public static final String tabThirdTag = "tabThirdTag";
    public static final String indexLocationAction = "indexLocationAction";
    public static final String refreshAddressAction = "refreshAddressAction";
    public static final String refreshCartTag = "refreshCartTag";
    public static final String refreshCollectTag = "refreshCollectTag";
    public static final String changeSelectAction = "changeSelectAction";
    public static final String clearUnBuyAction = "clearUnBuyAction";
    public static final String closeLoginAction = "closeLoginAction";
    public static final String logoutCloseAction = "logoutCloseAction";
    public static final String updateBalanceNetTag = "updateBalanceNetTag";
    /** Cart operations; also the operate value sent to the server. */
    public static final String cartActionAdd = "add";
    public static final String cartActionDec = "dec";

    // shared state
    /** Simple names of the activities created, newest first. */
    public static List<String> createdActivityNames = new ArrayList<>();
    public static String cartNumber = "0";
    public static String cartAmount = "0";
    /** The logged-in user's data, null until loaded. */
    public static UserAllData userAllData;
    public static ArrayList<HomeTypeData> homeTypeList = new ArrayList<>();
    public static ArrayList<HomeTypeData> homeTypeListAlt = new ArrayList<>();
    public static boolean homeLoaded;
    public static boolean refreshEnabled = true;
    public static boolean trackingEnabled = true;
    public static boolean firstLaunch = true;
    public static boolean loginPending = true;
    /** Short text of the delivery address. */
    public static String deliveryAddress = "";
    /** is_day of the delivery address. */
    public static String deliveryIsDay = "";
    /** address_id of the delivery address ("" when it comes from the device's location). */
    public static String deliveryAddressId = "";
    public static AddressData.DisTimeBean selectedDisTime;
    /** Delivery price of the delivery address. */
    public static int deliveryPrice;
    /** Longitude of the device's position. */
    public static String longitude = "";
    /** Latitude of the device's position. */
    public static String latitude = "";
    // the invoice form's values, kept between its openings, and the order pages' scratch values
    public static String invoiceTitle = "";
    public static String invoiceTaxNumber = "";
    public static String invoicePhone = "";
    public static String invoiceEmail = "";
    public static String invoiceRemark = "";
    public static String invoiceImage = "";
    public static String currentInvoiceId = "";
    public static String selectedShipWay = "";
    public static String shareSeminarId = "";
    public static int invoiceTitleType;
    private static String wid = "";
    private static String widOriginal = "";
    private static final Map<String, Integer> cartCounts = new HashMap<>();
    private static final Map<String, Integer> quotaCounts = new HashMap<>();

    /**
     * Adds the signed fields every request carries: the time in seconds and its mac.
     */
    public static void addSignedParams(Map<String, ? super String> params) {
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        params.put("time", time);
        params.put("mac", AppUtils.md5(time + signKey));
    }

    @SuppressWarnings("unchecked")
    public static void addSignedObjParams(Map params) {
        addSignedParams((Map<String, Object>) params);
    }

    public static String getWid() {
        return wid;
    }

    public static void setWid(String wid) {
        ShopHelper.wid = wid == null ? "" : wid;
    }

    public static String getWidOriginal() {
        return widOriginal;
    }

    public static void setWidOriginal(String widOriginal) {
        ShopHelper.widOriginal = widOriginal == null ? "" : widOriginal;
    }

    /** How many of a goods the cart holds, as last known here. */
    public static int getCartGoodsCount(String goodsId) {
        Integer count = cartCounts.get(goodsId);
        return count == null ? 0 : count;
    }

    public static void setCartGoodsCount(String goodsId, int count) {
        cartCounts.put(goodsId, count);
    }

    /** The cart count of a goods, kept apart for quota (limited) goods. */
    public static int getCountByType(boolean quota, String goodsId) {
        Integer count = (quota ? quotaCounts : cartCounts).get(goodsId);
        return count == null ? 0 : count;
    }

    public static void setCountByType(boolean quota, String goodsId, int count) {
        (quota ? quotaCounts : cartCounts).put(goodsId, count);
    }

    /**
     * True when nobody is logged in (no stored user id); the login screen is then opened.
     */
    public static boolean redirectIfNotLogin(Context context) {
        if (!"no_value".equals(AppUtils.loadString(context, userIdKey))) return false;
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * Loads the user's data (userInfoPath) into userAllData; the listener then gets (1, data), or
     * the status and null when it failed.
     */
    public static void loadUserInfo(Context context, CallbackListener listener) {
        Map<String, Object> params = new HashMap<>();
        addSignedObjParams(params);
        params.put("uid", AppUtils.loadString(context, userIdKey));
        params.put("openid", getUserData(context).getOpenid());
        new AjaxRequest(context, apiBase + userInfoPath, new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int requestCode, String json) {
                UserAllData data = new Gson().fromJson(json, UserAllData.class);
                userAllData = data != null && data.getStatus() == 1 ? data : null;
                if (listener != null) listener.callBack(data == null ? 0 : data.getStatus(), userAllData);
            }

            @Override
            public void getError(int requestCode) {
                if (listener != null) listener.callBack(0, null);
            }
        }, 1, false).execute(params, true);
    }

    public static void loadUserInfo(Context context, UserDataCallback callback) {
        loadUserInfo(context, callback == null ? null : CallbackBridge.wrap(callback));
    }

    /** Loads the user's data, then runs next when it was loaded. */
    public static void loadUserThen(Context context, Runnable next) {
        loadUserInfo(context, (CallbackListener) params -> {
            if ((int) params[0] == 1) next.run();
        });
    }

    public static void loadUserThen(Context context, UserDataCallback callback) {
        loadUserInfo(context, callback);
    }

    /** Hands (status, data) to the callback when the status is 1. */
    static void callbackOnStatusOne(UserDataCallback callback, Object[] params) {
        if (params.length > 0 && params[0] instanceof Integer && (int) params[0] == 1) {
            callback.onUserLoaded(1, (UserAllData) params[1]);
        }
    }

    /** Asks the server to send a login code by SMS to phone. */
    public static void sendLoginCode(Context context, String phone, AjaxRequest.ResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        addSignedObjParams(params);
        params.put("mobile_phone", phone);
        new AjaxRequest(context, apiBase + sendLoginCodePath, callback, 1, false).execute(params, true);
    }

    /** Asks the server to send a verification code to phone: type 0 by SMS, 1 by a voice call. */
    public static void sendVerificationCode(Context context, String phone, int type, AjaxRequest.ResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        addSignedObjParams(params);
        params.put("uid", AppUtils.loadString(context, userIdKey));
        params.put("mobile_phone", phone);
        params.put("type", type);
        new AjaxRequest(context, apiBase + sendVerificationCodePath, callback, 1, false).execute(params, true);
    }

    /** Reports a page visit (page id, title, title id) to the server. */
    public static void logPageVisit(int pageId, String title, String titleId) {
        new PageReporter().reportPage(application, String.valueOf(pageId), title, titleId);
    }

    public static void logPageVisitSimple(int pageId) {
        new PageReporter().reportPage(application, pageId);
    }

    /** Reports a page visit about an address. */
    public static void logAddressVisit(int pageId, String addressId) {
        new PageReporter().reportPage(application, String.valueOf(pageId), null, addressId);
    }

    /** The page the user is on, for the visits reported after it. */
    public static void setPageIndex(int pageId) {
        logPageVisitSimple(pageId);
    }

    /** Reports what the user did (action, object, page, details) to the server. */
    public static void logUserAction(String action, String object, String page, String details) {
        Map<String, Object> params = new HashMap<>();
        addSignedObjParams(params);
        params.put("uid", AppUtils.loadString(application, userIdKey));
        params.put("action", action);
        params.put("object", object);
        params.put("page", page);
        params.put("details", details);
        new AjaxRequest(application, apiBase + userActionPath, null, 1, false).execute(params, true);
    }

    /** Reports where ("lat,lng") the user did an address action. */
    public static void logBehaviorAddress(Context context, String action, String location, String details) {
        logUserAction(action, location, "address", details);
    }

    /** A short bounce, as the cart does when goods are added. */
    public static void setAnimScale(View view) {
        view.animate().scaleX(1.2f).scaleY(1.2f).setDuration(150)
                .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(150)).start();
    }

    /**
     * The stored user (userInfoKey); an empty one when nobody is logged in.
     */
    public static UserData getUserData(Context context) {
        String json = AppUtils.loadString(context, userInfoKey);
        UserData data = "no_value".equals(json) ? null : new Gson().fromJson(json, UserData.class);
        return data == null ? new UserData() : data;
    }

    /**
     * Opens the in-app screen that a link names (see openShopPage), any other non-empty link as a
     * web page, as openLink does.
     */
    public static void openUrl(Context context, String url) {
        if (openShopPage(context, url)) {
            context.startActivity(new Intent(context, com.daldenor.shidexianapp.activity.WebViewActivity.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Opens the in-app screen that a link names (the shop's goods, album and subject pages, as
     * ShareUrls builds them) and returns false; any other non-empty link is left to the caller
     * (true), which shows it as a web page.
     */
    public static boolean openShopPage(Context context, String url) {
        if (TextUtils.isEmpty(url)) return false;
        android.net.Uri uri = android.net.Uri.parse(url);
        String path = String.valueOf(uri.getPath());
        String key = context.getPackageName();
        Intent intent;
        if (path.endsWith("/page/goods_detail")) {
            intent = new Intent(context, com.daldenor.shidexianapp.presentation.ui.activity.GoodsDetailsActivity.class).putExtra("goods_id", uri.getQueryParameter("goods_id"));
        } else if (path.endsWith("/page/album")) {
            intent = new Intent(context, com.daldenor.shidexianapp.activity.AlbumDetailActivity.class).putExtra(key, uri.getQueryParameter("album_id"));
        } else if (path.endsWith("/page/seminar")) {
            intent = new Intent(context, com.daldenor.shidexianapp.activity.SubjectDetailActivity.class).putExtra(key, uri.getQueryParameter("id"));
        } else {
            return true;
        }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return false;
    }

    /**
     * Flies a round copy of image from where it stands in root to target (the cart).
     */
    public void animateAddToCart(Activity activity, View root, ImageView image, View target) {
        if (!(root instanceof ViewGroup) || image == null || target == null) return;
        ViewGroup group = (ViewGroup) root;
        int[] rootAt = new int[2];
        int[] from = new int[2];
        int[] to = new int[2];
        group.getLocationInWindow(rootAt);
        image.getLocationInWindow(from);
        target.getLocationInWindow(to);
        RoundImageView fly = new RoundImageView(activity);
        fly.setImageDrawable(image.getDrawable());
        int size = AppUtils.dpToPx(activity, 40);
        group.addView(fly, new RelativeLayout.LayoutParams(size, size));
        fly.setTag(new float[]{from[0] - rootAt[0], from[1] - rootAt[1], to[0] - rootAt[0], to[1] - rootAt[1]});
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(600);
        animator.addUpdateListener(RoundImageAnimatorListener.create(this, fly));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                group.removeView(fly);
            }
        });
        animator.start();
    }

    /**
     * Places the flying view on its arc for the animator's fraction: straight across, rising first.
     */
    void updateFlyPosition(RoundImageView view, ValueAnimator animation) {
        float[] path = (float[]) view.getTag();
        float t = (float) animation.getAnimatedValue();
        view.setTranslationX(path[0] + (path[2] - path[0]) * t);
        view.setTranslationY(path[1] + (path[3] - path[1]) * t - 4 * 120 * t * (1 - t));
    }

    // ---- sign-in and account ----
    /**
     * WeChat's OAuth API (sns/oauth2/access_token, sns/userinfo). WeChat's own servers can't be
     * reached here: the shop server at apiHost answers these routes in their place.
     */
    public static final String wxApiHost = apiBase + "weixin";
    /** When the guide pages were last shown (seconds). */
    public static final String lastShowGuideTimeKey = "last_show_guide_time";

    // ---- addresses, pages, messages, service, articles ----
    /** Building search by name (the address search's suggestions). */
    public static final String autoAddressCompletePath = "Checkregion/auto_address_complete";

    // ---- pay, recharge and balance ----

    // ---- after-sale ----

    // ---- goods, search, subject and album pages ----
    /** Subscribes the user to the arrival notice of an out-of-stock goods (status, error_msg). */
    public static void addGoodsToNotify(Context context, String goodsId, AjaxRequest.ResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        addSignedObjParams(params);
        params.put("uid", AppUtils.loadString(context, userIdKey));
        params.put("wid", getWid());
        params.put("goods_id", goodsId);
        new AjaxRequest(context, com.daldenor.shidexianapp.data.remote.ApiUrls.bookingUrl, callback, 1, false).execute(params, true);
    }

    /** Shares a page to WeChat (the share sheet), its icon as the thumbnail; friendsTitle for moments. */
    public static void onShareClick(Context context, String title, String content, String link, String icon, String friendsTitle) {
        com.bumptech.glide.Glide.with(context).load(icon).asBitmap().into(new com.bumptech.glide.request.target.SimpleTarget<android.graphics.Bitmap>() {
            @Override
            public void onResourceReady(android.graphics.Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super android.graphics.Bitmap> animation) {
                new com.daldenor.shidexianapp.share.WeChatShare().share(context, title, content, link, null, resource, 0, friendsTitle);
            }
        });
    }

    /** Shares a bonus card that a page offers: the bag page with the card's id. */
    public static void shareBonusCard(Context context, String cardId) {
        onShareClick(context, "食得鲜红包", "送你一个红包", ShareUrls.bagUrl + "?card_id=" + cardId,
                imageHost + "/images/bonus.png", "食得鲜红包");
    }

    // ---- home and classify tabs ----
    /**
     * Opens what a link names (goods, subject, album, category); a web link shows its url.
     */
    public static void openLink(Context context, com.daldenor.shidexianapp.data.model.ClassifyHomeSpecialImageData.GroupListBean.ImagesBean.LinkData link) {
        Intent intent = null;
        String key = context.getPackageName();
        switch (link.getType()) {
            case "goods":
                intent = new Intent(context, com.daldenor.shidexianapp.presentation.ui.activity.GoodsDetailsActivity.class).putExtra("goods_id", link.getId());
                break;
            case "subject":
                intent = new Intent(context, com.daldenor.shidexianapp.activity.SubjectDetailActivity.class).putExtra(key, link.getId());
                break;
            case "album":
                intent = new Intent(context, com.daldenor.shidexianapp.activity.AlbumDetailActivity.class).putExtra(key, link.getId());
                break;
            case "category":
                intent = new Intent(context, com.daldenor.shidexianapp.activity.OpenSearchGoodsActivity.class).putExtra(key, link.getId());
                break;
            default:
                intent = new Intent(context, com.daldenor.shidexianapp.activity.WebViewActivity.class).putExtra("url", link.getUrl());
        }
        if (intent != null) context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    // ---- cart, checkout and pay ----
    public static final String checkCartPath = "NewCart/check_cart";
    public static final String orderCheckPath = "Order/order_check";
    public static final String addOrderPath = "Order/add_order";
    public static final String orderRestTimePath = "Order/get_order_resttime";

    /** Loads the user's cart totals and posts them as StringPair(number, amount). */
    public static void refreshCart(Activity activity) {
        refreshCartWithCallback(activity, (Runnable) null);
    }

    /** As refreshCart, then runs next (may be null) once the totals are in. */
    public static void refreshCartWithCallback(Context context, Runnable next) {
        HashMap<String, Object> params = new HashMap<>();
        addSignedObjParams(params);
        params.put("uid", AppUtils.loadString(context, userIdKey));
        params.put("wid", getWid());
        new AjaxRequest(context, apiBase + myCartPath, new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int id, String json) {
                org.json.JSONObject total = null;
                try {
                    total = new org.json.JSONObject(json).optJSONObject("total");
                } catch (org.json.JSONException ignored) {
                }
                if (total != null) {
                    de.greenrobot.event.EventBus.getDefault().post(new com.daldenor.shidexianapp.cart.StringPair(
                            total.optString("cart_total_number", "0"), total.optString("cart_total_amount", "0")));
                }
                if (next != null) next.run();
            }

            @Override
            public void getError(int id) {
            }
        }, 1, false).execute(params, true);
    }

    /** As refreshCart, then loads the user (their balance) for callback. */
    public static void refreshCartWithCallback(Context context, UserDataCallback callback) {
        refreshCartWithCallback(context, () -> loadUserInfo(context, callback));
    }

    /** Goods recommended to the user (at most num), handed to callback with the answer's status. */
    public static void loadRecommendGoods(Context context, int num, com.daldenor.shidexianapp.utils.callback.GoodsListCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        addSignedObjParams(params);
        params.put("uid", AppUtils.loadString(context, userIdKey));
        params.put("wid", getWid());
        params.put("num", num);
        new AjaxRequest(context, apiBase + recommendListPath, new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int id, String json) {
                com.google.gson.JsonObject answer = new Gson().fromJson(json, com.google.gson.JsonObject.class);
                List<com.daldenor.shidexianapp.model.GoodsData> goods = new Gson().fromJson(answer.get("goods_list"),
                        new com.google.gson.reflect.TypeToken<List<com.daldenor.shidexianapp.model.GoodsData>>() {}.getType());
                callback.onGoodsLoaded(answer.get("status").getAsInt(), goods);
            }

            @Override
            public void getError(int id) {
            }
        }, 1, false).execute(params, true);
    }

    /** Keeps each cart line's number as the goods' count (by quota type and goods id). */
    public static void refreshCartCounts(ArrayList<com.daldenor.shidexianapp.model.CartData> normal,
                                         ArrayList<com.daldenor.shidexianapp.model.ActivityCartData> groups) {
        ArrayList<com.daldenor.shidexianapp.model.CartData> all = new ArrayList<>(normal);
        for (com.daldenor.shidexianapp.model.ActivityCartData group : groups) all.addAll(group.getGoods_list());
        for (com.daldenor.shidexianapp.model.CartData data : all) {
            String quota = data.getIs_quota();
            setCountByType(quota != null && !quota.equals("") && !quota.equals("0"), data.getGoods_id(),
                    AppUtils.parseInt(data.getGoods_number(), 0));
        }
    }

    /** The cart lines ticked, the rows of the promotion groups included. */
    public static ArrayList<com.daldenor.shidexianapp.model.CartData> filterSelectedCartGoods(List<Object> items) {
        ArrayList<Object> lines = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof com.daldenor.shidexianapp.model.ActivityCartData) {
                lines.addAll(((com.daldenor.shidexianapp.model.ActivityCartData) item).getGoods_list());
            } else {
                lines.add(item);
            }
        }
        ArrayList<com.daldenor.shidexianapp.model.CartData> selected = new ArrayList<>();
        for (Object line : lines) {
            if (SelectedCartPredicate.instance().test(line)) selected.add((com.daldenor.shidexianapp.model.CartData) line);
        }
        return selected;
    }

    /**
     * Select all, or none when all are ticked. Showing the cart the server keeps the ticks (its
     * answer, a cart, is posted as a TextWrapper); editing they stay on this screen.
     */
    public static void updateSelectAll(Context context, List<Object> items, com.daldenor.shidexianapp.adapter.CartAdapter2.CartMode mode) {
        ArrayList<com.daldenor.shidexianapp.model.CartData> lines = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof com.daldenor.shidexianapp.model.ActivityCartData) {
                lines.addAll(((com.daldenor.shidexianapp.model.ActivityCartData) item).getGoods_list());
            } else {
                lines.add((com.daldenor.shidexianapp.model.CartData) item);
            }
        }
        boolean check = filterSelectedCartGoods(items).size() < lines.size();
        StringBuilder recIds = new StringBuilder();
        for (com.daldenor.shidexianapp.model.CartData line : lines) {
            line.setSelected(check);
            recIds.append(recIds.length() == 0 ? "" : ",").append(line.getRec_id());
        }
        if (mode != com.daldenor.shidexianapp.adapter.CartAdapter2.CartMode.CART_DEL && recIds.length() > 0) {
            updateCartCheck(context, recIds.toString(), check ? 1 : 0, new AjaxRequest.ResponseCallback() {
                @Override
                public void getJsonCallBack(int id, String json) {
                    de.greenrobot.event.EventBus.getDefault().post(new com.daldenor.shidexianapp.cart.TextWrapper(json));
                }

                @Override
                public void getError(int id) {
                }
            });
        }
    }

    /** Ticks (1) or unticks (0) the cart lines rec_id ("11,12"); the server answers the cart. */
    public static void updateCartCheck(Context context, String recId, int isCheck, AjaxRequest.ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        addSignedObjParams(params);
        params.put("uid", AppUtils.loadString(context, userIdKey));
        params.put("rec_id", recId);
        params.put("is_check", String.valueOf(isCheck));
        params.put("wid", getWid());
        new AjaxRequest(context, apiBase + checkCartPath, callback, 1, false).execute(params, true);
    }

    // ---- orders, invoices and red packets ----
    public static final String cancelOrderPath = "H5user/cancel_order";
    public static final String confirmOrderPath = "H5user/confirm_order";
    public static final String buyAgainPath = "NewCart/buy_again";

    /** The state of an order as its list and detail name it. */
    public static String getOrderStatusText(String shipping, String pay, String order) {
        if ("2".equals(order)) return "已取消";
        if ("0".equals(pay) || "1".equals(pay)) return "待付款";
        if ("4".equals(pay)) return "已退款";
        if ("2".equals(shipping)) return "已完成";
        return "0".equals(shipping) ? "待发货" : "待收货";
    }

    /** Asks, then marks the order received; done runs when the server took it. */
    public static void confirmReceive(Context context, String orderId, Runnable done) {
        AppUtils.showConfirmDialog(context, "确认已收到商品？", ConfirmOrderAction.create(context, orderId, done));
    }

    static void confirmOrder(Context context, String orderId, Runnable done) {
        postOrderAction(context, confirmOrderPath, orderId, done);
    }

    /** Asks (a paid order is refunded in full), then cancels the order; done runs when it is cancelled. */
    public static void showCancelOrderDialog(Context context, String orderId, java.util.TimerTask done, boolean paid) {
        AppUtils.showConfirmDialog(context, paid ? "取消后已付款项将全部退回，确定取消订单？" : "确定取消订单？",
                CancelConfirmAction.create(context, orderId, done));
    }

    static void showCancelConfirm(Context context, String orderId, Runnable done) {
        postOrderAction(context, cancelOrderPath, orderId, done);
    }

    /** Puts the order's goods back into the cart; done runs when they are there. */
    public static void buyAgain(Context context, String orderId, Runnable done) {
        postOrderAction(context, buyAgainPath, orderId, done);
    }

    private static void postOrderAction(Context context, String path, String orderId, Runnable done) {
        Map<String, Object> params = new HashMap<>();
        addSignedObjParams(params);
        params.put("uid", AppUtils.loadString(context, userIdKey));
        params.put("order_id", orderId);
        new AjaxRequest(context, apiBase + path, new AjaxRequest.ResponseCallback() {
            @Override
            public void getJsonCallBack(int requestCode, String json) {
                try {
                    org.json.JSONObject answer = new org.json.JSONObject(json);
                    if (answer.optInt("status") == 1) {
                        done.run();
                    } else {
                        AppUtils.showToast(context, answer.optString("error_msg"));
                    }
                } catch (org.json.JSONException e) {
                    AppUtils.showToast(context, "网络异常");
                }
            }

            @Override
            public void getError(int requestCode) {
                AppUtils.showToast(context, "网络异常");
            }
        }, 1, true).execute(params, true);
    }

    /** The rule of free orders. */
    public static void showFreeOrderRule(Context context) {
        new android.app.AlertDialog.Builder(context).setTitle("免单规则")
                .setMessage("每日随机抽取已完成的订单免单，免单金额在订单完成后退回账户余额。")
                .setPositiveButton("知道了", null).show();
    }

    // ---- my tab and favourites ----
}
