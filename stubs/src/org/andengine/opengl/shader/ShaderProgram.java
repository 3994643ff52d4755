// Stand-in for AndEngine's ShaderProgram.
package org.andengine.opengl.shader;

import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

/**
 * Compiles nothing; getUniformLocation always returns -1.
 */
public class ShaderProgram {
	public ShaderProgram(String pVertexShaderSource, String pFragmentShaderSource) { }
	public int getUniformLocation(String pUniformName) { return -1; }
	public void bind(GLState pGLState, VertexBufferObjectAttributes pVertexBufferObjectAttributes) { }
}
