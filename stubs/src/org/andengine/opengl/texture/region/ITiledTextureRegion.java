// Stand-in for AndEngine's ITiledTextureRegion: getWidth and getHeight give one tile's size.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
}
