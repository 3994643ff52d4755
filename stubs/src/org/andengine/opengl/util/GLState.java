// Stand-in for AndEngine's GLState.
package org.andengine.opengl.util;

public class GLState {
	public float[] getModelViewProjectionGLMatrix() { return new float[16]; }
}
