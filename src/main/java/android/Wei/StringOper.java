/*
 * Static helpers that compare strings null-safely, parse numbers leniently to 0, and read String
 * extras from an activity's Intent, converting them to int on request.
 */
package android.Wei;

import android.app.Activity;
import android.app.ListActivity;

/** String helpers: null-safe comparison, lenient number parsing, and the screens' String extras. */
public class StringOper {
	public static boolean equals(String a, String b)
	{
		return a == null ? b == null : a.equals(b);
	}

	public static int ToInt(String s)
	{
		try
		{
			// The trim lets " 12 " parse to 12. Null input throws inside the try, so it gives 0,
			// as do "12.5" and values out of range.
			return Integer.parseInt(s.trim());
		}
		catch (Exception ex)
		{
			return 0;
		}
	}

	public static double ToDouble(String s)
	{
		try
		{
			return Double.parseDouble(s.trim());
		}
		catch (Exception ex)
		{
			return 0;
		}
	}

	public static String getActivityString(Activity activity, String Name, String DefaultValue)
	{
		String Value = activity.getIntent().getStringExtra(Name);
		return Value == null ? DefaultValue : Value;
	}

	public static int getActivityString(Activity activity, String Name, int DefaultValue)
	{
		String Value = getActivityString(activity, Name, null);
		// A missing extra gives DefaultValue, but an extra that is present and not numeric gives
		// 0.
		return Value == null ? DefaultValue : ToInt(Value);
	}

	public static int getListActivityString(ListActivity activity, String Name, int DefaultValue)
	{
		return getActivityString(activity, Name, DefaultValue);
	}
}
