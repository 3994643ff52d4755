// Stand-in for AndEngine's ShaderProgramManager: nothing is compiled.
package org.andengine.opengl.shader;

public class ShaderProgramManager {
	public void loadShaderProgram(ShaderProgram pShaderProgram) { }
}
