package com.daldenor.shidexianapp.model;

/**
 * The home screen advert reply; position_id "324" is the popup.
 */
public class AdvertisementData {

    private AdData ad_data;

    public AdData getAd_data() {
        return ad_data;
    }

    public void setAd_data(AdData ad_data) {
        this.ad_data = ad_data;
    }
}
