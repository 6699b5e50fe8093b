/*
 * Checks menu navigation. Each of Type's five buttons starts its screen with the expected extras.
 * The dialog from Button03 can be dismissed. Back asks before quitting, and confirming exits and
 * stores action Close, so the next MainActivity exits at once. The second test drives
 * MainActivity's options menu, which installs or launches a promoted app and opens a web page.
 */
package com.example.JiaBanFeiJiSuanQi241;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Wei.FileOper;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import java.io.File;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

public class MenuTest extends AppTestBase {
	@Test
	public void TypeOpensEachScreenAndAsksBeforeQuitting() throws Exception
	{
		Login();
		Type type = Start(Type.class);
		int[] buttons = { R.id.button1, R.id.Button01, R.id.Button02, R.id.Button04, R.id.Button05 };
		Class<?>[] screens = { OvertimeAdd.class, Statistics.class, LatestRecord.class, LatestRecord.class, LatestRecord.class };
		Intent[] intents = new Intent[buttons.length];
		for (int i = 0; i < buttons.length; i++)
		{
			Click(type, buttons[i]);
			intents[i] = shadowOf(type).getNextStartedActivity();
			assertEquals(screens[i].getName(), intents[i].getComponent().getClassName());
		}
		// The month is zero-padded, so month 3 becomes 03 after the year.
		String month = ThisYear() + (ThisMonth() < 10 ? "0" : "") + ThisMonth();
		assertEquals(month + "01", intents[3].getStringExtra("StartDate"));
		// The end bound is day 31 whatever the month's length.
		assertEquals(month + "31", intents[3].getStringExtra("EndDate"));
		assertEquals("TotalPrice", intents[4].getStringExtra("order"));

		Click(type, R.id.Button03);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.Button01).performClick();
		assertFalse(dialog.isShowing());
		type.onBackPressed();
		Dialog dialog2 = ShadowDialog.getLatestDialog();
		assertTrue(dialog2.isShowing());
		// The exit attempt surfaces as ExitException through AppTestBase's SecurityManager.
		assertThrows(ExitException.class, () -> dialog2.findViewById(R.id.Button02).performClick());
		assertEquals("Close", Preferences().getString("action", ""));
		assertThrows(ExitException.class, () -> Start(MainActivity.class));
	}

	@Test
	public void PromotionLinksInstallOrLaunchTheAppAndOpenThePage() throws Exception
	{
		MainActivity main = Start(MainActivity.class);
		main.onCreateOptionsMenu(new RoboMenu(main));
		shadowOf(main).clickMenuItem(R.id.Options1);
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer Intent points at an apk in the SD card's db folder, and that file must
		// already exist.
		assertEquals(new File(FileOper.GetSDDirectory() + "db/yesllwzdq.apk"), new File(install.getData().getPath()));
		assertTrue(new File(install.getData().getPath()).exists());

		shadowOf(main).clickMenuItem(R.id.Options2);
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://www.recommend.example/tuijian.html", page.getDataString());

		// Once the promoted package is reported installed, Options1 launches that package's
		// MainActivity instead of the installer.
		PackageInfo app = new PackageInfo();
		app.packageName = "com.brivofen.sample.YiErSanLingLiuWangZhiDaQuan";
		shadowOf(main.getPackageManager()).installPackage(app);
		shadowOf(main).clickMenuItem(R.id.Options1);
		assertEquals(app.packageName + ".MainActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
