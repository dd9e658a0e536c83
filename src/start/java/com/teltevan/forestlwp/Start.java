/*
 * Drives the wallpaper service through the calls the system makes: create, surface size, visible,
 * then a scroll to the middle. It lets one second of main-looper time pass and prints the screen
 * size, day or night, the frame count and each recorded draw. The settings run builds the settings
 * activity fully and prints every top-level preference with its summary.
 */
package com.teltevan.forestlwp;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.service.wallpaper.WallpaperService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the wallpaper or the settings screen as Android would, and prints what they show.
 * Run through the README's commands; it is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)

public class Start {
	@Test
	public void wallpaper() {
		final ForestLiveWallpaper wallpaper = Robolectric.buildService(ForestLiveWallpaper.class).create().get();
		final WallpaperService.Engine engine = wallpaper.onCreateEngine();
		final int width = wallpaper.getResources().getDisplayMetrics().widthPixels;
		final int height = wallpaper.getResources().getDisplayMetrics().heightPixels;
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, width, height);
		engine.onVisibilityChanged(true);
		// An offset of 0.5 with -width/2 pixels puts the home screen in the middle of its pages,
		// with steps of a quarter.
		engine.onOffsetsChanged(0.5f, 0f, 0.25f, 0f, -width / 2, 0);
		// Advancing the main looper by one second lets the engine run its frames before the update
		// handlers are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		for (final Object handler : wallpaper.getEngine().getUpdateHandlers()) {
			if (handler instanceof ForestWorld world)
				System.out.println("Screen " + width + "x" + height + ", " + (world.isDay ? "day" : "night"));
			if (handler instanceof org.andengine.entity.d.c counter)
				System.out.println(counter.frames + " frames in one second");
		}
		// Each draw prints the sprite's class, its position and its alpha in fixed-width columns.
		for (final org.andengine.opengl.util.c.Draw draw : wallpaper.getEngine().getGLState().draws)
			System.out.printf("%-20s x %8.1f  y %7.1f  alpha %.2f%n", draw.sprite().getClass().getSimpleName(), draw.x(), draw.y(), draw.alpha());
	}

	@Test
	public void settings() {
		final ForestSettings settings = Robolectric.buildActivity(ForestSettings.class).setup().get();
		final PreferenceScreen screen = settings.getPreferenceScreen();
		for (int i = 0; i < screen.getPreferenceCount(); i++) {
			final Preference preference = screen.getPreference(i);
			// Line breaks in summaries become spaces so that each preference prints on a single
			// line.
			System.out.println(preference.getTitle() + (preference.getSummary() == null ? "" : ": " + preference.getSummary().toString().replace("\n", " ")));
		}
	}
}
