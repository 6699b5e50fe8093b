/*
 * Checks whether a package is installed and hands an apk file to the system installer. The
 * installer is started in a new task so that a Context that is not an activity can launch it.
 */
package android.Wei;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

/** Installed packages and the installer. */
public class ApkOper {
	public static boolean isAvilible(Context context, String PackageName)
	{
		try
		{
			// An unknown name throws NameNotFoundException, and only that exception maps to false;
			// any other exception still propagates.
			context.getPackageManager().getPackageInfo(PackageName, 0);
			return true;
		}
		catch (PackageManager.NameNotFoundException ex)
		{
			return false;
		}
	}

	/** Hands Folder + FileName to the package installer. */
	public static void installApk(Context context, String Folder, String FileName)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(Folder, FileName)), "application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
