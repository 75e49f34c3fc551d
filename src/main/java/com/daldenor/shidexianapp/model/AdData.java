/*
 * Holds one advert as four read-only strings: its position id, code, name and link. There are no
 * setters, so the fields are only filled by whatever builds the object from the reply; being
 * Serializable, it can be passed between screens whole.
 */
package com.daldenor.shidexianapp.model;

import java.io.Serializable;

public class AdData implements Serializable {
    private String position_id;
    private String ad_code;
    private String ad_name;
    private String ad_link;

    public String getPosition_id() {
        return position_id;
    }

    public String getAd_code() {
        return ad_code;
    }

    public String getAd_name() {
        return ad_name;
    }

    public String getAd_link() {
        return ad_link;
    }
}
