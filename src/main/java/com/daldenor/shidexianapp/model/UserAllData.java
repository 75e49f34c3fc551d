/*
 * Carries the signed-in user's account. ShopHelper.loadUserInfo parses the user info reply into it
 * with Gson. It keeps the result in ShopHelper.userAllData only when getStatus() is 1 and stores
 * null there otherwise, so the field names must match the reply's keys.
 */
package com.daldenor.shidexianapp.model;

/**
 * The signed-in user's account as the user info reply sends it; status 1 means signed in.
 */
public class UserAllData {

    /**
     * Is 0 when the reply omits it; loadUserInfo then passes status 0 and leaves userAllData null.
     */
    private int status;
    private String uid;
    private String ucode;
    private String mobile_phone;
    /**
     * Money and points are kept as text, as the reply gives them, so parse them before doing
     * arithmetic.
     */
    private String user_money;
    private String point;
    private String headImage;
    private String nickName;
    private String user_rank;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUcode() {
        return ucode;
    }

    public void setUcode(String ucode) {
        this.ucode = ucode;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public String getUser_money() {
        return user_money;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUser_rank() {
        return user_rank;
    }

    public void setUser_rank(String user_rank) {
        this.user_rank = user_rank;
    }
}
