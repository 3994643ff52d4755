/*
 * Window sprite drawn with the shared waved shader whose alpha flickers: each frame sets it to a
 * fresh random value between 0.75 and 1.
 */
package welladex.andengine.sprites;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import welladex.andengine.shaders.ShaderWavedDeformSquare;
import welladex.utils.Utils;

public class SpriteWindow extends Sprite {

	public SpriteWindow(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		// The wave moves only once setup has been called on this shared shader.
		super(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager,
				ShaderWavedDeformSquare.getInstance());
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		setAlpha(0.75f + 0.25f * Utils.random.nextFloat());
		super.onManagedUpdate(pSecondsElapsed);
	}
}
