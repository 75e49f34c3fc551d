/*
 * Plain holder for the three link parameters passed to the uploader.
 */
package com.growingio.android.sdk.deeplink;

class DeeplinkData {
    public String linkId;
    public String clickId;
    public String tmClick;
}
