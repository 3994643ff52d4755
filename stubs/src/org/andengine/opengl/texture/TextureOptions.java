// Stand-in for AndEngine's TextureOptions.
package org.andengine.opengl.texture;

public class TextureOptions {
	public static TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
