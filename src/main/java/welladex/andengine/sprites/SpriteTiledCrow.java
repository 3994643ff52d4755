/*
 * Animated crow flying right at a random speed and height; once past two screen widths it starts a
 * new flight one screen width left of zero, with a new height and speed.
 */
package welladex.andengine.sprites;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import welladex.utils.Utils;

public class SpriteTiledCrow extends AnimatedSprite {

	float mScreenWidth, mScreenHeight, mSpeed;

	public SpriteTiledCrow(float pScreenWidth, float pScreenHeight, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		// The y of 0 is replaced at once by newFlight, which keeps this random x.
		super(pScreenWidth * Utils.random.nextFloat(), 0, pTiledTextureRegion.getWidth(),
				pTiledTextureRegion.getHeight(), pTiledTextureRegion, pVertexBufferObjectManager);
		mScreenWidth = pScreenWidth;
		mScreenHeight = pScreenHeight;
		newFlight(getX());
		// Loops the tile frames, 60 ms each.
		animate(60);
	}

	void newFlight(float pX) {
		// Height 0.6 to 0.9 of the screen, speed 40 to 100 per second.
		setPosition(pX, mScreenHeight * (0.6f + 0.3f * Utils.random.nextFloat()));
		mSpeed = 40 + 60 * Utils.random.nextFloat();
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Example: at 60 per second on a 720-wide screen, a flight from -720 to past 1440 takes 36
		// seconds.
		setPosition(getX() + mSpeed * pSecondsElapsed, getY());
		// a screen past each edge, where the camera pans
		if (getX() > 2 * mScreenWidth)
			newFlight(-mScreenWidth);
		super.onManagedUpdate(pSecondsElapsed);
	}
}
