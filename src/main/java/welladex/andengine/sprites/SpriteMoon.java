/*
 * Square moon a quarter of the shorter screen side across, centred at 70% of the width and 85% of
 * the height; 720 by 1280 gives 180 across at (504, 1088).
 */
package welladex.andengine.sprites;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteMoon extends Sprite {

	public SpriteMoon(float pScreenWidth, float pScreenHeight, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pScreenWidth * 0.7f, pScreenHeight * 0.85f, Math.min(pScreenWidth, pScreenHeight) / 4,
				Math.min(pScreenWidth, pScreenHeight) / 4, pTextureRegion, pVertexBufferObjectManager);
	}
}
