package welladex.andengine.sprites;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import welladex.utils.Utils;

/** A crow that flaps and flies right across the upper screen, and re-enters from the left. */
public class SpriteTiledCrow extends AnimatedSprite {

	float mScreenWidth, mScreenHeight, mSpeed;

	public SpriteTiledCrow(float pScreenWidth, float pScreenHeight, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pScreenWidth * Utils.random.nextFloat(), 0,
				Utils.proportionalF(480, Math.min(pScreenWidth, pScreenHeight), pTiledTextureRegion.getWidth()),
				Utils.proportionalF(480, Math.min(pScreenWidth, pScreenHeight), pTiledTextureRegion.getHeight()),
				pTiledTextureRegion, pVertexBufferObjectManager);
		mScreenWidth = pScreenWidth;
		mScreenHeight = pScreenHeight;
		newFlight();
		animate(60);
	}

	void newFlight() {
		setY(mScreenHeight * (0.6f + 0.3f * Utils.random.nextFloat()));
		mSpeed = 40 + 60 * Utils.random.nextFloat();
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		float x = getX() + mSpeed * pSecondsElapsed;
		// The background is wider than the screen, so the crow flies on one screen past it.
		if (x > 2 * mScreenWidth) {
			x = -mScreenWidth;
			newFlight();
		}
		setX(x);
		super.onManagedUpdate(pSecondsElapsed);
	}
}
