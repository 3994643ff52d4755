// Stand-in for AndEngine's ShaderProgram: nothing is compiled.
package org.andengine.opengl.shader;

public class ShaderProgram {
	public ShaderProgram(String pVertexShaderSource, String pFragmentShaderSource) { }
}
