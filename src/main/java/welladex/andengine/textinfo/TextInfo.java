/*
 * Base for the HUD texts: it loads a font from assets and attaches one Text to the HUD, and show
 * swaps in a new font and Text whenever the requested size, font file or day mode differs from the
 * loaded one, or after unload. Subclasses call show from their update with the text and its
 * position.
 */
package welladex.andengine.textinfo;

import android.content.res.AssetManager;
import android.graphics.Color;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;

/** A text on the HUD, dark by day and light otherwise. */
public abstract class TextInfo {

	HUD mHUD;
	Engine mEngine;
	AssetManager mAssetManager;
	int mFontSize;
	String mFontType;
	boolean mIsDayMode;
	Text mText;

	TextInfo(HUD pHUD, int pFontSize, String pFontType, Engine pEngine, AssetManager pAssetManager,
			boolean pIsDayMode) {
		mHUD = pHUD;
		mEngine = pEngine;
		mAssetManager = pAssetManager;
		load(pFontSize, pFontType, pIsDayMode);
	}

	void load(int pFontSize, String pFontType, boolean pIsDayMode) {
		mFontSize = pFontSize;
		mFontType = pFontType;
		mIsDayMode = pIsDayMode;
		// 512 by 512 atlas, antialiased, dark grey by day and white otherwise; the colour is part
		// of the font, so a mode change needs a new font.
		Font font = FontFactory.createFromAsset(mEngine.getFontManager(), mEngine.getTextureManager(), 512, 512,
				mAssetManager, pFontType, pFontSize, true, pIsDayMode ? Color.DKGRAY : Color.WHITE);
		font.load();
		// Capacity of 100 characters.
		mText = new Text(0, 0, font, "", 100, mEngine.getVertexBufferObjectManager());
		mHUD.attachChild(mText);
	}

	void show(int pFontSize, String pFontType, boolean pIsDayMode, CharSequence pText, float pX, float pY) {
		// pFontType is compared with equals, so it must not be null.
		if (!isLoaded() || pFontSize != mFontSize || !pFontType.equals(mFontType) || pIsDayMode != mIsDayMode) {
			unload();
			load(pFontSize, pFontType, pIsDayMode);
		}
		mText.setText(pText);
		mText.setPosition(pX, pY);
	}

	public boolean isLoaded() {
		return mText != null;
	}

	public void unload() {
		if (mText != null) {
			mText.detachSelf();
			// Drops the font too; null then marks the text as unloaded so the next show loads
			// again.
			mText.getFont().unload();
			mText = null;
		}
	}
}
