package welladex.andengine.sprites;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import welladex.utils.Utils;

/**
 * A cloud in the top part of the screen that drifts right at a random speed. The sky is centred on
 * the screen, so it spans no more than -pSkyWidth / 2 to pSkyWidth: the cloud leaves past that and
 * re-enters from the left.
 */
public class SpriteClouds extends Sprite {

	float mSkyWidth, mSpeed;

	public SpriteClouds(float pSkyWidth, float pScreenHeight, float pWidth, float pHeight,
			ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pSkyWidth * (1.5f * Utils.random.nextFloat() - 0.5f),
				pScreenHeight * (0.75f + 0.2f * Utils.random.nextFloat()), pWidth, pHeight,
				pTextureRegion, pVertexBufferObjectManager);
		mSkyWidth = pSkyWidth;
		mSpeed = 5 + 15 * Utils.random.nextFloat();
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		float x = getX() + mSpeed * pSecondsElapsed;
		if (x - getWidth() / 2 > mSkyWidth)
			x = -mSkyWidth / 2 - getWidth() / 2;
		setX(x);
		super.onManagedUpdate(pSecondsElapsed);
	}
}
