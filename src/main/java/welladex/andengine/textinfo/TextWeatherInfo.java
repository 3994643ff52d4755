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

/**
 * The weather that the device measures, each value shown once a reading came. It sits on the
 * middle home screen.
 */
public class TextWeatherInfo extends TextInfo implements SensorEventListener {

	static final int[] SENSOR_TYPES = { Sensor.TYPE_AMBIENT_TEMPERATURE, Sensor.TYPE_RELATIVE_HUMIDITY,
			Sensor.TYPE_PRESSURE };
	static final String[] FORMATS = { "%.1f °C", "%.0f %%", "%.0f hPa" };

	float[] mValues = { Float.NaN, Float.NaN, Float.NaN };

	public TextWeatherInfo(HUD pHUD, int pFontSize, String pFontType,
			VertexBufferObjectManager pVertexBufferObjectManager, Engine pEngine, AssetManager pAssetManager,
			Context pContext, boolean pIsDayMode) {
		super(pHUD, pFontSize, pFontType, pVertexBufferObjectManager, pEngine, pAssetManager, pIsDayMode);
		SensorManager sensorManager = (SensorManager) pContext.getSystemService(Context.SENSOR_SERVICE);
		for (int type : SENSOR_TYPES) {
			Sensor sensor = sensorManager.getDefaultSensor(type);
			if (sensor != null)
				sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent pEvent) {
		for (int i = 0; i < SENSOR_TYPES.length; i++) {
			if (SENSOR_TYPES[i] == pEvent.sensor.getType())
				mValues[i] = pEvent.values[0];
		}
	}

	@Override
	public void onAccuracyChanged(Sensor pSensor, int pAccuracy) {
	}

	public void update(int pFontSize, String pFontType, int pScreenWidth, int pScreenHeight,
			int pHomeScreensCount, int pCurrentScreen, boolean pIsDayMode) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < mValues.length; i++) {
			if (!Float.isNaN(mValues[i]))
				text.append(text.length() > 0 ? "  " : "").append(String.format(FORMATS[i], mValues[i]));
		}
		show(pFontSize, pFontType, pIsDayMode, text.length() > 0 ? text : "No weather data",
				pScreenWidth / 2 + (pHomeScreensCount / 2 - pCurrentScreen) * pScreenWidth, pScreenHeight * 0.8f);
	}
}
