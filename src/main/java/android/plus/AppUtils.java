package android.plus;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stored strings, messages, sizes, numbers and hashes that the screens share.
 */
public class AppUtils {
    private static final String PREFERENCES = "shidexian";

    /** Set when the version request fails; AjaxRequest then sends https addresses as http. */
    public static boolean debugMode = false;

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** The stored string, or "no_value" when there is none. */
    public static String loadString(Context context, String key) {
        return preferences(context).getString(key, "no_value");
    }

    public static void saveString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int parseInt(String text, int defaultValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /** Lower-case hex MD5 of the UTF-8 bytes. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void logLocationError(int locType, int diagnosticType, String message) {
        Logger.error("location " + locType + "/" + diagnosticType + ": " + message);
    }
}
