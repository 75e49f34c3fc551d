package com.daldenor.shidexianapp.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.plus.AppUtils;
import android.plus.RoundImageView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daldenor.shidexianapp.model.AddressData;
import com.daldenor.shidexianapp.model.UserData;
import com.google.gson.Gson;

import java.util.ArrayList;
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
    public static final String signKey = "shidexian";

    /** Set by ShopApplication when the program starts, before any screen. */
    public static Context application;
    public static Context appContext;

    // SharedPreferences keys
    public static final String userIdKey = "user_id";
    public static final String userInfoKey = "user_info";

    // routes (apiBase + path)
    public static final String versionPath = "App/get_version";
    public static final String usersLocationPath = "Users/get_user_location";
    public static final String locationByAddressPath = "Users/get_location_by_address";

    // event tags posted on the bus
    public static final String tabFirstTag = "tabFirstTag";
    public static final String tabQuickTag = "tabQuickTag";
    public static final String tabChangeThirdTag = "tabChangeThirdTag";
    public static final String tabMyTag = "tabMyTag";

    // shared state; the names are the ones the screens use, see each comment for what they hold
    /** Simple names of the activities created, newest first. */
    public static List<String> searchHistoryList = new ArrayList<>();
    public static String cartNumber = "0";
    public static String cartAmount = "0";
    /** Short text of the delivery address. */
    public static String selectedBonusId = "";
    /** is_day of the delivery address. */
    public static String selectedStoreId = "";
    /** address_id of the delivery address ("" when it comes from the device's location). */
    public static String selectedSeminarId = "";
    public static AddressData.DisTimeBean selectedDisTime;
    /** Delivery price of the delivery address. */
    public static int selectedTabIndex;
    public static boolean loginPending = true;
    private static String wid = "";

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

    /**
     * The stored user (userInfoKey); an empty one when nobody is logged in.
     */
    public static UserData getUserData(Context context) {
        String json = AppUtils.loadString(context, userInfoKey);
        UserData data = "no_value".equals(json) ? null : new Gson().fromJson(json, UserData.class);
        return data == null ? new UserData() : data;
    }

    /**
     * Opens the in-app screen that a link names and returns false; any other non-empty link is left
     * to the caller (true), which shows it as a web page.
     */
    public static boolean openUrl(Context context, String url) {
        return !TextUtils.isEmpty(url);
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
}
