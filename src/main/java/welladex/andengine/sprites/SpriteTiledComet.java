package welladex.andengine.sprites;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import welladex.utils.Utils;

/** Hidden, then every few seconds crosses the upper sky once, from the right downward to the left. */
public class SpriteTiledComet extends AnimatedSprite {

	float mScreenWidth, mScreenHeight, mWait;

	public SpriteTiledComet(float pScreenWidth, float pScreenHeight, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0, 0, Utils.proportionalF(480, Math.min(pScreenWidth, pScreenHeight), pTiledTextureRegion.getWidth()),
				Utils.proportionalF(480, Math.min(pScreenWidth, pScreenHeight), pTiledTextureRegion.getHeight()),
				pTiledTextureRegion, pVertexBufferObjectManager);
		mScreenWidth = pScreenWidth;
		mScreenHeight = pScreenHeight;
		setVisible(false);
		mWait = 3 + 7 * Utils.random.nextFloat();
		animate(40);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		if (!isVisible()) {
			mWait -= pSecondsElapsed;
			if (mWait <= 0) {
				setPosition(mScreenWidth * (0.5f + 0.5f * Utils.random.nextFloat()), mScreenHeight + getHeight() / 2);
				setVisible(true);
			}
		} else {
			setPosition(getX() - mScreenWidth * 0.4f * pSecondsElapsed, getY() - mScreenHeight * 0.1f * pSecondsElapsed);
			if (getX() < -getWidth() / 2 || getY() < mScreenHeight / 2) {
				setVisible(false);
				mWait = 3 + 7 * Utils.random.nextFloat();
			}
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
}
