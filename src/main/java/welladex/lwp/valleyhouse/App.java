/*
 * Static settings holder: OnStart stores the context and writes the defaults from R.xml.prefs, and
 * getCommonOptions copies the stored preferences into the public static fields.
 */
package welladex.lwp.valleyhouse;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** Settings shared by all classes, under keys named as the fields. */
public class App {

	public static Context context;
	public static boolean showDateInfo, showWeatherInfo, showCPUInfo;
	public static int showDateInfoFontSize, showWeatherInfoFontSize, showCPUInfoFontSize;
	public static String prfFontType;

	public static void OnStart(Context pContext) {
		context = pContext;
		// false writes the defaults only if they were never applied, keeping values the user set.
		PreferenceManager.setDefaultValues(pContext, R.xml.prefs, false);
	}

	public static void getCommonOptions(Context pContext) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(pContext);
		showDateInfo = prefs.getBoolean("showDateInfo", false);
		showWeatherInfo = prefs.getBoolean("showWeatherInfo", false);
		showCPUInfo = prefs.getBoolean("showCPUInfo", false);
		// Font sizes are stored as strings and parsed; a missing key gives null and parseInt
		// throws, so the defaults must already be written.
		showDateInfoFontSize = Integer.parseInt(prefs.getString("showDateInfoFontSize", null));
		showWeatherInfoFontSize = Integer.parseInt(prefs.getString("showWeatherInfoFontSize", null));
		showCPUInfoFontSize = Integer.parseInt(prefs.getString("showCPUInfoFontSize", null));
		prfFontType = prefs.getString("prfFontType", null);
	}
}
