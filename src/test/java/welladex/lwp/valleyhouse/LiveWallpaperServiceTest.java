/*
 * Robolectric tests that drive the wallpaper service through StartExample on a 720 by 1280 surface
 * and check the scene for each period of day, camera panning, moving sprites and smoke, taps, the
 * settings screen and the HUD texts. The hour is set by changing the JVM's default time zone, and
 * frames advance by idling the main looper for a given time, so each test's numbers follow from
 * that simulated time.
 */
package welladex.lwp.valleyhouse;

import static org.junit.Assert.*;
import static android.view.MotionEvent.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import welladex.andengine.particles.ParticleSmoke;
import welladex.andengine.sprites.SpriteTiledCrow;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceTest {

	/**
	 * Picks a whole-hour GMT offset that makes the local hour pHour now. Example: at 15 UTC, pHour
	 * 12 gives (12 - 15 + 24) % 24 = 21, so GMT+21:00, where it is 12; minutes stay as in UTC.
	 */
	static void setHour(int pHour) {
		int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+%02d:00", (pHour - utcHour + 24) % 24)));
	}

	static StartExample start(int pHour) {
		setHour(pHour);
		// Portrait surface, 720 wide and 1280 high.
		return new StartExample().start(720, 1280);
	}

	static void touch(StartExample pHost, int pAction, float pX, float pY) {
		// A MotionEvent at (pX, pY) in surface pixels, with down time and event time 0.
		pHost.engine.onTouchEvent(obtain(0, 0, pAction, pX, pY, 0));
	}

	static Text hudText(StartExample pHost, String pPart) {
		// First HUD text containing pPart, or null; every HUD child is cast to Text.
		for (int i = 0; i < pHost.service.mhud.getChildCount(); i++) {
			Text text = (Text) pHost.service.mhud.getChildByIndex(i);
			if (text.getText().toString().contains(pPart))
				return text;
		}
		return null;
	}

	@Test
	public void theStartBuildsTheSceneOfThePeriodAndAChangeOfPeriodRebuildsIt() {
		StartExample host = start(23);
		LiveWallpaperService service = host.service;
		// 19 scene children at night against 15 by day.
		assertEquals(19, host.scene().getChildCount());
		for (Entity e : new Entity[] { service.particleStars, service.spriteMoon, service.spriteWindow,
				service.spriteWindowFrame, service.spriteComet })
			assertTrue(e.hasParent());
		assertNull(service.particleSunRays);
		setHour(12);
		// One frame after the hour changes, the scene is rebuilt for the new period.
		host.frames(0.1);
		assertEquals(15, host.scene().getChildCount());
		assertTrue(service.particleSunRays.hasParent());
		assertNull(service.particleStars);
	}

	@Test
	public void aSurfaceSizeChangeRebuildsTheSceneAndADragPansTheCameraBy75WithinTheBackground() {
		StartExample host = start(12);
		// The surface turns to 1280 by 720.
		host.engine.onSurfaceChanged(null, 0, 1280, 720);
		assertEquals(720, host.service.spriteBkg.getHeight(), 0.01);
		assertEquals(15, host.scene().getChildCount());
		assertEquals(640, host.camera().getCenterX(), 0.01);
		assertEquals(360, host.camera().getCenterY(), 0.01);
		touch(host, ACTION_DOWN, 700, 300);
		touch(host, ACTION_MOVE, 670, 300);
		// A 30 pixel drag to the left moves the camera 75 to the right.
		assertEquals(640 + 75, host.camera().getCenterX(), 0.01);
		// Further drags push past the edge, where the camera stops with its right side on the
		// background's right edge.
		for (int x = 640; x > 500; x -= 30)
			touch(host, ACTION_MOVE, x, 300);
		Entity bkg = host.service.spriteBkg;
		assertEquals(bkg.getX() + bkg.getWidth() / 2 - 640, host.camera().getCenterX(), 0.01);
	}

	@Test
	public void theSceneObjectsMove() {
		StartExample host = start(12);
		SpriteTiledCrow crow = host.service.spriteCrow[0];
		boolean left = false;
		// Up to 90 one-second frames, until the crow has wrapped (its x fell) and come back past
		// 0; a step of at most 100 then leaves it below 720.
		for (int i = 0; i < 90 && !(left && crow.getX() > 0); i++) {
			float x = crow.getX();
			host.frames(1);
			left |= crow.getX() < x;
		}
		assertTrue(left && crow.getX() < 720);
		ParticleSmoke smoke = host.service.particleSmoke;
		// The last child is the newest puff.
		Entity puff = smoke.getChildByIndex(smoke.getChildCount() - 1);
		float y = puff.getY();
		host.frames(1);
		assertTrue(puff.getY() > y);
		// Its age is now past LIFE of 4, so it was detached.
		host.frames(4);
		assertFalse(puff.hasParent());
	}

	@Test
	public void aTapOnTheChimneyPushesTheNearbySmokeAwayAndAFarTapDoesNot() {
		StartExample host = start(12);
		// Two seconds give about ten puffs.
		host.frames(2);
		ParticleSmoke smoke = host.service.particleSmoke;
		// The fourth newest puff, some 0.6 seconds old and still near the chimney.
		Entity puff = smoke.getChildByIndex(smoke.getChildCount() - 4);
		float y = puff.getY();
		// A tap near the top-left corner, far from the smoke.
		touch(host, ACTION_DOWN, 10, 10);
		host.frames(0.2);
		// it rises 50 a second at most
		assertTrue(puff.getY() - y < 12);
		y = puff.getY();
		// The newest puff, just born, marks the chimney.
		Entity chimney = smoke.getChildByIndex(smoke.getChildCount() - 1);
		// Scene to surface pixels: x relative to the camera centre plus half of 720, y flipped
		// against 1280.
		touch(host, ACTION_DOWN, chimney.getX() - host.camera().getCenterX() + 360, 1280 - chimney.getY());
		host.frames(0.2);
		// Without a push it rises at most 10 in 0.2 s, so more than 25 needs the push.
		assertTrue(puff.getY() - y > 25);
	}

	@Test
	public void aDoubleTapOpensTheSettings() throws InterruptedException {
		StartExample host = start(12);
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		touch(host, ACTION_DOWN, 100, 100);
		// 300 ms between taps is too slow for a double tap; 50 ms is fast enough.
		Thread.sleep(300);
		touch(host, ACTION_DOWN, 100, 100);
		assertNull(app.getNextStartedActivity());
		Thread.sleep(50);
		touch(host, ACTION_DOWN, 100, 100);
		assertEquals(Prefs.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theSettingsScreenShowsSevenOptionsWhoseChangesApplyOnTheNextFrame() {
		StartExample host = start(12);
		// setupActivity runs onCreate, which builds the screen from R.xml.prefs.
		Prefs prefs = Robolectric.setupActivity(Prefs.class);
		assertEquals(7, prefs.getPreferenceScreen().getPreferenceCount());
		CheckBoxPreference cpu = (CheckBoxPreference) prefs.findPreference("showCPUInfo");
		// Each change is written to the shared preferences, which take effect on the next frame.
		cpu.setChecked(false);
		host.frames(0.04);
		assertFalse(host.service.textCPUInfo.isLoaded());
		assertNull(hudText(host, "CPU"));
		cpu.setChecked(true);
		((ListPreference) prefs.findPreference("showCPUInfoFontSize")).setValue("48");
		host.frames(0.04);
		// The CPU text is rebuilt with a 48 point font.
		assertEquals(48, hudText(host, "CPU").getFont().getSize(), 0);
	}

	@Test
	public void theDateAndCPUTextsShowTheTimeTheCPUUseAndTheFreeMemory() {
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		// 512 MB free, expected back in the text.
		memoryInfo.availMem = 512L * 1048576;
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setMemoryInfo(memoryInfo);
		StartExample host = start(12);
		// The time is taken before and after, as the minute may turn between the two reads.
		String before = DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date());
		host.frames(3);
		String after = DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date());
		assertTrue(hudText(host, before) != null || hudText(host, after) != null);
		// The pattern needs a percentage, so two readings must have been kept.
		assertTrue(hudText(host, "CPU").getText().toString().matches("CPU: \\d+%\nFree: 512 MB"));
	}

	@Test
	public void theWeatherTextShowsTheSensorOnTheMiddleHomeScreen() {
		SensorManager sensorManager = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
		// Only a temperature sensor exists; humidity and pressure have none.
		Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_AMBIENT_TEMPERATURE);
		shadowOf(sensorManager).addSensor(sensor);
		StartExample host = start(12);
		host.frames(0.1);
		assertNotNull(hudText(host, "No weather data"));
		shadowOf(sensorManager).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] { 21.5f }).build());
		// Offset 0.5 with step 0.25 means five home screens with the middle one (2) current, so
		// the text is at 360.
		host.engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
		host.frames(0.1);
		Text weather = hudText(host, "21.5 °C");
		assertEquals(360, weather.getX(), 0.01);
		host.engine.onOffsetsChanged(0, 0, 0.25f, 0, 0, 0);
		host.frames(0.1);
		// On screen 0 the middle screen is two widths to the right: 360 + 2 * 720.
		assertEquals(360 + 2 * 720, weather.getX(), 0.01);
		host.engine.onOffsetsChanged(0.5f, 0, 0, 0, 0, 0);
		assertEquals(5, host.service.homeScreensCount);
		assertEquals(0, host.service.currentScreen);
	}
}
