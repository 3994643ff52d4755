package welladex.lwp.valleyhouse;

import java.util.TimeZone;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the wallpaper on a 720x1280 surface, runs 3 seconds of frames and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() {
		if (System.getProperty("tz") != null)
			TimeZone.setDefault(TimeZone.getTimeZone(System.getProperty("tz")));
		Host host = new Host(720, 1280);
		host.frames(3);
		System.out.println("period of day: " + host.service.currentPeriodOfDay);
		System.out.println("camera centre: " + host.camera().getCenterX() + ", " + host.camera().getCenterY());
		for (int i = 0; i < host.scene().getChildCount(); i++) {
			Entity e = host.scene().getChildByIndex(i);
			System.out.printf("%s at %.0f, %.0f size %.0f x %.0f z %d%n", e.getClass().getSimpleName(), e.getX(),
					e.getY(), e.getWidth(), e.getHeight(), e.getZIndex());
		}
		for (int i = 0; i < host.service.mhud.getChildCount(); i++)
			System.out.println("HUD text: " + ((Text) host.service.mhud.getChildByIndex(i)).getText());
	}
}
