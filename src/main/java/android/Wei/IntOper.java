package android.Wei;

import java.text.DecimalFormat;

/** Number helpers. */
public class IntOper {
	/** The number in Value formatted by Pattern, for example "#.0" for one decimal place. */
	public static String DoubleLengthLimit(String Value, String Pattern)
	{
		return new DecimalFormat(Pattern).format(StringOper.ToDouble(Value));
	}
}
