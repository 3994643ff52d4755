/*
 * Plays the host: start sets the display size qualifiers, creates the service and its engine and
 * feeds it a surface and visibility, frames advances the main looper's clock, and camera and scene
 * reach into the service's engine. It is also a runnable test that starts the wallpaper, runs
 * three seconds and prints the period, camera centre, each scene child and each HUD text, with an
 * optional tz system property for the time zone.
 */
package welladex.lwp.valleyhouse;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import java.time.Duration;
import java.util.TimeZone;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Does the host's part: the service, its engine, a surface of the display's size, frames. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	LiveWallpaperService service;
	WallpaperService.Engine engine;

	StartExample start(int pWidth, int pHeight) {
		// mdpi makes one dp one pixel, so the display is pWidth by pHeight pixels.
		RuntimeEnvironment.setQualifiers("w" + pWidth + "dp-h" + pHeight + "dp-mdpi");
		service = Robolectric.setupService(LiveWallpaperService.class);
		engine = service.onCreateEngine();
		// Calls the engine in Android's order: create, surface size, then visible.
		engine.onCreate(null);
		engine.onSurfaceChanged(null, 0, pWidth, pHeight);
		engine.onVisibilityChanged(true);
		return this;
	}

	void frames(double pSeconds) {
		// Runs each main-looper task due within pSeconds of simulated time, cut to whole
		// milliseconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (pSeconds * 1000)));
	}

	SmoothCamera camera() {
		return service.getEngine().getCamera();
	}

	Scene scene() {
		return service.getEngine().getScene();
	}

	@Test
	public void start() {
		// -Dtz lets the printout be taken for another time zone.
		if (System.getProperty("tz") != null)
			TimeZone.setDefault(TimeZone.getTimeZone(System.getProperty("tz")));
		start(720, 1280).frames(3);
		System.out.printf("period %d, camera centre %.0f, %.0f%n", service.currentPeriodOfDay, camera().getCenterX(),
				camera().getCenterY());
		for (int i = 0; i < scene().getChildCount(); i++) {
			Entity e = scene().getChildByIndex(i);
			System.out.printf("%s at %.0f, %.0f, %.0f x %.0f, z %d%n", e.getClass().getSimpleName(), e.getX(), e.getY(),
					e.getWidth(), e.getHeight(), e.getZIndex());
		}
		for (int i = 0; i < service.mhud.getChildCount(); i++)
			System.out.println("text: " + ((Text) service.mhud.getChildByIndex(i)).getText());
	}
}
