// Stand-in for AndEngine's Entity (AnchorCenter): x, y is the centre, y grows upward.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * Keeps position, size, z-order and children; unlike AndEngine, attachChild here accepts a child
 * that already has a parent.
 */
public class Entity {
	protected float mX, mY, mWidth, mHeight;
	private int mZIndex;
	private boolean mVisible = true;
	private Entity mParent;
	private ArrayList<Entity> mChildren = new ArrayList<Entity>();

	public Entity() { }

	public Entity(float pX, float pY, float pWidth, float pHeight) {
		setPosition(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getX() { return mX; }
	public float getY() { return mY; }
	public void setPosition(float pX, float pY) { mX = pX; mY = pY; }
	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }
	/**
	 * Alpha, rotation, scale and colour setters here store nothing.
	 */
	public void setAlpha(float pAlpha) { }
	public void setRotation(float pRotation) { }
	public void setScale(float pScale) { }
	public void setColor(float pRed, float pGreen, float pBlue) { }
	public boolean isVisible() { return mVisible; }
	public void setVisible(boolean pVisible) { mVisible = pVisible; }
	public int getZIndex() { return mZIndex; }
	public void setZIndex(int pZIndex) { mZIndex = pZIndex; }
	public boolean hasParent() { return mParent != null; }
	public int getChildCount() { return mChildren.size(); }
	public Entity getChildByIndex(int pIndex) { return mChildren.get(pIndex); }
	public void sortChildren() { mChildren.sort(Comparator.comparingInt(Entity::getZIndex)); }

	public void attachChild(Entity pEntity) {
		pEntity.mParent = this;
		mChildren.add(pEntity);
	}

	public boolean detachChild(Entity pEntity) {
		pEntity.mParent = null;
		return mChildren.remove(pEntity);
	}

	public boolean detachSelf() { return mParent != null && mParent.detachChild(this); }
	public final void onUpdate(float pSecondsElapsed) { onManagedUpdate(pSecondsElapsed); }

	protected void onManagedUpdate(float pSecondsElapsed) {
		for (int i = 0; i < mChildren.size(); i++)
			mChildren.get(i).onUpdate(pSecondsElapsed);
	}
}
