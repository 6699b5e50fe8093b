/*
 * Holds the fixed welcome text and shows toasts anchored to the top centre of the screen.
 */
package android.Wei;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/** Messages shown to the user. */
public class MessageOper {
	public static String WelcomeSpeech()
	{
		return "\n\n您好，欢迎使用！\n\n";
	}

	public static void LocatableMessage(Context context, String MessageContent, int X, int Y, int Duration)
	{
		Toast toast = Toast.makeText(context, MessageContent, Duration);
		// TOP | CENTER pins the toast to the top edge, centred across, and X and Y shift it from
		// that point.
		toast.setGravity(Gravity.TOP | Gravity.CENTER, X, Y);
		toast.show();
	}
}
