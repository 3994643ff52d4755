/*
 * Sprite that scrolls right at mSpeed units per second and steps back by the range once it has
 * gone that far from its start, carrying an attached copy of itself that moves with it.
 */
package welladex.andengine.sprites;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Drifts right, stepping back by pMaxX - pMinX once that far; a copy to its left fills the gap. */
public class MovableSprite extends Sprite {

	float mStartX, mRange, mSpeed;

	public MovableSprite(ShaderProgram pShaderProgram, float pMinX, float pMaxX, float pSpeed, float pX,
			float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager, pShaderProgram);
		mStartX = pX;
		// Only the width of the span is kept.
		mRange = pMaxX - pMinX;
		mSpeed = pSpeed;
		// The copy has the same size, texture and shader; its position is in the parent's local
		// space, so it follows every step and wrap.
		attachChild(new Sprite(-pWidth / 2, pHeight / 2, pWidth, pHeight, pTextureRegion,
				pVertexBufferObjectManager, pShaderProgram));
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		setPosition(getX() + mSpeed * pSecondsElapsed, getY());
		// Example: start 0, range 720, speed 30: after 24 s x reaches 720 and returns to 0; any
		// overshoot is kept, so 725 becomes 5.
		if (getX() - mStartX >= mRange)
			setPosition(getX() - mRange, getY());
		super.onManagedUpdate(pSecondsElapsed);
	}
}
