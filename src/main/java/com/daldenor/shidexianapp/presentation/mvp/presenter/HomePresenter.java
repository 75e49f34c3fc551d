/*
 * Builds the startup screen from welcome and home ad data cached in shared preferences and hands
 * both to the HomeView. Afterwards it asks AdApi for both ad sets again, without a callback.
 */
package com.daldenor.shidexianapp.presentation.mvp.presenter;

import android.plus.AppUtils;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldenor.shidexianapp.data.remote.AdApi;
import com.daldenor.shidexianapp.model.AdData;
import com.daldenor.shidexianapp.presentation.mvp.view.HomeView;
import com.daldenor.shidexianapp.utils.ShopHelper;

import java.util.List;

public class HomePresenter {

    private HomeView view;

    public HomePresenter(HomeView view) {
        this.view = view;
    }

    public void loadStartupData() {

        String welcomeAdData = AppUtils.loadString(ShopHelper.appContext, "SHARED_WELCOME_FILE_PATH");
        // The "no_value" marker or an empty string means nothing is cached, and the view receives
        // null.
        if (welcomeAdData.equals("no_value") || TextUtils.isEmpty(welcomeAdData)) {
            welcomeAdData = null;
        }

        String homeAdData = AppUtils.loadString(ShopHelper.appContext, "AD_FOLDER_PATH_NEW");
        // Removing the marker leaves an empty string, which Gson parses to a null list.
        homeAdData = homeAdData.replace("no_value", "");
        List<AdData> adList = new Gson().fromJson(homeAdData, new TypeToken<List<AdData>>() {}.getType());
        view.showStartup(welcomeAdData, adList);

        AdApi adApi = new AdApi();
        // With null callbacks, nothing here learns whether these requests succeed.
        adApi.loadWelcomeAds(null);
        adApi.loadHomeAds(null);
    }
}
