package welladex.andengine.textinfo;

import android.content.res.AssetManager;
import android.graphics.Color;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A text on the HUD in a font from the assets: dark by day and light otherwise. It is reloaded when
 * the size, font or day mode change, or after unload.
 */
public abstract class TextInfo {

	HUD mHUD;
	VertexBufferObjectManager mVertexBufferObjectManager;
	Engine mEngine;
	AssetManager mAssetManager;
	int mFontSize;
	String mFontType;
	boolean mIsDayMode;
	Font mFont;
	Text mText;

	TextInfo(HUD pHUD, int pFontSize, String pFontType, VertexBufferObjectManager pVertexBufferObjectManager,
			Engine pEngine, AssetManager pAssetManager, boolean pIsDayMode) {
		mHUD = pHUD;
		mVertexBufferObjectManager = pVertexBufferObjectManager;
		mEngine = pEngine;
		mAssetManager = pAssetManager;
		mFontSize = pFontSize;
		mFontType = pFontType;
		mIsDayMode = pIsDayMode;
		load();
	}

	void load() {
		mFont = FontFactory.createFromAsset(mEngine.getFontManager(), mEngine.getTextureManager(), 512, 512,
				mAssetManager, mFontType, mFontSize, true, mIsDayMode ? Color.DKGRAY : Color.WHITE);
		mFont.load();
		mText = new Text(0, 0, mFont, "", 100, mVertexBufferObjectManager);
		mHUD.attachChild(mText);
	}

	void show(int pFontSize, String pFontType, boolean pIsDayMode, CharSequence pText, float pX, float pY) {
		if (!isLoaded() || pFontSize != mFontSize || !pFontType.equals(mFontType) || pIsDayMode != mIsDayMode) {
			unload();
			mFontSize = pFontSize;
			mFontType = pFontType;
			mIsDayMode = pIsDayMode;
			load();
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
			mFont.unload();
			mText = null;
			mFont = null;
		}
	}
}
