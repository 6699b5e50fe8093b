package com.example.JiaBanFeiJiSuanQi241;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as its host does: the clock set to the real time, the launcher's activity built from
 * the launcher Intent; prints what the first screen shows. Run: mvn -q -B test -Dtest=StartApp
 * (-DUpdateUrl=http://127.0.0.1:8000/ points the update check at a local site).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception
	{
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		if (System.getProperty("UpdateUrl") != null)
			RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("UpdateUrl", System.getProperty("UpdateUrl")).commit();
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.example.JiaBanFeiJiSuanQi241");
		Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		System.out.println("screen: " + activity.getClass().getSimpleName());
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast().trim());
		Print(activity.getWindow().getDecorView());
		if (System.getProperty("UpdateUrl") != null)
		{
			Thread.sleep(2000); // versionCode.txt is fetched in the background; the next start reads it
			Robolectric.buildActivity(activity.getClass(), intent).setup();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			System.out.println("second start, update offered: " + (dialog != null && dialog.isShowing()));
		}
	}

	private void Print(View view)
	{
		if (view instanceof TextView && view.isShown())
		{
			TextView tv = (TextView) view;
			System.out.println(view.getClass().getSimpleName() + ": " + (tv.getText().length() > 0 ? tv.getText() : "(" + tv.getHint() + ")"));
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				Print(((ViewGroup) view).getChildAt(i));
	}
}
