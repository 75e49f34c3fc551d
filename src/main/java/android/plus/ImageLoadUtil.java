/*
 * Loads images into ImageViews through two libraries: Glide for URL and drawable loads, and AQuery
 * for URL loads with a fallback drawable. One AQuery variant rescales and shifts the bitmap with a
 * matrix. clear tears down a view tree and drops Glide's memory cache.
 */
package android.plus;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageLoadUtil {

    public static void show(Activity context, String url, ImageView imgv) {
        // Glide's memory cache is skipped and only the original downloaded data is kept on disk,
        // so each call decodes again from disk or network. dontAnimate removes the fade-in.
        Glide.with(context).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(imgv);
    }

    public static void show(Activity context, String url, ImageView imgv, int err) {
        // Unlike the overload above, missing input is ignored silently instead of reaching Glide.
        if (context == null || TextUtils.isEmpty(url) || imgv == null) {
            return;
        }
        Glide.with(context).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().error(err).into(imgv);
    }

    public static void show_with_drawable(Activity context, int drawable, ImageView imgv) {
        Glide.with(context).load(drawable).into(imgv);
    }

    public static void show_with_aq(final Context context, String url, ImageView imageview, int angle) {
        AQuery aq = new AQuery(context);
        // AQuery arguments: memory cache off, file cache on, the fourth is AQuery's target width,
        // R.drawable.err is shown on failure, no preset bitmap and no animation.
        aq.id(imageview).image(url, false, true, angle, R.drawable.err, null, 0);
    }

    public static void show_with_aq(final Context context, String url, ImageView imageview) {
        AQuery aq = new AQuery(context);
        aq.id(imageview).image(url, false, true, 0, R.drawable.err, null, 0);
    }

    public static void showHalf(final Context context, String url,
                                ImageView imageview, final int position) {
        // MATRIX scale type is needed so the matrix set in the callback is used instead of the
        // view's own scaling.
        imageview.setScaleType(ImageView.ScaleType.MATRIX);
        AQuery aq = new AQuery(context);
        aq.id(imageview).image(url, false, true, 0, R.drawable.err, new BitmapAjaxCallback() {
            @Override
            protected void callback(String url, ImageView iv, Bitmap bm,
                                     AjaxStatus status) {
                // super puts the bitmap on the view first; the matrix below then scales and shifts
                // it.
                super.callback(url, iv, bm, status);
                if (bm == null) {
                    return;
                }

                // 按屏幕宽度缩放图片
                int screen_w = AppUtils.getScreenWidth((Activity) context);
                // Scales the bitmap to screen width: a 540-pixel-wide bitmap on a 1080 screen
                // gives ratio 2.0.
                float ratio = (float) screen_w / (float) bm.getWidth();
                Matrix matrix = new Matrix();
                matrix.postScale(ratio, ratio);
                // Position 2 shifts left by half the screen width and 3 shifts up by the same
                // amount, e.g. 540 on a 1080 screen. Any other position only scales.
                switch (position) {
                    case 2:
                        matrix.postTranslate(-screen_w / 2, 0); // 画面向左移动半个屏幕宽度
                        break;
                    case 3:
                        matrix.postTranslate(0, -screen_w / 2); // 画面向上移动半个屏幕宽度
                        break;
                }

                iv.setImageMatrix(matrix);
            }
        });
    }

    /**
     * 释放背景回调、移除子控件并清理Glide内存缓存
     */
    public static void clear(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        // AdapterView is skipped because it does not support removeAllViews. Children are cleared
        // depth first before their parent drops them.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clear(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
        // Runs for every view visited, not only the root. Glide requires this call on the main
        // thread.
        Glide.get(view.getContext()).clearMemory();
    }
}
