// Stand-in for AndEngine's Font: a typeface at a size and colour; no glyph texture is made.
package org.andengine.opengl.font;

import android.graphics.Typeface;

public class Font {
	private float mSize;

	public Font(Typeface pTypeface, float pSize, int pColor) { mSize = pSize; }
	public float getSize() { return mSize; }
	public void load() { }
	public void unload() { }
}
