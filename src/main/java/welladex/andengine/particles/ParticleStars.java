/*
 * Scatters 60 copies of one texture at random within a pWidth by pHeight box centred on (pX, pY)
 * and makes them twinkle: each frame sets every star's alpha from a sine of the running time,
 * phased by the star's index so they do not pulse together.
 */
package welladex.andengine.particles;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import welladex.utils.Utils;

public class ParticleStars extends Entity {

	float mTime;

	public ParticleStars(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		for (int i = 0; i < 60; i++)
			attachChild(new Sprite(pX + pWidth * (Utils.random.nextFloat() - 0.5f),
					pY + pHeight * (Utils.random.nextFloat() - 0.5f), pTextureRegion.getWidth(),
					pTextureRegion.getHeight(), pTextureRegion, pVertexBufferObjectManager));
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		mTime += pSecondsElapsed;
		for (int i = 0; i < getChildCount(); i++)
			getChildByIndex(i).setAlpha(0.6f + 0.4f * (float) Math.sin(2 * mTime + i));
		super.onManagedUpdate(pSecondsElapsed);
	}
}
