/*
 * Connects the forest wallpaper to the live wallpaper base class, whose hooks build the
 * preferences, the model, the engine, the resources and the scene. The fields are filled by
 * separate callbacks: preferences by createPreferences, the model by createModel and the world by
 * createEngine. loadResources, createScene and onResume all use the world, so they depend on
 * createEngine having run first. The inner engine stores the installed version code when a
 * wallpaper that is not a preview is created.
 */
package com.teltevan.forestlwp;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.teltevan.forestlwp.display.ScreenSize;
import com.teltevan.forestlwp.libraries.livewallpaper.LiveWallpaper;
import com.teltevan.forestlwp.libraries.livewallpaper.model.LiveWallpaperModel;
import com.teltevan.forestlwp.libraries.preferences.PreferenceHelper;
import com.teltevan.forestlwp.depth.WallpaperModel;

public class ForestLiveWallpaper extends LiveWallpaper {

	private WallpaperModel model;
    private ForestPreferences preferences;

    private ForestWorld world;

    //--------------------------------------------------
	// WALLPAPER METHODS
	//--------------------------------------------------

    @Override
    public final org.andengine.engine.a_2 createEngine(org.andengine.engine.options.b options) {
        // Preferences must already exist here, and the world and the engine share the same
        // preferences object.
        world = new ForestWorld(this, preferences);
        ForestEngine engine = new ForestEngine(options, preferences);
        engine.a(new org.andengine.entity.d.c());
        engine.a(world);
        return engine;
    }

	@Override
	public WallpaperService.Engine onCreateEngine() {
		return new WallpaperEngine(this);
	}

	@Override
	public final void loadResources(final org.andengine.ui.a.a_2 callback) {
		world.loadResources();
		callback.a();
	}

	@Override
	public final void createScene(org.andengine.ui.a.b callback) {

		final org.andengine.entity.b.c globalRoot = new org.andengine.entity.b.c();

		// The world adds its content under globalRoot and uses the model from createModel, which
		// must have run before this.
		world.createScene(globalRoot, model);

        final ForestScene scene = new ForestScene(this, model, preferences);

		getEngine().a(scene);
        // The controller is created for its effect on the scene; no reference to it is kept here.
        new ForestSceneController(this, scene, preferences);

		callback.a(globalRoot);
	}

	@Override
	public final void populateScene(final org.andengine.ui.a.c callback) {
		callback.a();
	}

	//-----------------------------------------------------
	// CUSTOM METHODS
	//-----------------------------------------------------

	@Override
	public final PreferenceHelper createPreferences() {
		preferences = new ForestPreferences(this);
		return preferences;
	}

	@Override
	public final LiveWallpaperModel createModel(final ScreenSize screenSize) {
		model = new WallpaperModel(screenSize, preferences);
		return model;
	}

	protected final void recordVersionOnLaunch() {
		// Writes only when the stored version is unknown or older than the installed one, so
		// relaunching the same version writes nothing.
		if (!preferences.isCurrentVersionLaunched(this)) {
			preferences.saveLaunchedVersion(this);
		}
	}

	//-----------------------------------------------------
	// STANDARD LIFECYCLES
	//-----------------------------------------------------

	@Override
	public final void onResume() {
        super.onResume();
		world.onResume();
	}

	@Override
	public final void onPause() {
        super.onPause();
	}

	@Override
	public final void onStop() {
	}

	@Override
	public final void onWallpaperDestroyed() {
	}

	//-----------------------------------------------------
	// IN-CLASS WALLPAPER ENGINE CLASS
	//-----------------------------------------------------

	/**
	 * Wallpaper engine that records the launched version when it is not shown as a preview.
	 */
	public final class WallpaperEngine extends LiveWallpaper.BaseWallpaperEngine {
		private ForestLiveWallpaper wallpaper;

		/**
		 * onCreateEngine passes the outer wallpaper as the renderer argument.
		 */
		public WallpaperEngine(org.andengine.opengl.view.b renderer) {
			super(renderer);
			wallpaper = ForestLiveWallpaper.this;
		}

		@Override
		public final void onCreate(SurfaceHolder holder) {
			super.onCreate(holder);
			// Preview surfaces do not count as a launch, so no version is recorded for them.
			if (!isPreview()) {
				wallpaper.recordVersionOnLaunch();
			}
		}
	}

}
