// Stand-in for the Baidu ad banner, which is not rebuilt here: an empty View that the layouts can hold.
package com.baidu.mobads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
