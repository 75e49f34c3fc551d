/*
 * The stored user; ShopHelper.getUserData fills it by Gson, or returns one with null fields.
 */
package com.daldenor.shidexianapp.model;

public class UserData {
    private String uid;
    private String openid;

    public String getUid() {
        return uid;
    }

    public String getOpenid() {
        return openid;
    }
}
