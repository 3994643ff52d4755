package welladex.lwp.valleyhouse;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** Settings shared by all classes. The preference keys are the field names. */
public class App {

	public static Context context;
	public static boolean showDateInfo, showWeatherInfo, showCPUInfo;
	public static int showDateInfoFontSize, showWeatherInfoFontSize, showCPUInfoFontSize;
	public static String prfFontType;

	public static void OnStart(Context pContext) {
		context = pContext;
		PreferenceManager.setDefaultValues(pContext, R.xml.prefs, false);
	}

	public static void getCommonOptions(Context pContext) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(pContext);
		showDateInfo = prefs.getBoolean("showDateInfo", true);
		showWeatherInfo = prefs.getBoolean("showWeatherInfo", true);
		showCPUInfo = prefs.getBoolean("showCPUInfo", true);
		showDateInfoFontSize = Integer.parseInt(prefs.getString("showDateInfoFontSize", "32"));
		showWeatherInfoFontSize = Integer.parseInt(prefs.getString("showWeatherInfoFontSize", "24"));
		showCPUInfoFontSize = Integer.parseInt(prefs.getString("showCPUInfoFontSize", "24"));
		prfFontType = prefs.getString("prfFontType", "fonts/DejaVuSans.ttf");
	}
}
