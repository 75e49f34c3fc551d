/*
 * Glide bitmap transformation that redraws an image with rounded corners, converting the radius
 * from dp to pixels with the system display density. transform ignores the requested output size
 * and returns a bitmap the size of the input, painted through a clamped bitmap shader inside a
 * rounded rectangle. getId includes the rounded pixel radius so results with different radii are
 * cached apart.
 */
package android.plus;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.DisplayMetrics;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornersTransformation extends BitmapTransformation {
    /**
     * radius is held per instance, so each instance uses the radius it was constructed with,
     * including in getId.
     */
    private float radius = 0f;

    public RoundedCornersTransformation(Context context, int cornerRadius) {
        super(context);
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        // With density 3.0 and a cornerRadius of 8, radius is 24 px and getId ends in 24.
        radius = dm.density * cornerRadius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool, toTransform);
    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap toTransform) {
        if (toTransform == null) {
            return null;
        }

        // The pool may return null when it holds no bitmap of this size and config, so a new
        // bitmap is created instead.
        Bitmap now = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        if (now == null) {
            now = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(now);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(0f, 0f, toTransform.getWidth(), toTransform.getHeight()), radius, radius, paint);

        return now;
    }

    @Override
    public String getId() {
        return getClass().getName() + Math.round(radius);
    }

}
