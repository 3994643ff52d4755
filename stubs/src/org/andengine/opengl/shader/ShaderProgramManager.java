// Stand-in for AndEngine's ShaderProgramManager.
package org.andengine.opengl.shader;

public class ShaderProgramManager {
	public void loadShaderProgram(ShaderProgram pShaderProgram) { }
}
