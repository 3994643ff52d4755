/*
 * Cloud placed at a random spot in the sky band that drifts right at its own speed and wraps to
 * the left once it leaves the right.
 */
package welladex.andengine.sprites;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import welladex.utils.Utils;

/** The sky lies within -pSkyWidth / 2 and pSkyWidth. */
public class SpriteClouds extends Sprite {

	/**
	 * Speed from 5 to 20 units per second.
	 */
	float mSkyWidth, mSpeed = 5 + 15 * Utils.random.nextFloat();

	public SpriteClouds(float pSkyWidth, float pScreenHeight, float pWidth, float pHeight,
			ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		// x from -0.5 to 1.0 sky widths, y from 0.75 to 0.95 of the screen height.
		super(pSkyWidth * (1.5f * Utils.random.nextFloat() - 0.5f),
				pScreenHeight * (0.75f + 0.2f * Utils.random.nextFloat()), pWidth, pHeight, pTextureRegion,
				pVertexBufferObjectManager);
		mSkyWidth = pSkyWidth;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		setPosition(getX() + mSpeed * pSecondsElapsed, getY());
		// Once its left edge passes mSkyWidth it restarts with its right edge at -mSkyWidth / 2.
		if (getX() - getWidth() / 2 > mSkyWidth)
			setPosition(-mSkyWidth / 2 - getWidth() / 2, getY());
		super.onManagedUpdate(pSecondsElapsed);
	}
}
