/*
 * Replacement for android-gif-drawable's GifDrawable (pl.droidsonroids.gif). The library's
 * decoder is native code built for Android devices, which can't be loaded on this host (the JVM
 * under Robolectric): its class fails to initialise. This one decodes the GIF in Java with Glide's
 * GIF decoder and plays its frames in a loop, as the library's drawable does. It takes the place
 * of the library's class of the same name in the build.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Plays the frames by scheduling itself through the drawable's callback, each frame after its GIF
 * delay but never sooner than 20 ms.
 */
public class GifDrawable extends Drawable implements Animatable {
    private final GifDecoder decoder;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    private Bitmap frame;
    private boolean running;
    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            showNextFrame();
            // Glide's decoder wraps from the last frame back to the first, so this stub loops
            // forever and ignores the GIF's loop count, which the library's drawable honours.
            if (running) scheduleSelf(this, SystemClock.uptimeMillis() + Math.max(20, decoder.getNextDelay()));
        }
    };

    public GifDrawable(Resources res, int id) throws Resources.NotFoundException, IOException {
        this(read(res.openRawResource(id)));
    }

    public GifDrawable(byte[] bytes) throws IOException {
        GifHeader header = new GifHeaderParser().setData(bytes).parseHeader();
        if (header.getStatus() != GifDecoder.STATUS_OK || header.getNumFrames() <= 0) {
            throw new IOException("not a GIF picture");
        }
        decoder = new GifDecoder(new GifDecoder.BitmapProvider() {
            @Override
            public Bitmap obtain(int width, int height, Bitmap.Config config) {
                return Bitmap.createBitmap(width, height, config);
            }

            @Override
            public void release(Bitmap bitmap) {
                bitmap.recycle();
            }
        });
        decoder.setData(header, bytes);
        showNextFrame();
        start();
    }

    private static byte[] read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    private void showNextFrame() {
        decoder.advance();
        Bitmap next = decoder.getNextFrame();
        if (next == null) return;
        if (frame != null && frame != next) frame.recycle();
        frame = next;
        invalidateSelf();
    }

    /** Plays the frames in a loop; a single frame is only shown. */
    @Override
    public void start() {
        if (running || decoder.getFrameCount() < 2) return;
        running = true;
        scheduleSelf(nextFrame, SystemClock.uptimeMillis() + Math.max(20, decoder.getNextDelay()));
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(nextFrame);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        if (visible) start();
        else stop();
        return changed;
    }

    @Override
    public void draw(Canvas canvas) {
        if (frame != null && !frame.isRecycled()) canvas.drawBitmap(frame, null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return decoder.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return decoder.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
