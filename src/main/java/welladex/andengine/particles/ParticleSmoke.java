/*
 * Emits a grey smoke puff from one birth point every BIRTH_INTERVAL seconds of frame time. Each
 * puff drifts by its own velocity, grows and fades over LIFE seconds, and is then detached. Puff
 * reads the outer fields when it is constructed, so the birth point, grey, texture and manager are
 * set in the constructor before any update can create one. touch adds an outward push to every
 * puff within TOUCH_RADIUS of a point.
 */
package welladex.andengine.particles;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import welladex.utils.Utils;

public class ParticleSmoke extends Entity {

	/**
	 * Seconds a puff lives, seconds between births, reach of a touch in scene units, and speed
	 * added per second by a push.
	 */
	static final float LIFE = 4, BIRTH_INTERVAL = 0.2f, TOUCH_RADIUS = 120, TOUCH_PUSH = 150;

	float mBirthX, mBirthY, mGrey, mSinceBirth;
	ITextureRegion mPuffTextureRegion;
	VertexBufferObjectManager mVertexBufferObjectManager;

	class Puff extends Sprite {
		/**
		 * Each puff gets its own speed: 5 to 15 rightward and 30 to 50 upward per second, from the
		 * shared random.
		 */
		float mVelocityX = 5 + 10 * Utils.random.nextFloat(), mVelocityY = 30 + 20 * Utils.random.nextFloat(), mAge;

		Puff() {
			super(mBirthX, mBirthY, mPuffTextureRegion.getWidth(), mPuffTextureRegion.getHeight(),
					mPuffTextureRegion, mVertexBufferObjectManager);
			setColor(mGrey, mGrey, mGrey);
		}

		@Override
		protected void onManagedUpdate(float pSecondsElapsed) {
			mAge += pSecondsElapsed;
			setPosition(getX() + mVelocityX * pSecondsElapsed, getY() + mVelocityY * pSecondsElapsed);
			// At age 0 the scale is 0.5 and alpha 0.7; at age LIFE the scale is 2 and alpha 0.
			setScale(0.5f + 1.5f * mAge / LIFE);
			setAlpha(0.7f * (1 - mAge / LIFE));
			super.onManagedUpdate(pSecondsElapsed);
		}
	}

	public ParticleSmoke(boolean pIsDayMode, float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		mBirthX = pX;
		mBirthY = pY;
		mGrey = pIsDayMode ? 0.9f : 0.5f;
		mPuffTextureRegion = pTextureRegion;
		mVertexBufferObjectManager = pVertexBufferObjectManager;
	}

	/** Pushes the puffs near the scene point (pX, pY) away from it. */
	public void touch(float pX, float pY) {
		for (int i = 0; i < getChildCount(); i++) {
			// The cast holds because this entity only ever attaches Puffs.
			Puff puff = (Puff) getChildByIndex(i);
			float dx = puff.getX() - pX, dy = puff.getY() - pY, distance = (float) Math.hypot(dx, dy);
			// distance > 0 skips a puff exactly on the point, whose direction would divide by
			// zero. Example: a puff 60 to the right gains 150 in mVelocityX.
			if (distance > 0 && distance < TOUCH_RADIUS) {
				puff.mVelocityX += dx / distance * TOUCH_PUSH;
				puff.mVelocityY += dy / distance * TOUCH_PUSH;
			}
		}
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Carries the remainder across frames: 0.45 s elapsed with nothing left over gives two
		// puffs, and 0.05 remains.
		for (mSinceBirth += pSecondsElapsed; mSinceBirth >= BIRTH_INTERVAL; mSinceBirth -= BIRTH_INTERVAL)
			attachChild(new Puff());
		// Walks backwards so that detaching a child does not shift the indices still to visit;
		// puffs born this frame have age 0 and stay.
		for (int i = getChildCount() - 1; i >= 0; i--) {
			if (((Puff) getChildByIndex(i)).mAge >= LIFE)
				detachChild(getChildByIndex(i));
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
}
