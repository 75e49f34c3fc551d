package android.plus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stored strings, messages, sizes, numbers and hashes that the screens share.
 */
public class AppUtils {
    private static final String PREFERENCES = "shidexian";

    /** Set when the version request fails; AjaxRequest then sends https addresses as http. */
    public static boolean debugMode = false;

    /** Told when the user confirms a dialog of showConfirmDialog. */
    public interface ConfirmCallback {
        void onConfirm();
    }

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

    /** The stored number, or 0 when there is none. */
    public static long loadLong(Context context, String key) {
        return preferences(context).getLong(key, 0L);
    }

    public static void saveLong(Context context, String key, long value) {
        preferences(context).edit().putLong(key, value).apply();
    }

    /** Removes every stored value (the user id and info among them). */
    public static void clearPreferences(Context context) {
        preferences(context).edit().clear().apply();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** Asks with 取消 / 确定; the callback runs only on 确定. */
    public static void showConfirmDialog(Context context, String message, ConfirmCallback callback) {
        showConfirmDialog(context, message, "取消", "确定", callback, true);
    }

    /**
     * Asks with the given button texts; the callback runs only on the confirm button. With
     * cancelable false the back key and taps outside do not close the dialog.
     */
    public static void showConfirmDialog(Context context, String message, String cancelText, String confirmText,
                                         final ConfirmCallback callback, boolean cancelable) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setNegativeButton(cancelText, null)
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onConfirm();
                        }
                    }
                })
                .show();
    }

    /** Shows the view alone in a dialog; cancelable lets a tap outside or back close it. */
    public static Dialog showDialogView(Context context, View view, boolean cancelable) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        return dialog;
    }

    public static View inflateView(Context context, int layoutId) {
        return View.inflate(context, layoutId, null);
    }

    /** A full-width popup holding the view; a tap outside it or the back key dismisses it. */
    public static PopupWindow createPopupWindow(View view) {
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }

    /**
     * Puts the drawable at the right of the text, moved by (x, y) pixels from its place.
     */
    public static void setDrawables(Context context, TextView textView, int drawableId, int x, int y) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable != null) {
            drawable.setBounds(x, y, x + drawable.getIntrinsicWidth(), y + drawable.getIntrinsicHeight());
        }
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    /** Hides the soft keyboard shown for the view's window. */
    public static void goneKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** A short buzz (needs the VIBRATE permission). */
    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(50);
        }
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /** Opens the dialler with the number filled in; the user places the call. */
    public static void dialPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int parseInt(String text, int defaultValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static float parseFloat(String text, float defaultValue) {
        try {
            return Float.parseFloat(text.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static double parseDouble(String text, double defaultValue) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /** The number, or 0 when the text is not one. */
    public static int toInt(String text) {
        return parseInt(text, 0);
    }

    /** The number, or 0 when the text is not one. */
    public static float toFloat(String text) {
        return parseFloat(text, 0f);
    }

    private static BigDecimal money(String text) {
        return TextUtils.isEmpty(text) ? BigDecimal.ZERO : new BigDecimal(text.trim());
    }

    /** a + b counted exactly in cents, e.g. "0.1" + "0.2" gives 0.3. */
    public static double add2(String a, String b) {
        return money(a).add(money(b)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** a - b counted exactly in cents, e.g. "10" - "2.5" gives 7.5. */
    public static double subtract2(String a, String b) {
        return money(a).subtract(money(b)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** Two decimals, e.g. 12.5 gives "12.50". */
    public static String formatPrice(double price) {
        return new BigDecimal(String.valueOf(price)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Two decimals, e.g. "12.5" gives "12.50"; text that is not a number is returned as it is. */
    public static String formatPrice(String price) {
        try {
            return money(price).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return price;
        }
    }

    private static final Pattern AMOUNT = Pattern.compile("-?\\d+(\\.\\d+)?");

    /**
     * Tidies an amount that may carry "¥": spaces are dropped and more than two decimals are
     * rounded to cents, so "¥ 12.499" gives "¥12.50"; "¥12.5" and "12.50" stay as they are.
     */
    public static String normalizeMoney(String money) {
        if (money == null) {
            return "0";
        }
        String text = money.replace(" ", "");
        Matcher m = AMOUNT.matcher(text);
        if (m.find() && m.group(1) != null && m.group(1).length() > 3) {
            String cents = new BigDecimal(m.group()).setScale(2, RoundingMode.HALF_UP).toPlainString();
            text = text.substring(0, m.start()) + cents + text.substring(m.end());
        }
        return text;
    }

    /**
     * Drops the zeros that end the decimals of the first number, and the point when nothing is
     * left after it: "100.00" gives "100", "9.50" gives "9.5", "20.00元" gives "20元".
     */
    public static String stripDecimal(String text) {
        if (text == null) {
            return null;
        }
        Matcher m = AMOUNT.matcher(text);
        if (!m.find() || m.group(1) == null) {
            return text;
        }
        String number = m.group().replaceAll("0+$", "").replaceAll("\\.$", "");
        return text.substring(0, m.start()) + number + text.substring(m.end());
    }

    /** A discount rate without needless zeros, e.g. "9.50" gives "9.5" and "8.00" gives "8". */
    public static String formatDiscount(String rate) {
        try {
            BigDecimal value = money(rate).stripTrailingZeros();
            return value.scale() < 0 ? value.setScale(0).toPlainString() : value.toPlainString();
        } catch (NumberFormatException e) {
            return rate;
        }
    }

    /**
     * The text of an HTML fragment without its tags, its spaces kept (as no-break spaces outside
     * the tags, which fromHtml neither drops nor folds); null gives "".
     */
    public static String stripHtml(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        return Html.fromHtml(html.replaceAll(" (?![^<>]*>)", "&nbsp;")).toString().replace('\u00a0', ' ');
    }

    /** True for digits only, e.g. "12" but not "1.5", "" or "-1". */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("\\d+");
    }

    /** A mainland mobile number of 11 digits starting with 1; otherwise tells the user and gives false. */
    public static boolean isValidPhone(Context context, String phone) {
        if (phone != null && phone.trim().matches("1\\d{10}")) {
            return true;
        }
        showToast(context, "请输入正确的手机号码");
        return false;
    }

    /** name@host.domain; otherwise tells the user and gives false. */
    public static boolean isValidEmail(Context context, String email) {
        if (email != null && email.trim().matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
            return true;
        }
        showToast(context, "请输入正确的邮箱地址");
        return false;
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

    /** The time in milliseconds written in the pattern, e.g. "yyyy-MM-dd HH:mm:ss". */
    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** A date written "yyyy-MM-dd" (anything after it, such as a time, is ignored); null if not one. */
    public static Date parseDate(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(text);
        } catch (ParseException | RuntimeException e) {
            Logger.logError(e);
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    /** A JSON array read as the list type given, e.g. new TypeToken<ArrayList<X>>(){}.getType(). */
    public static <T> List<T> fromJsonList(String json, Type listType) {
        return new Gson().fromJson(json, listType);
    }

    public static boolean contains(Integer[] values, Integer value) {
        for (Integer v : values) {
            if (v.equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the item at position sits on the last row when count items are laid out columns
     * a row; five items in two columns form rows {0,1}, {2,3} and {4}.
     */
    public static boolean isInLastPage(int count, int columns, int position) {
        return position >= (count - 1) / columns * columns;
    }

    /** The installed versionCode, or 0 when the package is not found. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Opens the installer for the APK file at path. */
    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the installer for the APK file at path through the FileProvider of packageName
     * (authority packageName + ".fileprovider").
     */
    public static void installApkWithAuthority(Context context, String path, String packageName) {
        Uri uri = FileProvider.getUriForFile(context, packageName + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public static void logLocationError(int locType, int diagnosticType, String message) {
        Logger.error("location " + locType + "/" + diagnosticType + ": " + message);
    }
}
