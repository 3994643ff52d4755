// Stand-in for AndEngine's Font: no glyph texture is made.
package org.andengine.opengl.font;

public class Font {
	private float mSize;

	public Font(float pSize) { mSize = pSize; }
	public float getSize() { return mSize; }
	public void load() { }
	public void unload() { }
}
