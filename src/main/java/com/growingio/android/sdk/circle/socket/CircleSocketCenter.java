/*
 * Holds one process-wide wrapper around a socket class supplied at init time, and reaches that
 * class's constructor and methods only through reflection. init builds the wrapper once: it
 * resolves the constructor and six methods and wraps three callbacks. openSocket then creates and
 * starts one socket instance, or restarts the existing one. Screen updates and client info are
 * sent only while isReady reports the socket open and in edit mode. The socket calls back through
 * the stored Runnables, which pass each event to every SocketListener registered by target key,
 * and stopSocket drops the instance and the listeners so the next openSocket builds a fresh
 * socket.
 */
package com.growingio.android.sdk.circle.socket;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.growingio.android.sdk.circle.CircleManager;
import com.growingio.android.sdk.circle.ScreenCapture;
import com.growingio.android.sdk.core.AppInfo;
import com.growingio.android.sdk.core.SdkContext;
import com.growingio.android.sdk.utils.Logger;
import com.growingio.android.sdk.utils.ViewUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class  CircleSocketCenter {
    private static final String TAG = "GIO.CircleSocketCenter";
    /**
     * volatile so the double-checked lock in init publishes a fully constructed instance to other
     * threads.
     */
    private static volatile CircleSocketCenter instance;
    private Constructor socketConstructor;
    private Method inEditModeMethod;
    private Method isOpenMethod;
    private Method sendMessageMethod;
    private Method startMethod;
    private Method stopMethod;
    private Method setVersionInfoMethod;
    /**
     * The reflected socket object; null until openSocket constructs it, and null again after
     * stopSocket.
     */
    private Object socket;
    /**
     * Keyed by target, so adding a listener under an existing key replaces the earlier one.
     */
    private Map<String, SocketListener> listeners;
    /**
     * Created once in the constructor and handed to each socket instance, so callbacks from any
     * socket reach this center's onEditReady, onDisconnect and onError.
     */
    private Runnable editReadyCallback;
    private Runnable disconnectCallback;
    private Runnable errorCallback;

    /**
     * Only the first call has an effect; later calls, even with a different class, keep the
     * existing instance.
     */
    public static void init(Class clazz) {
        Logger.log(TAG, "init");
        if (instance == null) {
            synchronized (CircleSocketCenter.class) {
                if (instance == null) {
                    instance = new CircleSocketCenter(clazz);
                }
            }
        }
    }

    /**
     * Returns null until init has run.
     */
    public static CircleSocketCenter getInstance() {
        return instance;
    }

    public static boolean isInitialized() {
        Logger.log(TAG, "isIinitialized");
        return instance != null;
    }

    public void addListener(String target, SocketListener cl) {
        Logger.log(TAG, "addCircleSocketListener");
        listeners.put(target, cl);
    }

    /**
     * Returns true once a start call is issued without throwing; on failure it shows a toast
     * asking the user to rescan, notifies listeners of a disconnect and returns false. The ids,
     * URL and listener are used only when no socket exists yet.
     */
    public boolean openSocket(String socketId, String socketURL, final String target, final SocketListener cl) {
        if (socket == null) {
            Logger.log(TAG, "openSocket:" + socketURL);

            try {
                final SdkContext instance = SdkContext.getInstance();

                // Registering before construction means this listener also receives the
                // onDisconnect sent from the catch block if construction or start fails.
                addListener(target, cl);
                // socketURL serves as a format pattern taking the project id, then the socket id,
                // for this log line only; the raw pattern and both values go separately to the
                // constructor.
                Logger.debug(TAG, "openSocket:" + String.format(Locale.US, socketURL, instance.getProjectId(), socketId));

                // Argument order must match the seven-parameter constructor resolved in the
                // private constructor: URL, package name, project id, socket id, then the
                // edit-ready, disconnect and error callbacks.
                socket = socketConstructor.newInstance(socketURL, instance.getPackageName(), instance.getProjectId(), socketId,
                        editReadyCallback, disconnectCallback, errorCallback);
                setVersionInfoMethod.invoke(socket, "2.3.0_add7e79", AppInfo.appVersion);
                startMethod.invoke(socket);

                return true;

            } catch (Exception e) {
                Logger.log(TAG, "Socket打开失败：" + e.toString());
                Toast.makeText(SdkContext.getInstance().getApplicationContext(), "Socket 打开连接失败，请刷新二维码页面重新扫码", Toast.LENGTH_SHORT).show();
                onDisconnect();
            }
        } else {
            Logger.log(TAG, "openSocket:invoke:" + socketURL);
            try {
                // An existing socket is restarted in place, and the URL, ids and listener passed
                // to this call are ignored.
                startMethod.invoke(socket);
                return true;

            } catch (Exception e) {
                Logger.log(TAG, "Socket打开失败：" + e.toString());
                Toast.makeText(SdkContext.getInstance().getApplicationContext(), "Socket 打开连接失败，请刷新二维码页面重新扫码", Toast.LENGTH_SHORT).show();
                onDisconnect();
            }
        }

        return false;
    }

    /**
     * Sends only when isReady is true, and reflection failures are swallowed, so false means
     * either the socket was not ready or the invoke threw.
     */
    public boolean sendMessage(String data) {
        Logger.log(TAG, "sendMessageIn:" + data);
        boolean success = false;

        if (isReady()) {
            try {
                Logger.debug(TAG, "sendMessage:" + data);
                sendMessageMethod.invoke(socket, data);
                success = true;
            } catch (IllegalAccessException | InvocationTargetException e) {
            }
        }

        return success;
    }

    /**
     * Captures the root view as a screenshot, embeds it as a base64 JPEG data URI in a
     * screen_update message and sends it through sendMessage; any exception while building the
     * message yields false.
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    public boolean sendScreenUpdate() {
        Logger.log(TAG, "sendScreenUpdate:");
        boolean success = false;


        final byte[] screenshot = ScreenCapture.captureScreenshot(ViewUtils.getRootView(), null);

        JSONObject jsonMessage  = new JSONObject();
        try {
            jsonMessage .put("msgId", "screen_update");
            jsonMessage .put("screenshotWidth",ScreenCapture.getScreenshotWidth());
            jsonMessage .put("screenshotWidth",ScreenCapture.getScreenshotWidth());
            jsonMessage .put("screenshotHeight",ScreenCapture.getScreenshotHeight());
            // NO_WRAP keeps the base64 text on one line, so the data URI carries no embedded
            // newlines.
            jsonMessage .put("screenshot", "data:image/jpeg;base64," + Base64.encodeToString(screenshot, Base64.NO_WRAP));

            Logger.debug(TAG, "向Debugger发送 screen_update：");
            success = sendMessage(jsonMessage.toString());

        } catch (Exception e) {
            Logger.debug(TAG, "屏幕更新失败");
        }

        return success;
    }

    /**
     * Sends a client_info message describing the SDK, user, device and current page, but only when
     * the socket is ready and the circle manager exists and is running; returns whether the send
     * succeeded.
     */
    public boolean sendClientInfo() {
        Logger.debug(TAG, "DebuggerInit");
        boolean success = false;
        final AppInfo appInfo = AppInfo.getInstance();
        final SdkContext sdk = SdkContext.getInstance();
        final CircleManager circe = CircleManager.getInstance();
        JSONObject jsonMessage  = new JSONObject();
        if (isReady() && circe != null && circe.isRunning()) {
            try {
                jsonMessage.put("msgId", "client_info");
                jsonMessage.put("sdkVersion", "2.3.0_add7e79");
                jsonMessage.put("u", sdk.getDeviceInfo().getDeviceId());
                jsonMessage.put("cs1", appInfo.getCs1());
                // Location is best effort: if there is no current activity or telephony service,
                // only the locate field is skipped and the rest of the message is still sent.
                try {
                    JSONObject jsonLocate = new JSONObject();
                    TelephonyManager telephonyManager = (TelephonyManager) SdkContext.getInstance().getCurrentActivity().getSystemService(Context.TELEPHONY_SERVICE);
                    String simOperator = telephonyManager.getSimOperator();
                    // The SIM operator string begins with the three-digit mobile country code, so
                    // inserting a dash after it turns 46000 into 460-00.
                    if (!TextUtils.isEmpty(simOperator) && simOperator.length() > 3) {
                        jsonLocate.put("countryCode", new StringBuffer(simOperator).insert(3, '-').toString());
                    }

                    jsonMessage.put("locate", jsonLocate);
                } catch (Exception e) {
                    Logger.log(TAG, "位置信息错误");
                }

                // Device
                JSONObject jsonDevice = new JSONObject();
                jsonDevice.put("appVersion", AppInfo.appVersion);
                jsonDevice.put("appChannel", appInfo.getChannel());

                JSONObject jsonScreenSize = new JSONObject();
                jsonScreenSize.put("w", ScreenCapture.getScreenshotWidth());
                jsonScreenSize.put("h", ScreenCapture.getScreenshotHeight());
                jsonDevice.put("screenSize", jsonScreenSize);

                jsonDevice.put("os", "Android");
                jsonDevice.put("osVersion", Build.VERSION.SDK_INT);
                jsonDevice.put("deviceBrand", Build.BRAND);
                jsonDevice.put("deviceType", Build.TYPE);
                jsonDevice.put("deviceModel", Build.MODEL);
                jsonMessage.put("device", jsonDevice);

                // Page
                jsonMessage.put("page", sdk.getPageName());
                // JSONObject.put with a null value removes the key, so referralPage never appears
                // in the sent JSON.
                jsonMessage.put("referralPage", null);
                jsonMessage.put("ppl", sdk.getPpl());

                // pvar is added only while a current activity exists.
                if(sdk.getCurrentActivity() != null){
                    jsonMessage.put("pvar", sdk.getPvar());
                }

                jsonMessage.put("evar", sdk.getEvar());

                Logger.debug(TAG, "向Debugger发送 client_info：");
                success = sendMessage(jsonMessage.toString());

            } catch (Exception e) {
                e.printStackTrace();
                Logger.debug(TAG, "DebuggerInit 失败:" + e.getMessage());
            }
        }

        return success;
    }

    /**
     * Static so callers can check readiness without first fetching the instance; the checks run in
     * order (init done, socket constructed, connection open, edit mode on), and each failure
     * short-circuits the rest.
     */
    public static boolean isReady() {
        return (getInstance() != null && getInstance().socket != null
                && getInstance().isOpen()
                && getInstance().isInEditMode());
    }

    public boolean isOpen() {
        if (socket == null)
            return false;

        boolean isOpen = false;
        try {
            // A reflection failure or a null result is reported as closed.
            isOpen = ((Boolean) isOpenMethod.invoke(socket)).booleanValue();
        } catch (Exception e) {

        }

        return isOpen;
    }

    public boolean isInEditMode() {
        boolean isInEditMode = false;
        try {
            // Any exception from the reflective call, including one caused by a null socket,
            // yields false.
            isInEditMode = ((Boolean) inEditModeMethod.invoke(socket)).booleanValue();
        } catch (Exception e) {

        }

        return isInEditMode;
    }

    /**
     * Drops the socket and all listeners so the next openSocket constructs a new one; if stop
     * throws, the exception is swallowed and both are kept.
     */
    public void stopSocket() {
        Logger.debug(TAG, "stop");
        try {
            if (socket != null) {
                stopMethod.invoke(socket);
                socket = null;
                listeners.clear();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Resolves the constructor and methods by exact name and parameter types; if any lookup fails,
     * the error is logged and the fields not yet assigned, including listeners, stay null.
     */
    private CircleSocketCenter(Class clazz) {
        Logger.debug(TAG, "Socket Init");

        // The socket implementation comes from a plugin class and is driven by reflection
        try {
            socketConstructor = clazz.getDeclaredConstructor(String.class, String.class, String.class, String.class, Runnable.class, Runnable.class, Runnable.class);
            // setAccessible lets a non-public constructor be invoked.
            socketConstructor.setAccessible(true);
            inEditModeMethod = clazz.getDeclaredMethod("isInEditMode");
            isOpenMethod = clazz.getDeclaredMethod("isOpen");
            sendMessageMethod = clazz.getDeclaredMethod("sendMessage", String.class);
            startMethod = clazz.getDeclaredMethod("start");
            stopMethod = clazz.getDeclaredMethod("stop");
            setVersionInfoMethod = clazz.getDeclaredMethod("setVersionInfo", String.class, String.class);

            editReadyCallback = new Runnable() {
                @Override
                public void run() {
                    onEditReady();
                }
            };
            disconnectCallback = new Runnable() {
                @Override
                public void run() {
                    onDisconnect();
                }
            };
            errorCallback = new Runnable() {
                @Override
                public void run() {
                    onError();
                }
            };
            listeners = new HashMap<>();
        } catch (Exception e) {
            Logger.log(TAG, "plugin 类加载错误");
        }

    }

    /**
     * Pushes a fresh screenshot to the remote side before telling listeners that edit mode is
     * ready.
     */
    private void onEditReady() {
        sendScreenUpdate();
        Logger.debug(TAG, "onSocketEditReadyCallBack");
        for (String target : listeners.keySet()) {
            listeners.get(target).onEditReady();
        }
    }

    /**
     * Returns early when listeners was never created, because openSocket calls this from its
     * failure paths.
     */
    public void onDisconnect() {
        Logger.debug(TAG, "onSocketDisconnectCallback");
        if (listeners == null) {
            return;
        }
        for (String target : listeners.keySet()) {
            listeners.get(target).onDisconnect();
        }
    }

    /**
     * Notifies every registered listener of a socket error.
     */
    public void onError() {
        Logger.debug(TAG, "onSocketErrorCallback");
        for (String target : listeners.keySet()) {
            listeners.get(target).onError();
        }
    }
}
