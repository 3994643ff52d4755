/*
 * HUD text showing the current time in the default locale's short format above the long date,
 * centred across at 90% of the screen height; each update formats both anew.
 */
package welladex.andengine.textinfo;

import android.content.res.AssetManager;

import java.text.DateFormat;
import java.util.Date;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TextDateTime extends TextInfo {

	public TextDateTime(HUD pHUD, int pFontSize, String pFontType, VertexBufferObjectManager pVertexBufferObjectManager,
			Engine pEngine, AssetManager pAssetManager, boolean pIsDayMode) {
		super(pHUD, pFontSize, pFontType, pEngine, pAssetManager, pIsDayMode);
	}

	public void update(int pFontSize, String pFontType, int pScreenWidth, int pScreenHeight, boolean pIsDayMode) {
		Date now = new Date();
		// The default time zone and locale are read on every call, so a changed default shows on
		// the next update.
		show(pFontSize, pFontType, pIsDayMode, DateFormat.getTimeInstance(DateFormat.SHORT).format(now) + "\n"
				+ DateFormat.getDateInstance(DateFormat.LONG).format(now), pScreenWidth / 2, pScreenHeight * 0.9f);
	}
}
