/*
 * Captures a share request's context, url, title, description and extra arguments. When callBack
 * fires, it passes them, together with the callback's array, to WeChatShare.sendWebpage. Instances
 * come only from create, since the constructor is private.
 */
package com.daldenor.shidexianapp.share;

import android.content.Context;

import com.daldenor.shidexianapp.utils.CallbackListener;

final class ShareCallbackImpl implements CallbackListener {

    private final WeChatShare wxShare;
    private final Context context;
    private final String url;
    private final String title;
    private final String description;
    private final Object[] args;

    private ShareCallbackImpl(WeChatShare wxShare, Context context, String url, String title, String description, Object[] args) {
        this.wxShare = wxShare;
        this.context = context;
        this.url = url;
        this.title = title;
        this.description = description;
        this.args = args;
    }

    public static CallbackListener create(WeChatShare wxShare, Context context, String url, String title, String description, Object[] args) {
        return new ShareCallbackImpl(wxShare, context, url, title, description, args);
    }

    @Override
    public void callBack(Object[] obj) {

        // The obj array becomes sendWebpage's shareTypes, so obj[0] must hold the scene as an
        // Integer.
        wxShare.sendWebpage(context, url, title, description, args, obj);
    }
}
