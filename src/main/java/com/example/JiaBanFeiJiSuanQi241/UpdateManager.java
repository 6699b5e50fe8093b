/*
 * Fetches update files from the site named by the "UpdateUrl" entry of the "data" preferences.
 * downloadTxt pulls versionCode.txt into SavePath. checkUpdateInfo asks the user first, then
 * downloads the apk and launches the installer on it. Both go through download, which reads the
 * site at call time, copies the file on a new thread and posts the optional completion Runnable to
 * the main looper.
 */
package com.example.JiaBanFeiJiSuanQi241;

import android.Wei.ApkOper;
import android.Wei.FileOper;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Update check: fetches versionCode.txt and the new apk from the update site into
 * <SD card>JiaBanFeiJiSuanQi241/. The site is the "UpdateUrl" entry of the "data" preferences.
 */
public class UpdateManager {
	public static int versionCode = 1; // 与AndroidManifest.xml的versionCode一致
	private Context mContext;
	private String SavePath = FileOper.GetSDDirectory() + "JiaBanFeiJiSuanQi241/";
	private String ApkName = "JiaBanFeiJiSuanQi241.apk";

	public UpdateManager(Context context)
	{
		mContext = context;
	}

	public void downloadTxt()
	{
		download("versionCode.txt", null);
	}

	public void checkUpdateInfo()
	{
		new AlertDialog.Builder(mContext).setTitle("软件版本更新")
		.setMessage("发现新版本，是否下载更新？")
		.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The install starts only after the whole apk is written, because Done is posted
				// only when the copy finishes without an exception.
				download(ApkName, new Runnable() {
					public void run() {
						ApkOper.installApk(mContext, SavePath, ApkName);
					}
				});
			}
		})
		.setNegativeButton("以后再说", null)
		.show();
	}

	// 在后台线程下载，完成后在主线程运行Done
	private void download(final String FileName, final Runnable Done)
	{
		final String Url = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).getString("UpdateUrl", "http://www.apps.example/JiaBanFeiJiSuanQi241/") + FileName;
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				try
				{
					InputStream is = new URL(Url).openStream();
					new File(SavePath).mkdirs();
					FileOutputStream os = new FileOutputStream(SavePath + FileName);
					byte[] buffer = new byte[8192];
					for (int n; (n = is.read(buffer)) > 0; )
						os.write(buffer, 0, n);
					os.close();
					is.close();
					// Any failure, such as no network, a bad URL or an unwritable folder, lands in
					// the catch, so Done never runs.
					if (Done != null)
						handler.post(Done);
				}
				catch (Exception ex)
				{
				}
			}
		}.start();
	}
}
