package welladex.lwp.valleyhouse;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import java.time.Duration;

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

	void frames(double pSeconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (pSeconds * 1000)));
	}

	SmoothCamera camera() {
		return service.getEngine().getCamera();
	}

	Scene scene() {
		return service.getEngine().getScene();
	}
}
