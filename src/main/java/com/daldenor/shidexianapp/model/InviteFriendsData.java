/*
 * Holds one invited friend for display: a nickname, an avatar picture address and an integer
 * invitation status, each filled and read through plain accessors.
 */
package com.daldenor.shidexianapp.model;

/**
 * A friend the user invited; invite_status 2 means the invitation succeeded.
 */
public class InviteFriendsData {

    private String nickname;
    private String headimgurl;
    /**
     * An int, so a reply without it reads as 0, which is not the success value.
     */
    private int invite_status;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public int getInvite_status() {
        return invite_status;
    }

    public void setInvite_status(int invite_status) {
        this.invite_status = invite_status;
    }
}
