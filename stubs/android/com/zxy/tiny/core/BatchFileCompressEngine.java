/*
 * Replacement for the Tiny image compressor's BatchFileCompressEngine (com.zxy.tiny, not served
 * here). On a thread of its own it decodes each picture, scaled down so that its longer side is
 * at most 1280 pixels, writes it as a JPEG into a new file of the temporary folder (the app's
 * cache folder on a device) and hands the new paths to the callback on the main thread. A picture
 * that can't be read or written keeps its source path in the answer, which then says
 * isSuccess false.
 */
package com.zxy.tiny.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileBatchCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BatchFileCompressEngine {
    private static final int MAX_SIDE = 1280;

    private final String[] paths;
    private Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();

    BatchFileCompressEngine(String[] paths) {
        this.paths = paths;
    }

    public BatchFileCompressEngine withOptions(Tiny.FileCompressOptions options) {
        this.options = options;
        return this;
    }

    public void batchCompress(final FileBatchCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String[] outfile = new String[paths.length];
            boolean isSuccess = true;
            for (int i = 0; i < paths.length; i++) {
                outfile[i] = compress(paths[i]);
                if (outfile[i] == null) {
                    isSuccess = false;
                    outfile[i] = paths[i];
                }
            }
            final boolean success = isSuccess;
            main.post(() -> callback.callback(success, outfile));
        }, "tiny-compress").start();
    }

    /** The path of the compressed copy, or null when the picture can't be read or written. */
    private String compress(String path) {
        if (path == null) return null;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null;

        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (decode.inSampleSize * 2) >= MAX_SIDE) {
            decode.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, decode);
        if (bitmap == null) return null;
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer > MAX_SIDE) {
            float scale = (float) MAX_SIDE / longer;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) bitmap.recycle();
            bitmap = scaled;
        }

        int quality = Math.max(0, Math.min(100, options.quality));
        byte[] bytes = encode(bitmap, quality);
        while (options.size > 0 && bytes.length > options.size * 1024 && quality > 10) {
            quality -= 10;
            bytes = encode(bitmap, quality);
        }
        bitmap.recycle();

        try {
            File out = File.createTempFile("tiny-", ".jpg");
            try (OutputStream stream = new FileOutputStream(out)) {
                stream.write(bytes);
            }
            return out.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] encode(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
