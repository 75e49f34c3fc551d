/*
 * Callbacks the socket center forwards to each registered listener.
 */
package com.growingio.android.sdk.circle.socket;

public interface SocketListener {
    void onEditReady();

    void onDisconnect();

    void onError();
}
