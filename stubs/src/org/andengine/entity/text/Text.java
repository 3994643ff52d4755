// Stand-in for AndEngine's Text: nothing is drawn.
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Size stays zero and the character maximum is never enforced.
 */
public class Text extends Entity {
	private Font mFont;
	private CharSequence mText;

	public Text(float pX, float pY, Font pFont, CharSequence pText,
			int pCharactersMaximum, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0);
		mFont = pFont;
		mText = pText;
	}

	public Font getFont() { return mFont; }
	public CharSequence getText() { return mText; }
	public void setText(CharSequence pText) { mText = pText; }
}
