/*
 * Animated comet that waits hidden 3 to 10 seconds, then appears just above the top in the right
 * half of the screen and streaks left and down until it is fully past the left edge or below
 * mid-height, then hides and waits again.
 */
package welladex.andengine.sprites;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import welladex.utils.Utils;

public class SpriteTiledComet extends AnimatedSprite {

	float mScreenWidth, mScreenHeight, mWait = 3 + 7 * Utils.random.nextFloat();

	public SpriteTiledComet(float pScreenWidth, float pScreenHeight, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0, 0, pTiledTextureRegion.getWidth(), pTiledTextureRegion.getHeight(), pTiledTextureRegion,
				pVertexBufferObjectManager);
		mScreenWidth = pScreenWidth;
		mScreenHeight = pScreenHeight;
		setVisible(false);
		// Loops the tile frames, 40 ms each.
		animate(40);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		if (isVisible()) {
			// Per second it moves 40% of the width left and 10% of the height down; on 720 by 1280
			// that is 288 and 128.
			setPosition(getX() - mScreenWidth * 0.4f * pSecondsElapsed, getY() - mScreenHeight * 0.1f * pSecondsElapsed);
			setVisible(getX() > -getWidth() / 2 && getY() > mScreenHeight / 2);
		} else if ((mWait -= pSecondsElapsed) <= 0) {
			mWait = 3 + 7 * Utils.random.nextFloat();
			setPosition(mScreenWidth * (0.5f + 0.5f * Utils.random.nextFloat()), mScreenHeight + getHeight() / 2);
			setVisible(true);
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
}
