package com.daldenor.shidexianapp;

import android.app.Application;

import com.daldenor.shidexianapp.utils.ShopHelper;

/**
 * Started before any screen: gives ShopHelper the application context the shared code reads.
 */
public class ShopApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ShopHelper.application = this;
        ShopHelper.appContext = this;
    }
}
