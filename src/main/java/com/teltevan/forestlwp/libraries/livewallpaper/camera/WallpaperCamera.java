package com.teltevan.forestlwp.libraries.livewallpaper.camera;

import com.teltevan.forestlwp.display.ScreenSize;
import com.teltevan.forestlwp.libraries.livewallpaper.model.LiveWallpaperModel;

/**
 * The engine's camera, as wide as the screen, that follows the screen's size.
 */
public abstract class WallpaperCamera extends org.andengine.engine.a.a_2 implements LiveWallpaperModel {
	public WallpaperCamera(final ScreenSize screenSize) {
		super(screenSize.getScreenWidth());
	}

	@Override
	public final void setScreenSize(final ScreenSize screenSize) {
		onScreenSizeChanged(screenSize);
	}

	protected void onScreenSizeChanged(final ScreenSize screenSize) {
		width = screenSize.getScreenWidth();
	}
}
