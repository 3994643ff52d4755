package welladex.andengine.shaders;

import android.opengl.GLES20;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

/** Waves the texture of a square over time. */
public class ShaderWavedDeformSquare extends ShaderProgram {

	private static ShaderWavedDeformSquare INSTANCE;

	public static final String VERTEXSHADER = "uniform mat4 u_modelViewProjectionMatrix;\n"
			+ "attribute vec4 a_position;\n"
			+ "attribute vec4 a_color;\n"
			+ "attribute vec2 a_textureCoordinates;\n"
			+ "varying lowp vec4 v_color;\n"
			+ "varying mediump vec2 v_textureCoordinates;\n"
			+ "void main() {\n"
			+ "	v_color = a_color;\n"
			+ "	v_textureCoordinates = a_textureCoordinates;\n"
			+ "	gl_Position = u_modelViewProjectionMatrix * a_position;\n"
			+ "}";

	public static final String FRAGMENTSHADER = "precision mediump float;\n"
			+ "uniform sampler2D u_texture_0;\n"
			+ "uniform float u_time;\n"
			+ "uniform vec2 u_resolution;\n"
			+ "varying lowp vec4 v_color;\n"
			+ "varying mediump vec2 v_textureCoordinates;\n"
			+ "void main() {\n"
			+ "	vec2 p = gl_FragCoord.xy / u_resolution;\n"
			+ "	vec2 c = v_textureCoordinates;\n"
			+ "	c.x += sin(p.y * 60.0 + u_time * 2.0) * 0.01;\n"
			+ "	c.y += cos(p.x * 60.0 + u_time * 2.0) * 0.01;\n"
			+ "	gl_FragColor = v_color * texture2D(u_texture_0, c);\n"
			+ "}";

	float mTime = 0, mWidth = 1, mHeight = 1;

	private ShaderWavedDeformSquare() {
		super(VERTEXSHADER, FRAGMENTSHADER);
	}

	public static ShaderWavedDeformSquare getInstance() {
		if (INSTANCE == null)
			INSTANCE = new ShaderWavedDeformSquare();
		return INSTANCE;
	}

	public void setup(Engine pEngine, float pWidth, float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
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
		super.bind(pGLState, pAttributes);
		GLES20.glUniformMatrix4fv(getUniformLocation("u_modelViewProjectionMatrix"), 1, false,
				pGLState.getModelViewProjectionGLMatrix(), 0);
		GLES20.glUniform1i(getUniformLocation("u_texture_0"), 0);
		GLES20.glUniform1f(getUniformLocation("u_time"), mTime);
		GLES20.glUniform2f(getUniformLocation("u_resolution"), mWidth, mHeight);
	}
}
