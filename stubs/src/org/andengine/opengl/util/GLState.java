// Stand-in for AndEngine's GLState.
package org.andengine.opengl.util;

public class GLState {
	private float[] mModelViewProjectionGLMatrix = new float[16];

	public float[] getModelViewProjectionGLMatrix() { return mModelViewProjectionGLMatrix; }
}
