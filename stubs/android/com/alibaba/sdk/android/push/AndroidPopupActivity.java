/*
 * Stand-in for the Alibaba push SDK's AndroidPopupActivity (the push service can't be had here).
 * It is a plain FragmentActivity; no push notice is ever opened, so onSysNoticeOpened is never called.
 */
package com.alibaba.sdk.android.push;

import android.support.v4.app.FragmentActivity;

import java.util.Map;

public abstract class AndroidPopupActivity extends FragmentActivity {
    protected abstract void onSysNoticeOpened(String title, String content, Map<String, String> extMap);
}
