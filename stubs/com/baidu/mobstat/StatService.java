// Stand-in for Baidu's usage statistics service, which is not rebuilt here: it records nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
	public static void onResume(Context context)
	{
	}

	public static void onPause(Context context)
	{
	}
}
