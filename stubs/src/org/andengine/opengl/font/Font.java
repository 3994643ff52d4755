// Stand-in for AndEngine's Font: no glyph texture is made.
package org.andengine.opengl.font;

import android.graphics.Typeface;

public class Font {
	private float mSize;

	public Font(Typeface pTypeface, float pSize, int pColor) { mSize = pSize; }
	public float getSize() { return mSize; }
	public void load() { }
	public void unload() { }
}
