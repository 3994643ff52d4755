// Stand-in for AndEngine's SmoothCamera: it moves at once and resizes with the surface.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;

/**
 * Unlike AndEngine's SmoothCamera, setCenter jumps at once and ignores the velocity limits.
 * setSurfaceSize always resizes, whereas AndEngine resizes only after
 * setResizeOnSurfaceSizeChanged(true).
 */
public class SmoothCamera {
	private float mCenterX, mCenterY, mWidth, mHeight, mBoundsXMin, mBoundsYMin, mBoundsXMax, mBoundsYMax;
	private boolean mBoundsEnabled;
	private HUD mHUD;

	public SmoothCamera(float pX, float pY, float pWidth, float pHeight, float pMaxVelocityX, float pMaxVelocityY,
			float pMaxZoomFactorChange) {
		mWidth = pWidth;
		mHeight = pHeight;
		setCenter(pX + pWidth / 2, pY + pHeight / 2);
	}

	public float getCenterX() { return mCenterX; }
	public float getCenterY() { return mCenterY; }
	public void setBoundsEnabled(boolean pBoundsEnabled) { mBoundsEnabled = pBoundsEnabled; }
	public void setHUD(HUD pHUD) { mHUD = pHUD; }
	public void setResizeOnSurfaceSizeChanged(boolean pResize) { }
	public void setCenterDirect(float pCenterX, float pCenterY) { setCenter(pCenterX, pCenterY); }

	public void setCenter(float pCenterX, float pCenterY) {
		mCenterX = bound(pCenterX, mWidth, mBoundsXMin, mBoundsXMax);
		mCenterY = bound(pCenterY, mHeight, mBoundsYMin, mBoundsYMax);
	}

	public void setBounds(float pXMin, float pYMin, float pXMax, float pYMax) {
		mBoundsXMin = pXMin;
		mBoundsYMin = pYMin;
		mBoundsXMax = pXMax;
		mBoundsYMax = pYMax;
	}

	/** A view larger than the bounds is centred on them. */
	private float bound(float pCenter, float pSize, float pMin, float pMax) {
		if (!mBoundsEnabled)
			return pCenter;
		if (pMax - pMin < pSize)
			return (pMin + pMax) / 2;
		return Math.max(pMin + pSize / 2, Math.min(pMax - pSize / 2, pCenter));
	}

	public void setSurfaceSize(int pSurfaceX, int pSurfaceY, int pSurfaceWidth, int pSurfaceHeight) {
		mWidth = pSurfaceWidth;
		mHeight = pSurfaceHeight;
	}

	public void onUpdate(float pSecondsElapsed) {
		if (mHUD != null)
			mHUD.onUpdate(pSecondsElapsed);
	}
}
