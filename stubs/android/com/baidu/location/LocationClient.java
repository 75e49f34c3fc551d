/*
 * Stand-in for the Baidu location SDK's LocationClient (a device: no GPS here). start() reports,
 * on the main thread, the position that the setting "shop.location" gives as
 * "longitude,latitude,address"; without it there is no fix (longitude Double.MIN_VALUE) and a
 * diagnostic message is sent instead.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        handler.post(this::report);
    }

    public void stop() {
        started = false;
    }

    private void report() {
        if (!started) return;
        String setting = System.getProperty("shop.location", "");
        String[] parts = setting.split(",", 3);
        BDLocation location;
        if (parts.length == 3) {
            location = new BDLocation(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]), parts[2]);
        } else {
            location = new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE, null);
        }
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            if (parts.length != 3) listener.onLocDiagnosticMessage(62, 1, "no location setting");
            listener.onReceiveLocation(location);
        }
    }
}
