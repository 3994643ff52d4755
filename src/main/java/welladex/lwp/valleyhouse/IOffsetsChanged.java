/*
 * Callback taking a wallpaper's scroll offsets, offset steps and pixel offsets.
 */
package welladex.lwp.valleyhouse;

public interface IOffsetsChanged {
	void offsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep,
			float pYOffsetStep, int pXPixelOffset, int pYPixelOffset);
}
