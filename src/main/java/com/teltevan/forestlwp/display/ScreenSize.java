/*
 * Reads the display's pixel size and the wallpaper size the system asks for, falling back to the
 * screen size, and offers a helper that keeps a toast on screen longer.
 */
package com.teltevan.forestlwp.display;

import android.app.WallpaperManager;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.teltevan.forestlwp.libraries.livewallpaper.LiveWallpaper;

public final class ScreenSize {
	private final DisplayMetrics metrics;
	private final float wallpaperWidth;
	private final float wallpaperHeight;

	public ScreenSize(final LiveWallpaper liveWallpaper) {
		metrics = liveWallpaper.getResources().getDisplayMetrics();
		final WallpaperManager wallpaperManager = WallpaperManager.getInstance(liveWallpaper);
		final int desiredMinimumHeight = wallpaperManager.getDesiredMinimumHeight();
		// A desired minimum of zero or less means no size was requested, so the screen dimension
		// is used; e.g. a reported 0 on a 1920-pixel-tall screen gives a wallpaper height of 1920.
		wallpaperHeight = (desiredMinimumHeight <= 0 ? metrics.heightPixels : desiredMinimumHeight);
		final int desiredMinimumWidth = wallpaperManager.getDesiredMinimumWidth();
		wallpaperWidth = (desiredMinimumWidth <= 0 ? metrics.widthPixels : desiredMinimumWidth);
	}
	
	public final float getScreenWidth() {
		return metrics.widthPixels;
	}
	
	public final float getScreenHeight() {
		return metrics.heightPixels;
	}
	
	public final float getWallpaperWidth() {
		return wallpaperWidth;
	}
	
	public final float getWallpaperHeight() {
		return wallpaperHeight;
	}
	
	
	/**
	 * Shows the toast now, then lets ToastTimer show it again each second for about five seconds.
	 */
	public static void showToast(final Toast toast) {
		toast.show();
		new ToastTimer(toast).start();
	}
}
