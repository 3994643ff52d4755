package welladex.lwp.valleyhouse;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.preference.CheckBoxPreference;
import android.view.MotionEvent;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import welladex.andengine.particles.ParticleSmoke;
import welladex.andengine.sprites.SpriteTiledCrow;
import welladex.utils.DateInfo;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceTest {

	/** Shifts the default time zone so that the local hour is pHour. */
	static void setHour(int pHour) {
		int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+%02d:00", (pHour - utcHour + 24) % 24)));
	}

	static Host start(int pHour) {
		setHour(pHour);
		return new Host(720, 1280);
	}

	static void touch(Host pHost, int pAction, float pX, float pY) {
		pHost.engine.onTouchEvent(MotionEvent.obtain(0, 0, pAction, pX, pY, 0));
	}

	static Text hudText(Host pHost, String pPart) {
		for (int i = 0; i < pHost.service.mhud.getChildCount(); i++) {
			Text text = (Text) pHost.service.mhud.getChildByIndex(i);
			if (text.getText().toString().contains(pPart))
				return text;
		}
		return null;
	}

	@Test
	public void startBuildsTheSceneOfThePeriod() {
		LiveWallpaperService day = start(12).service;
		assertEquals(15, day.getEngine().getScene().getChildCount());
		assertTrue(day.particleSunRays.hasParent());
		assertNull(day.particleStars);
		LiveWallpaperService night = start(23).service;
		assertEquals(19, night.getEngine().getScene().getChildCount());
		for (Entity e : new Entity[] { night.particleStars, night.spriteMoon, night.spriteWindow,
				night.spriteWindowFrame, night.spriteComet })
			assertTrue(e.hasParent());
		assertNull(night.particleSunRays);
	}

	@Test
	public void periodsOfTheDayChangeAtSixEighteenAndTwentyTwo() {
		int[] hours = { 5, 6, 17, 18, 21, 22 }, periods = { 2, 0, 0, 1, 1, 2 };
		for (int i = 0; i < hours.length; i++) {
			setHour(hours[i]);
			assertEquals(periods[i], DateInfo.getCurrentPeriodOfDay(null, false));
		}
	}

	@Test
	public void aPeriodChangeWhileRunningRebuildsTheScene() {
		Host host = start(12);
		setHour(23);
		host.frames(0.1);
		assertEquals(2, host.service.currentPeriodOfDay);
		assertEquals(19, host.scene().getChildCount());
	}

	@Test
	public void aSurfaceSizeChangeRebuildsTheSceneAtTheNewSize() {
		Host host = start(12);
		host.engine.onSurfaceChanged(null, 0, 1280, 720);
		assertEquals(720, host.service.spriteBkg.getHeight(), 0.01);
		assertEquals(15, host.scene().getChildCount());
		assertEquals(640, host.camera().getCenterX(), 0.01);
		assertEquals(360, host.camera().getCenterY(), 0.01);
	}

	@Test
	public void aDragPansTheCameraBy75WithinTheBackground() {
		setHour(12);
		Host host = new Host(1280, 720);
		touch(host, MotionEvent.ACTION_DOWN, 700, 300);
		touch(host, MotionEvent.ACTION_MOVE, 670, 300);
		assertEquals(640 + 75, host.camera().getCenterX(), 0.01);
		for (int x = 640; x > 500; x -= 30)
			touch(host, MotionEvent.ACTION_MOVE, x, 300);
		Entity bkg = host.service.spriteBkg;
		assertEquals(bkg.getX() + bkg.getWidth() / 2 - 640, host.camera().getCenterX(), 0.01);
		assertEquals(360, host.camera().getCenterY(), 0.01);
	}

	@Test
	public void theSceneObjectsMove() {
		Host host = start(12);
		SpriteTiledCrow crow = host.service.spriteCrow[0];
		boolean left = false;
		for (int i = 0; i < 90 && !(left && crow.getX() > 0); i++) {
			float x = crow.getX();
			host.frames(1);
			left |= crow.getX() < x;
		}
		assertTrue(left && crow.getX() < 720);
		ParticleSmoke smoke = host.service.particleSmoke;
		Entity puff = smoke.getChildByIndex(smoke.getChildCount() - 1);
		float y = puff.getY();
		host.frames(1);
		assertTrue(puff.getY() > y);
		host.frames(4);
		assertFalse(puff.hasParent());
		assertTrue(smoke.getChildCount() <= 21);
	}

	@Test
	public void aTapPushesOnlyTheNearbySmokeAway() {
		Host host = start(12);
		host.frames(2);
		ParticleSmoke smoke = host.service.particleSmoke;
		Entity newest = smoke.getChildByIndex(smoke.getChildCount() - 1);
		touch(host, MotionEvent.ACTION_DOWN, 10, 10);
		assertFalse(anyPuffMovesLeft(host, smoke));
		touch(host, MotionEvent.ACTION_DOWN, newest.getX() - host.camera().getCenterX() + 360 + 40, 1280 - newest.getY() - 40);
		assertTrue(anyPuffMovesLeft(host, smoke));
	}

	static boolean anyPuffMovesLeft(Host pHost, ParticleSmoke pSmoke) {
		Map<Entity, Float> xs = new HashMap<Entity, Float>();
		for (int i = 0; i < pSmoke.getChildCount(); i++)
			xs.put(pSmoke.getChildByIndex(i), pSmoke.getChildByIndex(i).getX());
		pHost.frames(0.3);
		for (Entity puff : xs.keySet()) {
			if (puff.getX() < xs.get(puff))
				return true;
		}
		return false;
	}

	@Test
	public void aDoubleTapOpensTheSettings() throws InterruptedException {
		Host host = start(12);
		touch(host, MotionEvent.ACTION_DOWN, 100, 100);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		Thread.sleep(300);
		touch(host, MotionEvent.ACTION_DOWN, 100, 100);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		Thread.sleep(100);
		touch(host, MotionEvent.ACTION_DOWN, 100, 100);
		assertEquals(Prefs.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theSettingsScreenShowsSevenOptionsAndACheckBoxTurnsItsTextOffAndOn() {
		Host host = start(12);
		Prefs prefs = Robolectric.setupActivity(Prefs.class);
		assertEquals(7, prefs.getPreferenceScreen().getPreferenceCount());
		for (String key : new String[] { "showDateInfo", "showWeatherInfo", "showDateInfoFontSize",
				"showWeatherInfoFontSize", "showCPUInfoFontSize", "prfFontType" })
			assertNotNull(prefs.findPreference(key));
		CheckBoxPreference cpu = (CheckBoxPreference) prefs.findPreference("showCPUInfo");
		cpu.setChecked(false);
		host.frames(0.04);
		assertFalse(host.service.textCPUInfo.isLoaded());
		assertNull(hudText(host, "CPU"));
		cpu.setChecked(true);
		host.frames(0.04);
		assertNotNull(hudText(host, "CPU"));
	}

	@Test
	public void aLargerFontSizeReloadsTheText() {
		Host host = start(12);
		host.frames(0.1);
		assertEquals(24, hudText(host, "CPU").getFont().getSize(), 0);
		((android.preference.ListPreference) Robolectric.setupActivity(Prefs.class).findPreference("showCPUInfoFontSize")).setValue("48");
		host.frames(0.1);
		assertEquals(48, hudText(host, "CPU").getFont().getSize(), 0);
	}

	@Test
	public void theDateTextShowsTheClocksTime() {
		Host host = start(12);
		String before = DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date());
		host.frames(0.1);
		String after = DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date());
		assertTrue(hudText(host, before) != null || hudText(host, after) != null);
	}

	@Test
	public void theWeatherTextShowsTheSensorsOnTheMiddleHomeScreen() {
		SensorManager sensorManager = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
		Sensor[] sensors = { ShadowSensor.newInstance(Sensor.TYPE_AMBIENT_TEMPERATURE),
				ShadowSensor.newInstance(Sensor.TYPE_RELATIVE_HUMIDITY), ShadowSensor.newInstance(Sensor.TYPE_PRESSURE) };
		for (Sensor sensor : sensors)
			shadowOf(sensorManager).addSensor(sensor);
		Host host = start(12);
		host.frames(0.1);
		assertNotNull(hudText(host, "No weather data"));
		float[] values = { 21.5f, 40, 1013 };
		for (int i = 0; i < 3; i++)
			shadowOf(sensorManager).sendSensorEventToListeners(
					SensorEventBuilder.newBuilder().setSensor(sensors[i]).setValues(new float[] { values[i] }).build());
		host.engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
		host.frames(0.1);
		Text weather = hudText(host, "21.5 °C  40 %  1013 hPa");
		assertEquals(360, weather.getX(), 0.01);
		host.engine.onOffsetsChanged(0, 0, 0.25f, 0, 0, 0);
		host.frames(0.1);
		assertEquals(360 + 2 * 720, weather.getX(), 0.01);
		// A step of 0 keeps the screens.
		host.engine.onOffsetsChanged(0.5f, 0, 0, 0, 0, 0);
		host.frames(0.1);
		assertEquals(360 + 2 * 720, weather.getX(), 0.01);
	}

	@Test
	public void theCPUTextShowsItsUseAndTheFreeMemory() {
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		memoryInfo.availMem = 512L * 1048576;
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setMemoryInfo(memoryInfo);
		Host host = start(12);
		host.frames(3);
		assertTrue(hudText(host, "CPU").getText().toString().matches("CPU: \\d+%\nFree: 512 MB"));
	}
}
