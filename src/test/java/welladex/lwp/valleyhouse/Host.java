package welladex.lwp.valleyhouse;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.entity.scene.Scene;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Does the host's part: the service, its wallpaper engine, a surface of the display's size, and frames. */
class Host {
	final LiveWallpaperService service;
	final WallpaperService.Engine engine;

	Host(int pWidth, int pHeight) {
		RuntimeEnvironment.setQualifiers("w" + pWidth + "dp-h" + pHeight + "dp-mdpi");
		service = Robolectric.setupService(LiveWallpaperService.class);
		engine = service.onCreateEngine();
		engine.onCreate(null);
		engine.onSurfaceChanged(null, 0, pWidth, pHeight);
		engine.onVisibilityChanged(true);
	}

	/** Shifts the default time zone so that the local hour is pHour. */
	static void setHour(int pHour) {
		int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+%02d:00", ((pHour - utcHour) % 24 + 24) % 24)));
	}

	void frames(double pSeconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (pSeconds * 1000)));
	}

	void touch(int pAction, float pX, float pY) {
		engine.onTouchEvent(MotionEvent.obtain(0, 0, pAction, pX, pY, 0));
	}

	SmoothCamera camera() {
		return service.getEngine().getCamera();
	}

	Scene scene() {
		return service.getEngine().getScene();
	}
}
