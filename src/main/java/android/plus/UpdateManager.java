/*
 * Offers an app update. The constructor compares a version number from the server with the
 * installed one and, if the server's is higher, shows a non-cancelable dialog. Choosing download
 * saves the APK under savePath, or the app's internal files folder when external storage is not
 * mounted, while AQuery shows progress in a horizontal dialog. The finished file goes to the
 * installer only when its package name and signatures match the running app. Constructing an
 * instance is enough to start this, so it must happen where dialogs can be shown.
 */
package android.plus;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.io.File;
import java.util.Arrays;

public class UpdateManager {

    private Context context;
    private File apkFile;
    /**
     * Decimal integer text, compared with the installed version code and used as the APK file
     * name.
     */
    private String versionCode;// 服务器上的最新版本号
    private String title, message, downloadUrl, savePath;
    private AQuery aquery;

    public UpdateManager(Context context, String versionCode, String title,
                         String message, String downloadUrl, String savePath) {
        this.context = context;
        this.versionCode = versionCode;
        this.title = title;
        this.message = message;
        this.downloadUrl = downloadUrl;
        this.savePath = savePath;
        // Shows the dialog during construction, so the context must be able to host an
        // AlertDialog.
        checkUpdate();
    }

    /**
     * 检查版本并提示升级
     */
    public void checkUpdate() {
        // Null or empty means no update, and an equal or lower number shows nothing. Text that is
        // not an integer makes Integer.valueOf throw NumberFormatException out of the constructor.
        if (this.versionCode != null && !this.versionCode.equals("")) {
            if (Integer.valueOf(this.versionCode) > AppUtils.getVersionCode(context)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                builder.setTitle(title);
                builder.setMessage(message);
                builder.setCancelable(false);
                builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // 初始化下载进度对话框
                        ProgressDialog pDialog = new ProgressDialog(context);
                        pDialog.setIcon(android.R.drawable.stat_sys_download);
                        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        pDialog.setIndeterminate(false);
                        pDialog.setTitle(title);
                        pDialog.setCancelable(false);

                        // When external storage is mounted, savePath is created if needed.
                        // Otherwise it is replaced by internal storage for this and any later
                        // download from this instance.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            FileUtil.createDir(savePath);
                        } else {
                            savePath = context.getFilesDir().getAbsolutePath();
                        }

                        // Named after the server version: versionCode 57 gives 57.apk in savePath.
                        apkFile = new File(savePath, versionCode + ".apk");
                        // --------below is the download part--------------
                        aquery = new AQuery(context);
                        // progress(pDialog) lets AQuery show and update the dialog during the
                        // download.
                        aquery.progress(pDialog).download(downloadUrl, apkFile, new AjaxCallback<File>() {
                            @Override
                            public void callback(String url, File file, AjaxStatus status) {
                                onDownloadResult(url, file, status);
                            }

                            public void onDownloadResult(String url, File file, AjaxStatus status) {
                                // A null file means the download failed; nothing is installed and
                                // only a log line is written.
                                if (file != null) {
                                    Log4Trace.show("下载文件：" + String.valueOf(file.length()) + ";" + status);
                                    if (isSignedAsInstalledApp(apkFile.getPath())) {
                                        AppUtils.installApk(context, apkFile.getPath());
                                    } else {
                                        Log4Trace.show("安装包签名不一致：" + url);
                                    }
                                } else {
                                    Log4Trace.show("下载失败：" + url + ";" + status);
                                }
                            }
                        });
                    }
                });
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                builder.show();
            }
        }

    }

    /**
     * 校验安装包与当前应用的包名和签名是否一致
     */
    private boolean isSignedAsInstalledApp(String apkPath) {
        try {
            PackageManager pm = context.getPackageManager();
            // Reads the downloaded archive's signatures without installing it, and the running
            // app's own signatures for comparison.
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // An archive that cannot be parsed or has no signatures is rejected.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed == null || installed.signatures == null) {
                return false;
            }
            if (!context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            // Arrays.equals needs the same number of signatures in the same order, each one equal.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            Log4Trace.show(e);
            return false;
        }
    }
}
