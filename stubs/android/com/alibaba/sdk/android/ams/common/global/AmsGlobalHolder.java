/*
 * Stand-in for the Alibaba (Aliyun) push SDK's AmsGlobalHolder (the SDK can't be had here): the
 * SDK's global state, of which the app reads the package name of the app it runs in. The SDK
 * records it when it starts; nothing starts it here, so it is read from the running application.
 */
package com.alibaba.sdk.android.ams.common.global;

import android.content.Context;

public class AmsGlobalHolder {
    private static String packageName;

    public static String getPackageName() {
        if (packageName == null) {
            try {
                Context application = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (application != null) packageName = application.getPackageName();
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return packageName;
    }
}
