/*
 * Fans five long thin rays out at 20, 32, 44, 56 and 68 degrees, each rotated to its angle, and
 * slowly pulses their alpha on a sine of the running time with a phase per ray.
 */
package welladex.andengine.particles;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ParticleSunRays extends Entity {

	float mTime;

	public ParticleSunRays(float pScreenWidth, float pScreenHeight, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		// 1.2 times the longer screen side; 720 by 1280 gives 1536.
		float length = Math.max(pScreenWidth, pScreenHeight) * 1.2f;
		for (int degrees = 20; degrees < 80; degrees += 12) {
			double radians = Math.toRadians(degrees);
			// Centres the ray half a length from (0, pScreenHeight) along its angle, so once
			// rotated it starts at that point; it is 8% of the screen width thick.
			Sprite ray = new Sprite(length / 2 * (float) Math.cos(radians),
					pScreenHeight - length / 2 * (float) Math.sin(radians), length, pScreenWidth * 0.08f,
					pTextureRegion, pVertexBufferObjectManager);
			ray.setRotation(degrees); // clockwise
			attachChild(ray);
		}
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		mTime += pSecondsElapsed;
		for (int i = 0; i < getChildCount(); i++)
			getChildByIndex(i).setAlpha(0.35f + 0.15f * (float) Math.sin(0.8f * mTime + i));
		super.onManagedUpdate(pSecondsElapsed);
	}
}
