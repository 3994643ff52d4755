/*
 * Runs an AndEngine live wallpaper that draws a layered valley scene whose textures and sprites
 * depend on the current period of day. The engine lifecycle goes onCreateEngineOptions (camera and
 * HUD), then onCreateResources (settings, screen size, period, texture atlases, shader), then
 * onCreateScene, which builds the sprites through LoadResources and adds the date, weather and CPU
 * text overlays to the HUD. A per-frame update handler rereads settings and refreshes or unloads
 * each overlay. When the period of day changes, it reloads the atlases before rebuilding the
 * sprites, because the sprites read the atlas regions. Horizontal drags pan the camera across a
 * background wider than the screen, a double tap opens the Prefs activity, and a change in surface
 * size rebuilds the sprites for the new dimensions.
 */
package welladex.lwp.valleyhouse;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;

import welladex.andengine.particles.ParticleSmoke;
import welladex.andengine.particles.ParticleStars;
import welladex.andengine.particles.ParticleSunRays;
import welladex.andengine.shaders.ShaderWavedDeformSquare;
import welladex.andengine.sprites.MovableSprite;
import welladex.andengine.sprites.SpriteClouds;
import welladex.andengine.sprites.SpriteMoon;
import welladex.andengine.sprites.SpriteTiledComet;
import welladex.andengine.sprites.SpriteTiledCrow;
import welladex.andengine.sprites.SpriteWindow;
import welladex.andengine.textinfo.TextCPUInfo;
import welladex.andengine.textinfo.TextDateTime;
import welladex.andengine.textinfo.TextWeatherInfo;
import welladex.utils.DateInfo;
import welladex.utils.Utils;

import java.io.IOException;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.ui.IGameInterface;

/**
 * Listens for preference changes and receives launcher offset changes through IOffsetsChanged.
 */
public class LiveWallpaperService extends BaseLiveWallpaperService implements OnSharedPreferenceChangeListener,
		IOffsetsChanged {

	/**
	 * Log tag used by the lifecycle debug messages below.
	 */
	private static final String TAG = "!welladex.lwp.valleyhouse";

	/**
	 * Texture atlases filled by AtlasesLoad; each holds one asset and is unloaded and nulled when
	 * AtlasesLoad is called with true.
	 */
	BitmapTextureAtlas atlasComet, atlas1, atlas2, atlas3, atlas4, atlas5,
			atlas6, atlas7, atlas8, atlas9, atlas10, atlas11, atlas12;
	ITextureRegion regionBkg, regionSky, regionStar, regionMoon, regionSunRay,
			regionSmoke, regionWindow, regionWindowFrame;
	/**
	 * Three cloud textures; the eight cloud sprites cycle through them in order.
	 */
	ITextureRegion[] regionClouds = new ITextureRegion[3];
	ITiledTextureRegion regionCrow, regionComet;

	private Scene mScene;
	private SmoothCamera mCamera;

	Sprite spriteBkg, spriteWindowFrame;
	SpriteTiledComet spriteComet;
	SpriteWindow spriteWindow;
	ParticleSmoke particleSmoke;
	SpriteTiledCrow [] spriteCrow = new SpriteTiledCrow [3];
	MovableSprite spriteSky;
	SpriteMoon spriteMoon;
	SpriteClouds[] spriteClouds = new SpriteClouds[8];
	ParticleStars particleStars;
	ParticleSunRays particleSunRays;

	HUD mhud = new HUD();
	TextDateTime textdatetime;
	TextWeatherInfo textWeatherInfo;
	TextCPUInfo textCPUInfo;

	/**
	 * Screen size in pixels, first read from the display metrics and later replaced by the surface
	 * size in onSurfaceChanged; all sprite placement is derived from these.
	 */
	int screenWidth = 0, screenHeight = 0;
	/**
	 * Holds -1 until the first offsets callback stores the X offset here.
	 */
	float previousScreenOffset = -1f;
	boolean firstOnSurfaceChanged = true;
	/**
	 * Last touch position; each move event measures its drag from here and then overwrites it.
	 */
	float mTouchX = 0;
	float mTouchY = 0;
	/**
	 * Selects textures and which sprites exist: 0 is treated as day (sun rays, no night prefix)
	 * and 2 as night (stars, moon, window, comet); other values use the default sky_evening.jpg
	 * and even_cl assets with the night prefix.
	 */
	int currentPeriodOfDay = 0;
	/**
	 * Derived from the launcher offsets in _onOffsetsChanged and passed to the weather overlay.
	 */
	int homeScreensCount = 0, currentScreen = 0;
	float time = 0;
	/**
	 * Time in milliseconds of the last tap that did not open settings, used for double-tap
	 * detection.
	 */
	long lastTouch = 0;

	/**
	 * Pans the camera by a fixed 75 scene units, so moveDistance only decides whether a pan
	 * happens, not how far. Example: on a 1080-pixel-wide screen a 30-pixel drag gives 30/1080*5 ≈
	 * 0.14 and pans, while a 20-pixel drag gives ≈ 0.09 and is ignored.
	 */
	void smoothMoveSprites(boolean moveRight, float moveDistance) {
		if (moveDistance < 0.1f)
			return;

		float cameraPlaneX = mCamera.getCenterX(), cameraPlaneY = mCamera
				.getCenterY();
		float mulPlane = 75;
		if (moveRight) {
			cameraPlaneX += mulPlane;
		} else {
			cameraPlaneX -= mulPlane;
		}
		// On a SmoothCamera this sets a target that the camera moves toward at the 35-unit
		// velocity set in onCreateEngineOptions, and the bounds from LoadResources stop it at the
		// background edges.
		mCamera.setCenter(cameraPlaneX, cameraPlaneY);
	}

	@Override
	public void _onTouch(MotionEvent event) {

		if (event == null)
			return;

		// A press records the start point, feeds the smoke effect and checks for a double tap.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mTouchX = event.getX();
			mTouchY = event.getY();
			// Left edge of the visible area in scene coordinates, which converts the touch X into
			// scene X; Y is flipped because touch Y grows downward, so the scene uses screenHeight
			// minus it.
			float scene_x = mCamera.getCenterX() - screenWidth / 2;

			if (particleSmoke != null) {
				particleSmoke.touch(mTouchX + scene_x, screenHeight - mTouchY);
			}

			// check double tap
			long curTime = System.currentTimeMillis();
			// A second tap counts only when it comes more than 1 ms and less than 300 ms after the
			// stored tap; lastTouch is not updated when settings open, so the window stays
			// measured from the earlier tap.
			if ((curTime - lastTouch > 1) && (curTime - lastTouch < 300)) {
				Intent LWPPrefs = new Intent(Intent.ACTION_MAIN);
				LWPPrefs.setClass(getApplicationContext(), Prefs.class);
				// Required to start an activity from the service's application context, which has
				// no task of its own.
				LWPPrefs.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getApplicationContext().startActivity(LWPPrefs);
			} else {
				lastTouch = curTime;
			}

		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			float curX = event.getX();
			float curY = event.getY();
			// Dragging left (dx < 0) pans the camera right, and dragging right pans it left. The
			// distance is the drag as a fraction of the screen width times 5.
			float dx = curX - mTouchX;
			if (dx < 0)
				smoothMoveSprites(true, -1 * (dx / screenWidth) * 5);
			else
				smoothMoveSprites(false, dx / screenWidth * 5);
			// Resetting the start point makes each move event pan by its own increment rather than
			// by the total drag.
			mTouchX = curX;
			mTouchY = curY;
		}
		// Passes every event on to the base wallpaper service after the scene handling above.
		super._onTouch(event);
	}

	/**
	 * Reads the default display's pixel size into screenWidth and screenHeight; called before the
	 * camera and resources are built, because both are sized from these fields.
	 */
	void getScreenWidthHeight() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);

		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
	}

	/**
	 * Builds every scene sprite from the regions loaded by AtlasesLoad, so the atlases must be
	 * loaded and mScene and mCamera must exist first. With freeRes true the existing sprites are
	 * detached and nulled before rebuilding, which keeps repeated calls from stacking duplicates
	 * in the scene; with false nothing is detached.
	 */
	void LoadResources(boolean freeRes) {
		if (freeRes) {
			if (particleSmoke != null) {
				particleSmoke.detachSelf();
				particleSmoke = null;
			}

			if (spriteComet != null) {
				spriteComet.detachSelf();
				spriteComet = null;
			}

			if (spriteWindow != null) {
				spriteWindow.detachSelf();
				spriteWindow = null;
			}

			if (spriteWindowFrame != null) {
				spriteWindowFrame.detachSelf();
				spriteWindowFrame = null;
			}

			if (spriteBkg != null) {
				spriteBkg.detachSelf();
				spriteBkg = null;
			}

			if (spriteSky != null) {
				spriteSky.detachSelf();
				spriteSky = null;
			}

			if (spriteMoon != null) {
				spriteMoon.detachSelf();
				spriteMoon = null;
			}

			for (int i = 0; i < spriteCrow.length; i++) {
				if (spriteCrow[i] != null) {
					spriteCrow[i].detachSelf();
					spriteCrow[i] = null;
				}
			}

			if (particleSunRays != null) {
				particleSunRays.detachSelf();
				particleSunRays = null;
			}

			if (particleStars != null) {
				particleStars.detachSelf();
				particleStars = null;
			}

			for (int i = 0; i < spriteClouds.length; i++) {
				if (spriteClouds[i] != null) {
					spriteClouds[i].detachSelf();
					spriteClouds[i] = null;
				}
			}
		}
		// /////////////////////////////////////////// The BACKGROUND
		float bkgScaledHeight = Utils.proportionalF(600, screenHeight,
				regionBkg.getHeight());
		// Width follows from the scaled height and the region's size, then is raised to at least
		// 1.3 times the screen width so there is room to pan; on a 1080-pixel screen the minimum
		// is 1404.
		float bkgScaledWidth = Utils.proportionalF(regionBkg.getHeight(),
				bkgScaledHeight, regionBkg.getWidth());

		if (bkgScaledWidth < screenWidth * 1.3f) {
			bkgScaledWidth = screenWidth * 1.3f;
		}
		spriteBkg = new Sprite(screenWidth / 2, bkgScaledHeight / 2,
				bkgScaledWidth, bkgScaledHeight, this.regionBkg,
				this.getVertexBufferObjectManager());
		spriteBkg.setZIndex(10);
		mScene.attachChild(spriteBkg);

		mCamera.setBoundsEnabled(true);
		// The horizontal bounds are the background's left and right edges, taking getX() as its
		// center; minimum and maximum Y are both screenHeight/2, so the camera cannot move
		// vertically.
		mCamera.setBounds(
				spriteBkg.getX() - spriteBkg.getWidth() / 2,
				screenHeight / 2,
				spriteBkg.getX() + spriteBkg.getWidth() / 2,
				screenHeight / 2);

		// ///////////////////////////////////////// PARTICLE SUNRAYS
		if (currentPeriodOfDay == 0) { // only for day mode
			particleSunRays = new ParticleSunRays(screenWidth, screenHeight,
					this.regionSunRay, this.getVertexBufferObjectManager());
			particleSunRays.setZIndex(15);
			mScene.attachChild(particleSunRays);
		}

		// ///////////////////////////////////////////// SKY
		float skyHeight = screenHeight * 0.4f;
		float skyWidth = spriteBkg.getWidth();
		// The sky spans the background's width and covers the top 40% of the screen, centered at
		// screenHeight minus half its height.
		spriteSky = new MovableSprite(null, 0, spriteBkg.getWidth(), 0.75f,
				screenWidth / 2, screenHeight - skyHeight
						/ 2, skyWidth, skyHeight, this.regionSky,
				this.getVertexBufferObjectManager());
		spriteSky.setZIndex(0);
		mScene.attachChild(spriteSky);

		// //////////////////////////////////////// CLOUDS
		int bkgCloudIdx = 0;

		for (int i = 0; i < spriteClouds.length; i++) {

			// Wraps the index so the eight sprites use regions 0,1,2,0,1,2,0,1.
			if (bkgCloudIdx >= regionClouds.length)
				bkgCloudIdx = 0;

			// Cloud height is taken from the shorter screen side, so portrait and landscape give
			// the same cloud size on one device.
			float cloudHeight = Utils.proportionalF(
					480,
					(screenWidth < screenHeight) ? screenWidth : screenHeight,
					236);
			float cloudWidth = Utils.proportionalF(
					regionClouds[bkgCloudIdx].getHeight(), cloudHeight,
					regionClouds[bkgCloudIdx].getWidth());

			spriteClouds[i] = new SpriteClouds(spriteSky.getWidth(),
					screenHeight, cloudWidth, cloudHeight,
					regionClouds[bkgCloudIdx],
					this.getVertexBufferObjectManager());
			spriteClouds[i].setZIndex(50);
			mScene.attachChild(spriteClouds[i]);

			bkgCloudIdx++;
		}

		// ///////////////////////////////////////// CROWS
		for (int i = 0; i < spriteCrow.length; i++) {
			spriteCrow[i] = new SpriteTiledCrow(screenWidth,
					screenHeight, regionCrow,
					this.getVertexBufferObjectManager());
			spriteCrow[i].setZIndex(2);
			mScene.attachChild(spriteCrow[i]);
		}

		// ////////////////////////////////////////// STARS
		if (currentPeriodOfDay == 2) {// For Night ONLY

			particleStars = new ParticleStars((screenWidth / 2),
					screenHeight - spriteSky.getHeight() / 2,
					spriteSky.getWidth(), spriteSky.getHeight(),
					this.regionStar, this.getVertexBufferObjectManager());
			particleStars.setZIndex(1);
			mScene.attachChild(particleStars);

			// ///////////////////////////////////////// MOON
			spriteMoon = new SpriteMoon(screenWidth,
					screenHeight, this.regionMoon,
					this.getVertexBufferObjectManager());
			spriteMoon.setZIndex(2);
			mScene.attachChild(spriteMoon);

			// ////////////////////////////////////////////// WINDOW
			// / Positioning ( scale XY )
			float WINDOW_img_x = 645, WINDOW_img_y = 256;

			// The fixed image coordinates are mapped through the same scaling as the background. X
			// is then measured from the background's left edge rather than the scene origin, so
			// the window stays on the background however wide it was made.
			float WINDOW_scaled_y = Utils.proportionalF(regionBkg.getHeight(),
					spriteBkg.getHeight(), WINDOW_img_y), WINDOW_scaled_x = Utils
					.proportionalF(regionBkg.getWidth(), spriteBkg.getWidth(),
							WINDOW_img_x);

			float WINDOW_scaled_w = Utils.proportionalF(
					regionBkg.getWidth(),
					spriteBkg.getWidth(),
					regionWindow.getWidth());

			// scale by height
			float WINDOW_scaled_h = Utils.proportionalF(
					regionBkg.getHeight(),
					spriteBkg.getHeight(),
					regionWindow.getHeight());

			// The window and its frame share the same anchor point, and only their sizes come from
			// different regions; z-indexes 11 and 12 keep the frame over the window.
			spriteWindow = new SpriteWindow(spriteBkg.getX()
					- spriteBkg.getWidth() / 2 + WINDOW_scaled_x,
					WINDOW_scaled_y, WINDOW_scaled_w, WINDOW_scaled_h,
					this.regionWindow, this.getVertexBufferObjectManager());
			spriteWindow.setZIndex(11);
			mScene.attachChild(spriteWindow);

			WINDOW_scaled_w = Utils.proportionalF(regionBkg.getWidth(),
					spriteBkg.getWidth(), regionWindowFrame.getWidth());

			WINDOW_scaled_h = Utils.proportionalF(regionBkg.getHeight(),
					spriteBkg.getHeight(), regionWindowFrame.getHeight());

			spriteWindowFrame = new Sprite(spriteBkg.getX()
					- spriteBkg.getWidth() / 2 + WINDOW_scaled_x,
					WINDOW_scaled_y, WINDOW_scaled_w, WINDOW_scaled_h,
					this.regionWindowFrame, this.getVertexBufferObjectManager());
			spriteWindowFrame.setZIndex(12);
			mScene.attachChild(spriteWindowFrame);

			// ///////////////////////////////////////// COMET
			spriteComet = new SpriteTiledComet(screenWidth,
					screenHeight, regionComet,
					this.getVertexBufferObjectManager());
			spriteComet.setZIndex(13);
			mScene.attachChild(spriteComet);
		}
		// /////////////////////////////////////////// GLOBAL CHIMNEY SMOKE
		boolean isDayMode = currentPeriodOfDay == 0;
		float SMOKE_img_x = 715, SMOKE_img_y = 364, SMOKE_scaled_x = Utils
				.proportionalF(regionBkg.getWidth(), spriteBkg.getWidth(),
						SMOKE_img_x), SMOKE_scaled_y = Utils.proportionalF(
				regionBkg.getHeight(), spriteBkg.getHeight(), SMOKE_img_y);

		// ///////////////////////////////////////// PARTICLE SMOKE
		particleSmoke = new ParticleSmoke(isDayMode,
				spriteBkg.getX() - spriteBkg.getWidth() / 2 + SMOKE_scaled_x,
				SMOKE_scaled_y, regionSmoke, this.getVertexBufferObjectManager());
		particleSmoke.setZIndex(11);
		mScene.attachChild(particleSmoke);

		// Applies the z-indexes set above; without it, draw order would follow attach order. From
		// back to front the order is sky, stars, crows and moon, background, window and smoke,
		// frame, comet, sun rays, clouds.
		mScene.sortChildren();
	}

	/**
	 * Loads one texture atlas per asset for the current period of day, after setting the asset
	 * base path that every createFromAsset call resolves against. With freeResources true it first
	 * detaches and nulls every sprite, because they refer to regions of the atlases it then
	 * unloads and clears; LoadResources must run afterwards to rebuild the scene.
	 */
	void AtlasesLoad(boolean freeResources) {
		// Set the base path for Bitmap Texture Atlases
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		if (freeResources) {
			if (particleSmoke != null) {
				particleSmoke.detachSelf();
				particleSmoke = null;
			}

			if (spriteComet != null) {
				spriteComet.detachSelf();
				spriteComet = null;
			}

			if (spriteWindow != null) {
				spriteWindow.detachSelf();
				spriteWindow = null;
			}

			if (spriteWindowFrame != null) {
				spriteWindowFrame.detachSelf();
				spriteWindowFrame = null;
			}

			if (spriteBkg != null) {
				spriteBkg.detachSelf();
				spriteBkg = null;
			}

			if (spriteSky != null) {
				spriteSky.detachSelf();
				spriteSky = null;
			}

			if (spriteMoon != null) {
				spriteMoon.detachSelf();
				spriteMoon = null;
			}

			if (particleStars != null) {
				particleStars.detachSelf();
				particleStars = null;
			}

			if (particleSunRays != null) {
				particleSunRays.detachSelf();
				particleSunRays = null;
			}

			for (int i = 0; i < spriteCrow.length; i++) {
				if (spriteCrow[i] != null) {
					spriteCrow[i].detachSelf();
					spriteCrow[i] = null;
				}
			}

			for (int i = 0; i < spriteClouds.length; i++) {
				if (spriteClouds[i] != null) {
					spriteClouds[i].detachSelf();
					spriteClouds[i] = null;
				}
			}

			if (atlasComet != null) {
				atlasComet.unload();
				atlasComet.clearTextureAtlasSources();
				atlasComet = null;
			}

			if (atlas1 != null) {
				atlas1.unload();
				atlas1.clearTextureAtlasSources();
				atlas1 = null;
			}

			if (atlas2 != null) {
				atlas2.unload();
				atlas2.clearTextureAtlasSources();
				atlas2 = null;
			}

			if (atlas3 != null) {
				atlas3.unload();
				atlas3.clearTextureAtlasSources();
				atlas3 = null;
			}

			if (atlas4 != null) {
				atlas4.unload();
				atlas4.clearTextureAtlasSources();
				atlas4 = null;
			}

			if (atlas5 != null) {
				atlas5.unload();
				atlas5.clearTextureAtlasSources();
				atlas5 = null;
			}

			if (atlas6 != null) {
				atlas6.unload();
				atlas6.clearTextureAtlasSources();
				atlas6 = null;
			}

			if (atlas7 != null) {
				atlas7.unload();
				atlas7.clearTextureAtlasSources();
				atlas7 = null;
			}

			if (atlas8 != null) {
				atlas8.unload();
				atlas8.clearTextureAtlasSources();
				atlas8 = null;
			}

			if (atlas9 != null) {
				atlas9.unload();
				atlas9.clearTextureAtlasSources();
				atlas9 = null;
			}

			if (atlas10 != null) {
				atlas10.unload();
				atlas10.clearTextureAtlasSources();
				atlas10 = null;
			}

			if (atlas11 != null) {
				atlas11.unload();
				atlas11.clearTextureAtlasSources();
				atlas11 = null;
			}

			if (atlas12 != null) {
				atlas12.unload();
				atlas12.clearTextureAtlasSources();
				atlas12 = null;
			}
		}

		// Period 0 uses no prefix and the day sky and clouds; period 2 uses the night prefix, sky
		// and clouds; any other value uses the night prefix with the default sky and cloud names.
		String prefDayNight = "", skyTitle = "sky_evening.jpg", bkgCloudTitle = "even_cl";

		if (currentPeriodOfDay != 0)
			prefDayNight = "night_";

		if (currentPeriodOfDay == 2) {
			skyTitle = "sky_night.jpg";
			bkgCloudTitle = "night_cl";
		}

		if (currentPeriodOfDay == 0) {
			skyTitle = "sky_day.jpg";
			bkgCloudTitle = "day_cl";
		}

		// Each atlas is created at a fixed size, given its region, then loaded through the texture
		// manager; the tiled regions split their image into a column-by-row grid, 6 by 6 for the
		// comet and 20 by 1 for the crow.
		atlasComet = new BitmapTextureAtlas(this.getTextureManager(), 450, 675,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		regionComet = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(atlasComet, this, "comet.png", 0, 0, 6, 6);
		atlasComet.load();

		atlas1 = new BitmapTextureAtlas(this.getTextureManager(), 1024, 600,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		regionBkg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				atlas1, this, prefDayNight + "mountain.png", 0, 0);
		atlas1.load();

		atlas2 = new BitmapTextureAtlas(this.getTextureManager(), 1024, 350,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		regionSky = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				atlas2, this, skyTitle, 0, 0);
		atlas2.load();

		atlas3 = new BitmapTextureAtlas(this.getTextureManager(), 640, 32,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		regionCrow = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(atlas3, this, "crow.png", 0, 0, 20, 1);
		atlas3.load();

		atlas4 = new BitmapTextureAtlas(this.getTextureManager(), 10, 10,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		regionStar = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				atlas4, this, "star.png", 0, 0);
		atlas4.load();

		atlas5 = new BitmapTextureAtlas(this.getTextureManager(), 200, 200,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		regionMoon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				atlas5, this, "moon.png", 0, 0);
		atlas5.load();

		atlas6 = new BitmapTextureAtlas(this.getTextureManager(), 512, 8,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		regionSunRay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				atlas6, this, "sun_ray.png", 0, 0);
		atlas6.load();

		atlas7 = new BitmapTextureAtlas(this.getTextureManager(), 64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		regionSmoke = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				atlas7, this, "smoke.png", 0, 0);
		atlas7.load();

		atlas8 = new BitmapTextureAtlas(this.getTextureManager(), 70, 100,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		regionWindow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				atlas8, this, "window.png", 0, 0);
		atlas8.load();

		atlas9 = new BitmapTextureAtlas(this.getTextureManager(), 38, 55,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		regionWindowFrame = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(atlas9, this, "window_frame.png", 0, 0);
		atlas9.load();

		// The three cloud atlases share one size, and the file names append 1 to 3 to the period's
		// cloud prefix.
		int w = 510, h = 236;

		atlas10 = new BitmapTextureAtlas(this.getTextureManager(), w, h,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		regionClouds[0] = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(atlas10, this, bkgCloudTitle + "1.png", 0, 0);
		atlas10.load();

		atlas11 = new BitmapTextureAtlas(this.getTextureManager(), w, h,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		regionClouds[1] = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(atlas11, this, bkgCloudTitle + "2.png", 0, 0);
		atlas11.load();

		atlas12 = new BitmapTextureAtlas(this.getTextureManager(), w, h,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		regionClouds[2] = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(atlas12, this, bkgCloudTitle + "3.png", 0, 0);
		atlas12.load();
	}

	/**
	 * Runs after onCreateEngineOptions. currentPeriodOfDay must be set before AtlasesLoad, which
	 * chooses asset names from it, and the screen size must be read before the shader setup, which
	 * receives it.
	 */
	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) {

		// share App class info across various classes
		App.OnStart(this.getApplicationContext());

		// Get CommonOptions
		App.getCommonOptions(getApplicationContext());

		// Get screen information
		getScreenWidthHeight();

		// Detect the current period of day
		currentPeriodOfDay = DateInfo.getCurrentPeriodOfDay(this, true);

		AtlasesLoad(false);

		// Initialize shader...
		getShaderProgramManager().loadShaderProgram(
				ShaderWavedDeformSquare.getInstance());

		ShaderWavedDeformSquare.getInstance().setup(this.getEngine(),
				screenWidth, screenHeight);

		// Tells the engine the resources are ready so it proceeds to onCreateScene.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) {

		// onUpdate is overridden without calling super, so this FPSLogger serves only as a
		// per-frame hook; the plain FPSLogger registered near the end of this method does the
		// frame-rate logging.
		mEngine.registerUpdateHandler(new FPSLogger() {

			@Override
			public void onUpdate(float pSecondsElapsed) {

				// Check Settings
				App.getCommonOptions(LiveWallpaperService.this);

				// Load and display Date, Time, Weather and CPU Info
				boolean isDayMode = currentPeriodOfDay == 0;

				// Each overlay is updated when its setting is on and unloaded when it is off.
				// Exceptions are swallowed per block, so an overlay that is still null, for
				// example because its construction below failed, does not stop the other overlays
				// or the period check.
				try {
					if (App.showDateInfo) {
						textdatetime.update(App.showDateInfoFontSize,
								App.prfFontType, screenWidth, screenHeight,
								isDayMode);
					} else {
						if (textdatetime.isLoaded())
							textdatetime.unload();
					}
				} catch (Exception ex) {
				}

				try {
					if (App.showWeatherInfo) {
						textWeatherInfo.update(App.showWeatherInfoFontSize,
								App.prfFontType, screenWidth, screenHeight,
								homeScreensCount, currentScreen, isDayMode);
					} else {
						if (textWeatherInfo.isLoaded())
							textWeatherInfo.unload();
					}
				} catch (Exception ex) {
				}

				try {
					if (App.showCPUInfo) {
						textCPUInfo.update(App.showCPUInfoFontSize,
								App.prfFontType, screenWidth, screenHeight,
								isDayMode);
					} else {
						if (textCPUInfo.isLoaded())
							textCPUInfo.unload();
					}
				} catch (Exception ex) {
				}

				// Reload textures and scene when the period of day changes
				if (DateInfo.getCurrentPeriodOfDay(
						LiveWallpaperService.this, false) != currentPeriodOfDay) {
					currentPeriodOfDay = DateInfo.getCurrentPeriodOfDay(
							LiveWallpaperService.this, false);
					// The atlases are reloaded before the sprites because LoadResources reads the
					// new regions; since AtlasesLoad(true) has already detached every sprite, the
					// detach pass in LoadResources(true) finds only nulls.
					AtlasesLoad(true);
					LoadResources(true);
				}
			}

			@Override
			public void reset() {
			}
		});

		// Created before LoadResources, which attaches every sprite to it.
		mScene = new Scene();
		LoadResources(false);

		// The three overlays attach to the camera's HUD, so they stay fixed while the camera pans;
		// a failure here is swallowed and leaves that overlay and the later ones null.
		try {
			boolean isDayMode = currentPeriodOfDay == 0;
			textdatetime = new TextDateTime(mhud, App.showDateInfoFontSize,
					App.prfFontType, this.getVertexBufferObjectManager(),
					mEngine, this.getAssets(), isDayMode);
			textWeatherInfo = new TextWeatherInfo(mhud,
					App.showWeatherInfoFontSize, App.prfFontType,
					this.getVertexBufferObjectManager(), mEngine,
					this.getAssets(), this.getApplicationContext(), isDayMode);

			textCPUInfo = new TextCPUInfo(mhud, App.showCPUInfoFontSize,
					App.prfFontType, this.getVertexBufferObjectManager(),
					mEngine, this.getAssets(), this.getApplicationContext(),
					isDayMode);
		} catch (Exception ex) {
		}

		this.getEngine().registerUpdateHandler(new FPSLogger());

		// Hands the scene to the engine; onPopulateScene follows.
		pOnCreateSceneCallback.onCreateSceneFinished(this.mScene);
	}

	@Override
	public EngineOptions onCreateEngineOptions() {

		Log.d(TAG, "onCreateEngineOptions");

		// Initialize Engine options
		getScreenWidthHeight();
		// The camera viewport equals the screen; 35 and 35 are the maximum X and Y velocities used
		// when setCenter is called, and 5 is the maximum zoom-factor change.
		this.mCamera = new SmoothCamera(0, 0, screenWidth, screenHeight,
				35, 35, 5);

		// setCenterDirect jumps at once instead of animating, so the first frame starts centered.
		mCamera.setCenterDirect(screenWidth / 2, screenHeight / 2);
		mCamera.setResizeOnSurfaceSizeChanged(true);
		mCamera.setHUD(mhud);
		mhud.setPosition(0, 0);

		// Fullscreen, fixed portrait orientation, and a resolution policy that fills the whole
		// surface.
		return new EngineOptions(true,
				ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(),
				mCamera);
	}

	@Override
	public void onSurfaceChanged(final GLState pGLState, final int pWidth,
			final int pHeight) {
		// Rebuilds the sprites only when the size actually differs, reusing the loaded atlases;
		// when the surface matches the metrics read earlier, no rebuild happens.
		if (screenWidth != pWidth || screenHeight != pHeight) {
			screenWidth = pWidth;
			screenHeight = pHeight;
			LoadResources(true);
		}
		mCamera.setSurfaceSize(0, 0, pWidth, pHeight);
		// Recenters the camera on the new screen middle; on a SmoothCamera this animates back from
		// any panned position.
		mCamera.setCenter(screenWidth / 2, screenHeight / 2);

		mhud.setPosition(0, 0);
		super.onSurfaceChanged(pGLState, pWidth, pHeight);
	}

	@Override
	public void onPopulateScene(
			final Scene pScene,
			final IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback)
			throws IOException {

		Log.d(TAG, "onPopulateScene");

		// No extra population is needed because onCreateScene already built everything.
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
  public void offsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep,
          float pYOffsetStep, int pXPixelOffset, int pYPixelOffset) {
		// Launcher offset changes arrive here and are forwarded unchanged.
		_onOffsetsChanged(pXOffset, pYOffset, pXOffsetStep, pYOffsetStep,
				pXPixelOffset, pYPixelOffset);
  }
	
	public void _onOffsetsChanged(float pXOffset, float pYOffset,
			float pXOffsetStep, float pYOffsetStep, int pXPixelOffset,
			int pYPixelOffset) {
		
		if (pXOffsetStep != 0) {
			// Example: an offset step of 0.25 gives (int)(1/0.25)+1 = 5 screens, and an offset of
			// 0.5 gives screen 0.5/0.25 = 2. A zero step skips this block and leaves the previous
			// values.
			homeScreensCount = (int) (1f / pXOffsetStep) + 1;
			currentScreen = (int) (pXOffset / pXOffsetStep);
		}

		// Stores only the first offset received; later calls do not change it.
		if (previousScreenOffset == -1) {
			previousScreenOffset = pXOffset;
		}
	}

	/**
	 * Empty; settings are instead picked up by App.getCommonOptions in the per-frame handler.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {

	}
}
