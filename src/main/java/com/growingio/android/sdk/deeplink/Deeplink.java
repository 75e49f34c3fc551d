/*
 * Turns an incoming intent whose data is a link with a growing. scheme and a link_id into a
 * reengage upload. launchCircleIfNeed validates the URI, records the activity as current if none
 * is set, unescapes ampersands, reads link_id, click_id and tm_click, and passes them to an
 * uploader built for the reengage type, which sends them in the background.
 */
package com.growingio.android.sdk.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.growingio.android.sdk.core.SdkContext;
import com.growingio.android.sdk.utils.Logger;

public class Deeplink {
    private static Deeplink deeplink;
    private static final Object lock = new Object();

    /**
     * Creates the single instance lazily under a lock, so concurrent first calls receive the same
     * object.
     */
    public static Deeplink getInstance() {
        synchronized (lock) {
            if (deeplink == null) {
                deeplink = new Deeplink();
            }
            return deeplink;
        }
    }

    private boolean isValidData(Uri data) {
        Logger.debug("GIO.deeplink", "isValidData");
        if (data != null && data.toString() != null)
            Logger.debug("GIO.deeplink", "isValidData:" + data.toString());
        else
            Logger.debug("GIO.deeplink", "isValidData:NULL");

        boolean isValid = true;
        // Rejects null, opaque or relative URIs, schemes not starting with growing., and links
        // with a missing or empty link_id; getScheme is reached only for absolute URIs, which
        // always have a scheme.
        if (data == null
                || !data.isHierarchical()
                || !data.isAbsolute()
                || !data.getScheme().startsWith("growing.")
                || TextUtils.isEmpty(data.getQueryParameter("link_id"))) {
            isValid = false;
        }
        return isValid;
    }

    public void launchCircleIfNeed(Intent intent, Activity activity) {
        Logger.debug("GIO.deeplink", "launchCircleIfNeed()");

        if (intent == null) {
            Logger.debug("GIO.deeplink","Intent == NUll");
            return;
        }

        final Uri linkData = intent.getData();
        if (isValidData(linkData)) {
            Logger.debug("GIO.deeplink","isValidData:true");

            if(SdkContext.getInstance().getCurrentActivity() == null){
                SdkContext.getInstance().setCurrentActivity(activity);
            }

            // Links may carry HTML-escaped "&amp;" separators. Without this replacement, click_id
            // and tm_click would not parse as their own parameters.
            final Uri uri = Uri.parse(linkData.toString().replace("&amp;", "&"));

            final String linkId = uri.getQueryParameter("link_id");
            // A missing click_id or tm_click becomes an empty string and is still sent as an empty
            // parameter.
            final String clickId = uri.getQueryParameter("click_id") != null ? uri.getQueryParameter("click_id") : "";
            final String tmClick = uri.getQueryParameter("tm_click") != null ? uri.getQueryParameter("tm_click") : "";
            sendReengage(linkId,clickId,tmClick);
        }
    }

    private void sendReengage(String linkId, String clickId, String tmClick) {
        DeeplinkData deeplinkData = new DeeplinkData();
        deeplinkData.linkId = linkId;
        deeplinkData.clickId = clickId;
        deeplinkData.tmClick = tmClick;

        new DeeplinkUploader.UploaderBuilder()
                .setType(DeeplinkUploader.Type.REENGAGE)
                .setData(deeplinkData)
                .build()
                .upload();
    }
}
