/*
 * Shares a web page through the WeChat SDK. share checks that package com.tencent.mm is installed,
 * then either shows a toast or opens a ShareDialog whose ShareCallbackImpl callback later calls
 * sendWebpage with the chosen scene. sendWebpage creates the API on first use, builds the url and
 * message, attaches a compressed thumbnail and sends. It then records the scene and arguments in
 * static fields that outlive the call.
 */
package com.daldenor.shidexianapp.share;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.plus.AppUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.view.ShareDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class WeChatShare implements ShareLauncher {

    /**
     * Used as both width and height, so thumbnails are always 100 by 100 pixels before
     * compression.
     */
    private static int THUMB_SIZE = 100;
    private IWXAPI api;

    @Override
    public void share(Context context, String title, String description, String url, ShareCallback callback, Object... args) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // A missing package throws NameNotFoundException, which is swallowed, so packageInfo stays
        // null and this branch runs.
        if (packageInfo == null) {
            AppUtils.showToast(context, "请先安装微信");
        } else {
            new ShareDialog(context)
                    .setCallback(ShareCallbackImpl.create(this, context, url, title, description, args))
                    .show();
        }
    }

    /**
     * args[0] must be a non-null Bitmap, args[2] must be a String when the scene is 1, and
     * shareTypes[0] must be an Integer scene.
     */
    void sendWebpage(Context context, String url, String title, String description, Object[] args, Object[] shareTypes) {
        if (api == null) {
            // Built from the application context and registered only once, on the first send.
            api = WXAPIFactory.createWXAPI(context.getApplicationContext(), ShopHelper.wxAppId, true);
            api.registerApp(ShopHelper.wxAppId);
        }
        WXWebpageObject webpage = new WXWebpageObject();
        shareScene = (int) shareTypes[0];
        // Parameters are appended with &, so url should already carry a query string; for example,
        // page?id=5 with scene 0 becomes
        // page?id=5&uid=...&version=...&source=android-h&androidnew.
        webpage.webpageUrl = url
                + "&uid=" + AppUtils.loadString(context, ShopHelper.userIdKey)
                + "&version=" + ShopHelper.appVersion
                + "&source=" + (shareScene == 0 ? "android-h" : "android-p")
                + "&androidnew";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // For scene 1 the title is replaced by args[2], while the description is kept.
        if (shareScene == 1) {
            msg.title = (String) args[2];
        }
        byte[] thumb = compressThumb((Bitmap) args[0]);
        if (thumb != null)
            msg.thumbData = thumb;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = System.currentTimeMillis() + "";
        req.message = msg;
        req.scene = shareScene;
        api.sendReq(req);

        //记录数据
        shareScene = shareScene == 0 ? 1 : 2;
        // After sending, shareScene is remapped from 0 to 1 and from any other value to 2, and
        // args is stored with its bitmap slot cleared.
        args[0] = null;
        lastArgs = args;

    }

    public static Object[] lastArgs;
    public static int shareScene;


    /**
     * Scales to the thumb size, then encodes JPEG and lowers quality by 10 per pass until the
     * bytes fit in 32768 or quality reaches 10. Returns null if encoding throws, and sendWebpage
     * then leaves thumbData unset.
     */
    public static byte[] compressThumb(Bitmap bmpIn) {
        Bitmap bmp = scaleBitmap(bmpIn, THUMB_SIZE, THUMB_SIZE);
        int quality = 100;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
            while (out.toByteArray().length > 32768) { // 如果大于32k继续压缩
                if (quality == 10) {
                    break;
                }
                out.reset();
                bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
                quality -= 10;
            }
            return out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stretches to exactly width by height, ignoring aspect ratio: a 400x200 source gets factors
     * 0.25 and 0.5 and becomes 100x100.
     */
    public static Bitmap scaleBitmap(Bitmap source, int width, int height) {
        // 原图的大小
        int bitWidth = source.getWidth();
        int bitHeigh = source.getHeight();

        Bitmap bitmapOrg = source;
        // 缩放用的矩阵
        Matrix matrix = new Matrix();
        // 计算缩放比例
        float scaleWidth = (float) width / bitWidth;
        float scaleHeight = (float) height / bitHeigh;
        // 设置缩放矩阵的x,y
        matrix.postScale(scaleWidth, scaleHeight);
        // 新建图象
        Bitmap dstbmp = Bitmap.createBitmap(bitmapOrg, 0, 0, bitWidth, bitHeigh, matrix, true);
        return dstbmp;
    }

    /**
     * Detaches the API only if sendWebpage created one.
     */
    @Override
    public void release() {
        if (api != null)
            api.detach();
    }
}
