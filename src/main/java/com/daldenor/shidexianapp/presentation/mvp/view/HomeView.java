/*
 * Receives the cached welcome ad, which may be null, and the home ad list.
 */
package com.daldenor.shidexianapp.presentation.mvp.view;

import com.daldenor.shidexianapp.model.AdData;

import java.util.List;

public interface HomeView {

    void showStartup(String welcomeAd, List<AdData> homeAd);
}
