/*
 * Renders text as a black-and-white QR code bitmap whose size is given in dp; the dp values are
 * converted to pixels with the screen density before encoding.
 */
package com.daldenor.shidexianapp.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeUtils {
    /**
     * 生成二维码
     */
    public static Bitmap createQrCode(Context context, int widthInDp, int heightInDp, String content) {
        // The matrix is requested at the pixel size, so each matrix cell maps to exactly one
        // bitmap pixel.
        int widthInPx = dpToPx(context, widthInDp);
        int heightInPx = dpToPx(context, heightInDp);
        QRCodeWriter writer;
        Bitmap bitmap = null;
        try {
            writer = new QRCodeWriter();
            // Null or empty content returns null without encoding, so callers must handle a null
            // bitmap.
            if (content == null || "".equals(content) || content.length() < 1) {
                return null;
            }
            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // A margin of 0 drops the quiet zone, so the code runs to the bitmap's edges.
            hst.put(EncodeHintType.MARGIN, 0);
            QRCodeWriter writer2 = new QRCodeWriter();
            BitMatrix matrix = writer2.encode(content, BarcodeFormat.QR_CODE, widthInPx, heightInPx, hst);
            // Row-major layout: the pixel at x = j, y = i lives at i * width + j. With width 300,
            // the pixel at (5, 2) is index 605.
            int[] pixels = new int[widthInPx * heightInPx];
            for (int i = 0; i < heightInPx; i++) {
                for (int j = 0; j < widthInPx; j++) {
                    if (matrix.get(j, i)) {
                        pixels[i * widthInPx + j] = 0xff000000;
                    } else {
                        pixels[i * widthInPx + j] = 0xffffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(widthInPx, heightInPx, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthInPx, 0, 0, widthInPx, heightInPx);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static int dpToPx(Context context, float value) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 33 dp at density
        // 1.5 gives 49.5 + 0.5 = 50.
        return (int) (value * density + 0.5f);
    }
}
