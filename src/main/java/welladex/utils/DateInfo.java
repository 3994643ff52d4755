/*
 * Maps the hour in the default time zone to a period index, optionally logging it.
 */
package welladex.utils;

import android.content.Context;
import android.util.Log;

import java.util.Calendar;

public class DateInfo {

	private static final String TAG = "!welladex.utils";

	/** 0 day (6:00-17:59), 1 evening (18:00-21:59), 2 night. */
	public static int getCurrentPeriodOfDay(Context pContext, boolean pLog) {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// Example: hours 22 and 5 give 2, hour 18 gives 1, hour 6 gives 0.
		int period = (hour < 6 || hour >= 22) ? 2 : (hour >= 18) ? 1 : 0;
		if (pLog)
			Log.d(TAG, "period of day: " + period);
		return period;
	}
}
