/*
 * Reports connectivity of the active network as an int flag.
 */
package android.Wei;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Network helpers. */
public class NetworkOper {
	/** 0 when there is no connection, else 1. */
	public static int NetworkTest(Context context)
	{
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// No active network and a network that is present but not connected both give 0.
		return info != null && info.isConnected() ? 1 : 0;
	}
}
