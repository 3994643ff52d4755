/*
 * HUD text that listens to the temperature, humidity and pressure sensors and shows the latest
 * reading of each with its unit, or "No weather data" until one arrives. The listener fills one
 * slot per sensor type; update joins the slots and places the text on the middle home screen, one
 * screen width further for each screen the user is away from it.
 */
package welladex.andengine.textinfo;

import android.content.Context;
import android.content.res.AssetManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TextWeatherInfo extends TextInfo implements SensorEventListener {

	/**
	 * SENSOR_TYPES, FORMATS and mValues share indices.
	 */
	static final int[] SENSOR_TYPES = { Sensor.TYPE_AMBIENT_TEMPERATURE, Sensor.TYPE_RELATIVE_HUMIDITY,
			Sensor.TYPE_PRESSURE };
	static final String[] FORMATS = { "%.1f °C", "%.0f %%", "%.0f hPa" };

	String[] mValues = { "", "", "" };

	public TextWeatherInfo(HUD pHUD, int pFontSize, String pFontType,
			VertexBufferObjectManager pVertexBufferObjectManager, Engine pEngine, AssetManager pAssetManager,
			Context pContext, boolean pIsDayMode) {
		super(pHUD, pFontSize, pFontType, pEngine, pAssetManager, pIsDayMode);
		SensorManager sensorManager = (SensorManager) pContext.getSystemService(Context.SENSOR_SERVICE);
		for (int type : SENSOR_TYPES)
			sensorManager.registerListener(this, sensorManager.getDefaultSensor(type), SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	public void onSensorChanged(SensorEvent pEvent) {
		for (int i = 0; i < SENSOR_TYPES.length; i++) {
			if (SENSOR_TYPES[i] == pEvent.sensor.getType())
				mValues[i] = String.format(FORMATS[i], pEvent.values[0]) + "  ";
		}
	}

	@Override
	public void onAccuracyChanged(Sensor pSensor, int pAccuracy) {
	}

	public void update(int pFontSize, String pFontType, int pScreenWidth, int pScreenHeight,
			int pHomeScreensCount, int pCurrentScreen, boolean pIsDayMode) {
		String text = String.join("", mValues).trim();
		// Example with 5 screens 720 wide: on screen 0, x is 360 + 2 * 720 = 1800; on screen 2 it
		// is 360.
		show(pFontSize, pFontType, pIsDayMode, text.isEmpty() ? "No weather data" : text,
				pScreenWidth / 2 + (pHomeScreensCount / 2 - pCurrentScreen) * pScreenWidth, pScreenHeight * 0.8f);
	}
}
