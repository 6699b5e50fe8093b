package android.Wei;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Files on the SD card, and the home-screen shortcut. */
public class FileOper {
	/** The SD card's path, ending in "/". */
	public static String GetSDDirectory()
	{
		return Environment.getExternalStorageDirectory().getPath() + "/";
	}

	/** Copies the raw resource RawID to <SD card>Folder/FileName, unless that file is already there. */
	public static void MemoryFileToSD(Context context, String Folder, String FileName, int RawID)
	{
		File file = new File(GetSDDirectory() + Folder, FileName);
		if (file.exists())
			return;
		file.getParentFile().mkdirs();
		try
		{
			InputStream is = context.getResources().openRawResource(RawID);
			OutputStream os = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			for (int n; (n = is.read(buffer)) > 0; )
				os.write(buffer, 0, n);
			os.close();
			is.close();
		}
		catch (Exception ex)
		{
		}
	}

	public void deleteFile(File file)
	{
		file.delete();
	}

	/** A text file's content, or "" when it cannot be read. */
	public static String dealFile(String Path)
	{
		try
		{
			FileInputStream is = new FileInputStream(Path);
			byte[] buffer = new byte[is.available()];
			is.read(buffer);
			is.close();
			return new String(buffer, "UTF-8");
		}
		catch (Exception ex)
		{
			return "";
		}
	}

	/** Asks the launcher for a home-screen shortcut to ActivityClass. */
	public static void CreateShortcut(Context context, int NameRes, int IconRes, Class<?> ActivityClass)
	{
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(NameRes));
		shortcut.putExtra("duplicate", false);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(context, ActivityClass));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, IconRes));
		context.sendBroadcast(shortcut);
	}
}
