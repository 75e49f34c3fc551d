/*
 * Offers an app update when a newer version number is given, then downloads the APK and hands it
 * to the installer. The constructor stores its arguments and at once calls showUpdateDialog, which
 * returns early unless versionCode parses to a number above the installed version. Pressing the
 * download button prepares the target file and a progress dialog, then downloadApk streams the URL
 * on a background thread. That thread reports start, progress, finish or error through the shared
 * handler, which updates the dialog on the thread that created it and, on finish, installs
 * apkFile.
 */
package android.plus;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkUpdater {
	private Context context;
	private String title;
	private String versionCode;
	private String message;
	private String downloadUrl;
	private String savePath;
	private String packageName;
	private File apkFile;
	
	private boolean forceUpdate = false;
	private ProgressDialog progressDialog;

	/**
	 * 开始下载
	 */
	private final int startMessage = 100;
	/**
	 * 下载中
	 */
	private final int progressMessage = 101;
	/**
	 * 下载完成
	 */
	private final int finishMessage = 102;
	/**
	 * 下载失败
	 */
	private final int errorMessage = 103;

	/**
	 * UI更新Handler
	 */
	private Handler handler = new Handler() {

		/**
		 * 文件总长度
		 */
		private int totalSize = 0;

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
				case startMessage:
					// Kept so that later progress messages, which carry only the bytes so far, can
					// show the total beside them.
					totalSize = msg.arg1;
					progressDialog.setTitle("正在奋力下载中，请稍等");
					break;
				case progressMessage:

					// Example: arg1 of 5,242,880 bytes shows as 5.00M, and arg2 is the whole
					// percent already worked out by the download thread.
					progressDialog.setMessage("进度: " + String.format("%.2f", msg.arg1 / 1024.0f / 1024.0f) + "M/" + String.format("%.2f", totalSize / 1024.0f / 1024.0f) + "M" + "\n百分比: " + msg.arg2 + "% ");
					break;
				case finishMessage:
					progressDialog.dismiss();
					// A null or empty packageName selects the plain install call; otherwise the
					// name is passed on to installApkWithAuthority.
					if (TextUtils.isEmpty(packageName)){
						AppUtils.installApk(context, apkFile.getPath());
					} else {
						AppUtils.installApkWithAuthority(context, apkFile.getPath(), packageName);
					}
					break;
				case errorMessage:
					progressDialog.dismiss();
					// obj holds the error text set by the download thread.
					AppUtils.showToast(context, msg.obj.toString());
					break;
			}
		}
	};

	public ApkUpdater(Context context, String versionCode,String title, String message, String downloadUrl, String savePath) {
		// Delegates with no package name and a non-forced update, so the dialog offers a cancel
		// button.
		this(context, versionCode, title, message, downloadUrl, savePath, null, false);
	}

	/**
	 * @param packageName 应用包名
	 * @param forceUpdate 是否强制更新
	 */
	public ApkUpdater(Context context,String versionCode, String title, String message, String downloadUrl, String savePath ,String packageName, boolean forceUpdate) {
		this.context = context;
		this.versionCode = versionCode;
		this.title = title;
		this.message = message;
		this.downloadUrl = downloadUrl;
		this.savePath = savePath;
		this.packageName = packageName;
		this.forceUpdate = forceUpdate;
		// The dialog is shown during construction, so the context must be able to host a dialog
		// when the object is created.
		showUpdateDialog();
	}

	/**
	 * 显示是否更新提示框
	 */
	public void showUpdateDialog() {
		// Example: versionCode "12" with installed version 11 goes on to the dialog; "11" or
		// lower, null or empty returns without showing anything.
		if (versionCode == null ||versionCode.equals("") || Integer.valueOf(versionCode) <= AppUtils.getVersionCode(context))
			return;

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);

		builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				progressDialog = new ProgressDialog(context);
				progressDialog.setIcon(android.R.drawable.stat_sys_download);
				progressDialog.setIndeterminate(false);
				progressDialog.setTitle(title);
				progressDialog.setCancelable(true);
				// Without mounted external storage, savePath is replaced by the app's internal
				// files directory; with it, the given directory is created first.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					FileUtil.createDir(savePath);
				} else {
					savePath = context.getFilesDir().getAbsolutePath();
				}
				progressDialog.setMessage("正在下载中，请稍等。");

				// The file is named after the version, such as savePath/12.apk, and any earlier
				// copy is deleted before writing.
				apkFile = new File(savePath, versionCode + ".apk");
				if (apkFile.exists()) {
					apkFile.delete();
				}
				progressDialog.show();
				downloadApk();
			}
		});

		// Back and outside taps can't cancel through the builder; the cancel button is added only
		// when the update is optional.
		builder.setCancelable(false);
		if (!forceUpdate) {
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();

				}
			});
		}

		AlertDialog alertDialog = builder.show();
		if (forceUpdate){
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
					// Returning true for the back key consumes it, so a forced dialog can't be
					// closed that way, while other keys pass through.
					return i == KeyEvent.KEYCODE_BACK;
				}
			});
		}
	}

	/**
	 * 下载文件
	 */
	public void downloadApk() {
		new Thread() {

			@Override
			public void run() {
				super.run();

				FileOutputStream fos = null;
				InputStream is = null;
				try {
					URL url = new URL(downloadUrl);
					HttpURLConnection con = (HttpURLConnection) url.openConnection();
					con.connect();

					// The total size is sent before any data so the handler has it for every
					// progress message.
					int totalSize = con.getContentLength();
					Message startMsg = Message.obtain();
					startMsg.what = startMessage;
					startMsg.arg1 = totalSize;
					handler.sendMessage(startMsg);

					is = con.getInputStream();

					fos = new FileOutputStream(apkFile);

					byte[] buf = new byte[1024 * 4];
					int downloadSize = 0;
					int ch = -1;
					int persent = -1;
					while ((ch = is.read(buf)) != -1) {
						downloadSize += ch;
						fos.write(buf, 0, ch);
						// Example: 1,048,576 of 4,194,304 bytes gives 25; a message is sent only
						// when this whole percent changes, keeping the handler from getting one
						// per 4 KB read.
						int per = (int) ((float) downloadSize / totalSize * 100);
						if (persent != per) {
							Message msg = new Message();
							msg.what = progressMessage;
							msg.arg1 = downloadSize;
							msg.arg2 = per;
							handler.sendMessage(msg);
							persent = per;
						}
					}

					handler.sendEmptyMessage(finishMessage);
				} catch (Exception e) {
					Message errorMsg = Message.obtain();
					errorMsg.what = errorMessage;
					// Some exceptions carry no message, so their string form is used to give the
					// toast text.
					errorMsg.obj = e.getMessage() != null ? e.getMessage() : e.toString();
					handler.sendMessage(errorMsg);
				} finally {
					// Each stream is closed in its own try, so a failure closing one still lets
					// the other close.
					if (fos != null)
						try {
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					if (is != null)
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
				}
			}

		}.start();
	}
}
