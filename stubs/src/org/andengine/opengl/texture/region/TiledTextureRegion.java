// Stand-in for AndEngine's TiledTextureRegion: a part of an atlas cut into equal tiles.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TiledTextureRegion implements ITiledTextureRegion {
	private float mTileWidth, mTileHeight;

	public TiledTextureRegion(BitmapTextureAtlas pTexture, int pTextureX, int pTextureY, int pWidth, int pHeight,
			int pTileColumns, int pTileRows) {
		mTileWidth = (float) pWidth / pTileColumns;
		mTileHeight = (float) pHeight / pTileRows;
	}

	public float getWidth() { return mTileWidth; }
	public float getHeight() { return mTileHeight; }
}
