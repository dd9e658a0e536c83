package com.teltevan.forestlwp;

import android.app.WallpaperManager;
import android.service.wallpaper.WallpaperService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The system's part of the wallpaper that Robolectric can't give with android-all 15 (its own
 * wallpaper shadows need android.app.wallpaper.WallpaperDescription): whether an engine is a
 * preview, and the wallpaper manager's size hints, none here. Named in robolectric.properties.
 */
public final class SystemShadows {
	private SystemShadows() {
	}

	@Implements(WallpaperService.Engine.class)
	public static class Engine {
		public static boolean preview;

		@Implementation
		protected boolean isPreview() {
			return preview;
		}

		@Resetter
		public static void reset() {
			preview = false;
		}
	}

	@Implements(WallpaperManager.class)
	public static class Manager {
		@Implementation
		protected int getDesiredMinimumWidth() {
			return 0;
		}

		@Implementation
		protected int getDesiredMinimumHeight() {
			return 0;
		}
	}
}
