package com.teltevan.forestlwp.libraries.livewallpaper.model;

import com.teltevan.forestlwp.display.ScreenSize;

/**
 * What a live wallpaper hands its model: the home screen's offsets and the screen's size.
 */
public interface LiveWallpaperModel {
	public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixels, int yPixels);

	public void setScreenSize(ScreenSize screenSize);
}
