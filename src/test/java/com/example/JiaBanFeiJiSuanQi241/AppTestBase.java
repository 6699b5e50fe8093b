/*
 * Base class for the Robolectric tests. Before each test it sets the shadow clock to the host's
 * time, points UpdateUrl at port 9 on this machine and installs a SecurityManager that turns
 * System.exit into an ExitException. After each test it restores the previous manager. Its helpers
 * start activities, type into and read TextViews, click and return the latest toast, and pick
 * dates. They also chain Register, Login and Add so that tests reach a screen as a user would.
 */
package com.example.JiaBanFeiJiSuanQi241;

import static org.robolectric.Shadows.shadowOf;

import android.Wei.FileOper;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.widget.TextView;

import java.security.Permission;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Runs the screens as the app joins them: the phone's clock set, System.exit caught, the update site on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * Thrown by checkExit, so that a test can use assertThrows to see that the app tried to exit
	 * while the JVM keeps running.
	 */
	static class ExitException extends SecurityException {
	}

	private SecurityManager Previous;
	/**
	 * Captured when the test instance is built; ThisYear and ThisMonth read it to form the
	 * expected dates.
	 */
	protected Calendar Today = Calendar.getInstance();

	@Before
	public void SetUp()
	{
		// Sets the shadow clock to the host's time so that the app's current date matches Today.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		// Written before any screen starts, so an update download connects to this machine instead
		// of the default site.
		Preferences().edit().putString("UpdateUrl", "http://127.0.0.1:9/").commit();
		Previous = System.getSecurityManager();
		// Both checkPermission overrides allow everything, so only checkExit differs from having
		// no manager.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}
			public void checkPermission(Permission perm, Object context) {
			}
			public void checkExit(int status) {
				throw new ExitException();
			}
		});
	}

	@After
	public void TearDown()
	{
		// The manager is JVM-wide, so it has to be put back after each test.
		System.setSecurityManager(Previous);
	}

	protected SharedPreferences Preferences()
	{
		return RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE);
	}

	protected <T extends Activity> T Start(Class<T> cls)
	{
		return Start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	protected <T extends Activity> T Start(Class<T> cls, Intent intent)
	{
		// setup drives the activity through create, start, resume and visible, so its startup
		// toasts and started Intents exist on return.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Builds the screen that Activity last started, from the Intent it built. */
	protected Activity StartNext(Activity activity) throws Exception
	{
		// Consumes the next queued Intent, so a second call returns the one after it.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return Start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	protected void Type(Activity activity, int id, String text)
	{
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected String Text(Activity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected String Click(Activity activity, int id)
	{
		activity.findViewById(id).performClick();
		String toast = ShadowToast.getTextOfLatestToast();
		// Returns the latest toast of the whole test, so a click that showed no toast yields an
		// earlier one. The trim drops the newlines some messages carry.
		return toast == null ? null : toast.trim();
	}

	/** Opens the date picker behind the label id and sets Year-Month-Day. */
	protected void PickDate(Activity activity, int id, int Year, int Month, int Day)
	{
		activity.findViewById(id).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The dialog's months count from 0, so Month 3 becomes 2.
		dialog.updateDate(Year, Month - 1, Day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Drains the main looper so work posted by the click has run before the caller reads the
		// label.
		ShadowLooper.idleMainLooper();
	}

	/** Fills in the Register screen and taps its register button; returns the toast. */
	protected String Register(String Name, String Password, String Confirm)
	{
		Register register = Start(Register.class);
		Type(register, R.id.NameET, Name);
		Type(register, R.id.PasswordET, Password);
		Type(register, R.id.ConfirmPasswordET, Confirm);
		return Click(register, R.id.button1);
	}

	/** Fills in the login screen and taps its login button; returns the toast. */
	protected String Login(MainActivity main, String Name, String Password)
	{
		Type(main, R.id.NameET, Name);
		Type(main, R.id.PasswordET, Password);
		return Click(main, R.id.button1);
	}

	/** Registers Wei/Abc1 and logs in with it, as a user does. */
	protected void Login()
	{
		Register("Wei", "Abc1", "Abc1");
		MainActivity main = Start(MainActivity.class);
		Login(main, "wei", "abc1");
		// Drops the Type Intent that the login queued, so later checks see only their own Intents.
		shadowOf(main).clearNextStartedActivities();
	}

	/** Adds a record in OvertimeAdd; Month counts from 1. */
	protected String Add(int Year, int Month, int Day, String Rate, String Hours)
	{
		OvertimeAdd add = Start(OvertimeAdd.class);
		PickDate(add, R.id.OvertimeDateTV, Year, Month, Day);
		Type(add, R.id.PerHourPriceET, Rate);
		Type(add, R.id.TotalTimeET, Hours);
		return Click(add, R.id.CountButton);
	}

	protected SQLiteDatabase Database()
	{
		// Opens the same SD-card file the app writes, with flags 0 for read-write, so tests can
		// read rows and insert fixtures.
		return SQLiteDatabase.openDatabase(FileOper.GetSDDirectory() + PublicClass.DatabaseFileDirectory + PublicClass.DatabaseFileName, null, 0);
	}

	protected int ThisYear()
	{
		return Today.get(Calendar.YEAR);
	}

	protected int ThisMonth()
	{
		// Calendar.MONTH counts from 0; adding 1 gives the 1-based month that Add and the date
		// labels use.
		return Today.get(Calendar.MONTH) + 1;
	}
}
