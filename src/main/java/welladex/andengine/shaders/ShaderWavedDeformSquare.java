/*
 * One shared shader that draws a texture tinted by the vertex colour while shifting each
 * fragment's texture lookup by a small wave that depends on its screen position and on time. setup
 * stores the resolution and registers an engine update handler that advances the time; bind passes
 * the matrix, time and resolution each time the shader is bound. Until setup runs, the time stays
 * 0 and the resolution 0 by 0.
 */
package welladex.andengine.shaders;

import android.opengl.GLES20;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

public class ShaderWavedDeformSquare extends ShaderProgram {

	/**
	 * Created on first getInstance and then shared, so every sprite using it sees one time and one
	 * resolution.
	 */
	private static ShaderWavedDeformSquare INSTANCE;

	float mTime, mWidth, mHeight;

	private ShaderWavedDeformSquare() {
		// The fragment stage scales the screen position so the resolution spans 60 units, adds 2
		// per second of time, and moves the texture coordinate by up to 0.01 on each axis through
		// sin and cos.
		super("uniform mat4 u_modelViewProjectionMatrix;"
				+ "attribute vec4 a_position; attribute vec4 a_color; attribute vec2 a_textureCoordinates;"
				+ "varying vec4 v_color; varying vec2 v_textureCoordinates;"
				+ "void main() { v_color = a_color; v_textureCoordinates = a_textureCoordinates;"
				+ " gl_Position = u_modelViewProjectionMatrix * a_position; }",
				"precision mediump float;"
				+ "uniform sampler2D u_texture_0; uniform float u_time; uniform vec2 u_resolution;"
				+ "varying vec4 v_color; varying vec2 v_textureCoordinates;"
				+ "void main() { vec2 p = gl_FragCoord.xy / u_resolution * 60.0 + u_time * 2.0;"
				+ " vec2 c = v_textureCoordinates + 0.01 * vec2(sin(p.y), cos(p.x));"
				+ " gl_FragColor = v_color * texture2D(u_texture_0, c); }");
	}

	public static ShaderWavedDeformSquare getInstance() {
		if (INSTANCE == null)
			INSTANCE = new ShaderWavedDeformSquare();
		return INSTANCE;
	}

	public void setup(Engine pEngine, float pWidth, float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
		// The time advances only while the engine runs its update handlers.
		pEngine.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				mTime += pSecondsElapsed;
			}

			@Override
			public void reset() {
			}
		});
	}

	@Override
	public void bind(GLState pGLState, VertexBufferObjectAttributes pAttributes) {
		// super.bind makes this program current, which the glUniform calls below need since they
		// write to the current program.
		super.bind(pGLState, pAttributes);
		// The vertex stage needs this matrix to place a_position.
		GLES20.glUniformMatrix4fv(getUniformLocation("u_modelViewProjectionMatrix"), 1, false,
				pGLState.getModelViewProjectionGLMatrix(), 0);
		GLES20.glUniform1f(getUniformLocation("u_time"), mTime);
		GLES20.glUniform2f(getUniformLocation("u_resolution"), mWidth, mHeight);
	}
}
