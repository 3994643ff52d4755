// Stand-in for AndEngine's live wallpaper extension: the start, then 30 frames a second.
package org.andengine.extension.ui.livewallpaper;

import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.io.IOException;

import org.andengine.opengl.shader.ShaderProgramManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

import welladex.lwp.valleyhouse.IOffsetsChanged;

/**
 * Runs the game's creation steps once when the wallpaper engine is created, then ticks mEngine 30
 * times a second on the main looper while visible; nothing is rendered.
 */
public abstract class BaseLiveWallpaperService extends WallpaperService implements IGameInterface {
	protected org.andengine.engine.Engine mEngine;

	@Override
	public void onCreate() {
		super.onCreate();
		mEngine = new org.andengine.engine.Engine(onCreateEngineOptions());
	}

	public org.andengine.engine.Engine getEngine() { return mEngine; }
	public TextureManager getTextureManager() { return mEngine.getTextureManager(); }
	public ShaderProgramManager getShaderProgramManager() { return mEngine.getShaderProgramManager(); }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return mEngine.getVertexBufferObjectManager(); }
	public void _onTouch(MotionEvent pMotionEvent) { }
	public void onSurfaceChanged(GLState pGLState, int pWidth, int pHeight) { }

	@Override
	public Engine onCreateEngine() { return new BaseWallpaperGLEngine(); }

	protected class BaseWallpaperGLEngine extends Engine implements Runnable {
		private Handler mHandler = new Handler(Looper.getMainLooper());

		@Override
		public void onCreate(SurfaceHolder pSurfaceHolder) {
			onCreateResources(() -> onCreateScene(pScene -> {
				mEngine.setScene(pScene);
				try {
					onPopulateScene(pScene, () -> { });
				} catch (IOException e) {
					throw new IllegalStateException(e);
				}
			}));
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder pHolder, int pFormat, int pWidth, int pHeight) {
			BaseLiveWallpaperService.this.onSurfaceChanged(new GLState(), pWidth, pHeight);
		}

		@Override
		public void onTouchEvent(MotionEvent pMotionEvent) { _onTouch(pMotionEvent); }

		@Override
		public void onOffsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep, float pYOffsetStep,
				int pXPixelOffset, int pYPixelOffset) {
			if (BaseLiveWallpaperService.this instanceof IOffsetsChanged)
				((IOffsetsChanged) BaseLiveWallpaperService.this).offsetsChanged(pXOffset, pYOffset, pXOffsetStep,
						pYOffsetStep, pXPixelOffset, pYPixelOffset);
		}

		@Override
		public void onVisibilityChanged(boolean pVisible) {
			mHandler.removeCallbacks(this);
			if (pVisible)
				mHandler.post(this);
		}

		@Override
		public void run() {
			// Each tick passes a fixed 1/30 s, while the integer delay is 33 ms.
			mEngine.onUpdate(1 / 30f);
			mHandler.postDelayed(this, 1000 / 30);
		}
	}
}
