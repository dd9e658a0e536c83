/*
 * Loads textures from the settings, then rebuilds the scene from scratch whenever asked.
 * createScene stores the root and the model and fills the scene. onResume reloads textures only
 * when the day flag or the resolution setting has changed, and then refills. onUpdate calls
 * onResume when the clock crosses sunrise or sunset. createScene must follow loadResources,
 * because fillScene reads the texture regions. The corner sprites are kept in fields so that each
 * frame can place them again from the model.
 */
package com.teltevan.forestlwp;

import android.content.Context;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Calendar;
import java.util.Random;

import org.andengine.engine.handler.UpdateHandler;
import org.andengine.opengl.texture.a.b;
import org.andengine.opengl.texture.compressed.pvr.PVRCCZTexture;
import org.andengine.opengl.texture.compressed.pvr.PVRTexture;

import com.teltevan.forestlwp.ForestPreferences.DayAndNightMode;
import com.teltevan.forestlwp.depth.DepthGroup;
import com.teltevan.forestlwp.depth.DepthScene;
import com.teltevan.forestlwp.depth.DepthSprite;
import com.teltevan.forestlwp.depth.RepeatingDepthSprite;
import com.teltevan.forestlwp.depth.UnscaledDepthSprite;
import com.teltevan.forestlwp.depth.WallpaperModel;
import com.teltevan.forestlwp.depth.WrappingDepthSprite;
import com.teltevan.forestlwp.libraries.texture.TextureHelper;

/**
 * The forest world: it loads the day or night textures, fills the depth scene from the settings
 * and turns to day or night by the clock while frames run.
 */
public final class ForestWorld implements UpdateHandler {
	/**
	 * This constant is also the size of the ray array, so changing it changes both the number of
	 * rays and their spacing.
	 */
	private static final int SUN_RAYS = 3;
	private static final float SUN_RAY_SECONDS = 4f;

	final Context context;
	/**
	 * Package-visible so that the start harness can print day or night. It is set by loadResources
	 * and by onResume.
	 */
	boolean isDay;
	private final ForestPreferences preferences;
	private final org.andengine.opengl.texture.c textureManager = new org.andengine.opengl.texture.c();
	private final org.andengine.opengl.vbo.d vbo = new org.andengine.opengl.vbo.d();
	private boolean highResolution;
	private b[] trees;
	private b ground, grass, sunRay, darkCorner;
	/**
	 * The next free x position in the bitmap atlas. load moves it past each region plus a 2 pixel
	 * gap, so neighbouring regions never touch.
	 */
	private int atlasX;
	private org.andengine.entity.b.c root;
	private WallpaperModel model;
	private org.andengine.entity.sprite.a_2 leftCorner, rightCorner;

	public ForestWorld(final ForestLiveWallpaper wallpaper, final ForestPreferences preferences) {
		this.context = wallpaper;
		this.preferences = preferences;
	}

	/** The signed shortest turn from one angle to another, in degrees, in [-180, 180). */
	public static float angleDifference(final float from, final float to) {
		// Java's % keeps the sign of the dividend, so the remainder lies in (-360, 360) and the
		// two branches fold it into [-180, 180). For example, from 350 to 10 gives -340, and
		// adding 360 gives 20.
		float difference = (to - from) % 360f;
		if (difference < -180f)
			difference += 360f;
		else if (difference >= 180f)
			difference -= 360f;
		return difference;
	}

	/** Day from sunrise until sunset, both "H:M", at the given minute of the day. */
	static boolean isDayTime(final String sunrise, final String sunset, final int minuteOfDay) {
		final int rise = minuteOfDay(sunrise);
		final int set = minuteOfDay(sunset);
		// When sunrise comes before sunset, day is the span between them. Otherwise day wraps past
		// midnight: rise 22:00 (1320) and set 6:00 (360) make 23:00 (1380) day and 12:00 (720)
		// night. Equal times give no day at all.
		return rise <= set ? minuteOfDay >= rise && minuteOfDay < set : minuteOfDay >= rise || minuteOfDay < set;
	}

	private static int minuteOfDay(final String time) {
		// Expects an hour and a minute separated by a colon. A string without a colon makes
		// pieces[1] throw, and a non-numeric piece makes parseInt throw.
		final String[] pieces = time.split(":");
		return Integer.parseInt(pieces[0]) * 60 + Integer.parseInt(pieces[1]);
	}

	private boolean computeIsDay() {
		// The switch has no default, so it must cover every DayAndNightMode. Only
		// depends_on_the_time reads the calendar and the two stored times.
		return switch (preferences.getEnum(DayAndNightMode.class)) {
			case always_day -> true;
			case always_night -> false;
			case depends_on_the_time -> {
				final Calendar now = Calendar.getInstance();
				yield isDayTime(preferences.getString("SunshineTime"), preferences.getString("SunsetTime"),
						now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE));
			}
		};
	}

	public final void loadResources() {
		// isDay and highResolution are recorded here so that onResume can tell whether the
		// textures need reloading.
		isDay = computeIsDay();
		highResolution = preferences.getEnum(ForestPreferences.HighResolutionTextures.class).isEnabled();
		loadTextures();
	}

	private void loadTextures() {
		// Each of the three tree textures is wrapped in a region. An IOException from any of them
		// is rethrown unchecked, so loading stops at that texture.
		try {
			trees = new b[] {
					region(new Tree3Texture(this, textureManager, PVRTexture.PVRTextureFormat.RGBA_4444, new org.andengine.opengl.texture.compressed.pvr.a.a(), null)),
					region(new Tree4Texture(this, textureManager, PVRTexture.PVRTextureFormat.RGBA_4444, new org.andengine.opengl.texture.compressed.pvr.a.a(), null)),
					region(new Tree5Texture(this, textureManager, PVRTexture.PVRTextureFormat.RGBA_4444, new org.andengine.opengl.texture.compressed.pvr.a.a(), null))};
		} catch (final IOException e) {
			throw new UncheckedIOException(e);
		}
		final org.andengine.opengl.texture.atlas.bitmap.a atlas = new org.andengine.opengl.texture.atlas.bitmap.a();
		// The resolution setting picks the asset folder, and all four bitmap regions come from
		// that same folder.
		final String set = highResolution ? "high/" : "low/";
		// Reset so that a reload places its regions from the atlas's left edge again.
		atlasX = 0;
		ground = load(atlas, set + "ground.png");
		grass = load(atlas, set + "grass.png");
		sunRay = load(atlas, set + "sun_ray.png");
		darkCorner = load(atlas, set + "dark_corner.png");
	}

	private static b region(final PVRCCZTexture texture) {
		return new org.andengine.opengl.texture.a.d(texture, 0, texture.getWidth(), texture.getHeight());
	}

	private b load(final org.andengine.opengl.texture.atlas.bitmap.a atlas, final String path) {
		final b region = TextureHelper.loadTexture(atlas, context, path, atlasX);
		// For example, a 256 pixel wide ground leaves atlasX at 258 for the grass.
		atlasX += (int) region.getWidth() + 2;
		return region;
	}

	public final void createScene(final org.andengine.entity.b.c root, final WallpaperModel model) {
		// Both fields must be set before fillScene, which reads them, and before onUpdate, which
		// places the corners from the model.
		this.root = root;
		this.model = model;
		fillScene();
	}

	/** Brings the scene up to date with settings changed while the wallpaper was hidden. */
	public final void onResume() {
		final boolean day = computeIsDay();
		final boolean high = preferences.getEnum(ForestPreferences.HighResolutionTextures.class).isEnabled();
		// Textures are reloaded only when the day flag or the resolution changes. The scene is
		// refilled every time, because fillScene also reads the show and density settings.
		if (day != isDay || high != highResolution) {
			isDay = day;
			highResolution = high;
			loadTextures();
		}
		fillScene();
	}

	@Override
	public final void onUpdate(final float secondsElapsed) {
		// Checked every frame, so crossing sunrise or sunset, or switching the mode, swaps the
		// scene on the next frame. Each check reads the settings and the calendar.
		if (computeIsDay() != isDay)
			onResume();
		// The corners exist only if ShowDarkCorners was on at the last fill. Both are set
		// together, so checking one of them is enough.
		if (leftCorner != null) {
			// The right corner is offset by its own width, so its right side lines up with
			// model.d().
			leftCorner.setX(model.l);
			rightCorner.setX(model.d() - rightCorner.w());
		}
	}

	/**
	 * Builds one sprite from its position, depth and index, which lets scatter place trees and
	 * grass as different sprite types.
	 */
	private interface SpriteMaker {
		DepthSprite make(float x, float depth, int index);
	}

	/**
	 * Attaches count sprites sized by scale, spread over the model's range and over the depths from
	 * where the far fade ends to where the near fade starts; the seed keeps them in place on every
	 * start.
	 */
	private void scatter(final DepthScene scene, final int count, final float scale, final long seed, final SpriteMaker maker) {
		// With a fixed seed each sprite draws its x and then its depth from the same sequence.
		// Raising the count therefore keeps the earlier sprites where they were and adds new ones
		// after them.
		final Random random = new Random(seed);
		final float near = model.nearEdge + model.nearFadeLength;
		final float far = model.farEdge - model.farFadeLength;
		for (int i = 0; i < count; i++) {
			// For example, a near bound of 2, a far bound of 10 and a random value of 0.5 give a
			// depth of 6.
			final DepthSprite sprite = maker.make(model.minOffset + random.nextFloat() * (model.maxOffset - model.minOffset),
					near + random.nextFloat() * (far - near), i);
			sprite.a(sprite.a() * scale);
			sprite.c(sprite.b() * scale);
			scene.a(sprite);
		}
	}

	private void fillScene() {
		// fillScene runs again on every resume and on every day change, and each run builds a new
		// DepthScene. This clear comes before the new scene is attached.
		root.a_3.clear();
		final DepthScene scene = new DepthScene();
		root.a(scene);
		// The ground's y is groundY minus the texture height; for example, groundY 800 and a 200
		// pixel ground give 600.
		scene.a(new RepeatingDepthSprite(model.groundY - ground.getHeight(), 1f, ground, vbo));

		if (preferences.getEnum(ForestPreferences.ShowTrees.class).isEnabled()) {
			final ForestPreferences.TreeDensity density = preferences.getEnum(ForestPreferences.TreeDensity.class);
			// Seed 3 here and seed 5 for grass keep the two layouts apart yet fixed between fills.
			// Trees cycle through the textures by index, so tree i uses trees[i % 3].
			scatter(scene, density.getCount(), density.getScale(), 3,
					(x, depth, i) -> new DepthSprite(x, depth, trees[i % trees.length], vbo));
		}

		if (preferences.getEnum(ForestPreferences.ShowGrass.class).isEnabled()) {
			final ForestPreferences.GrassDensity density = preferences.getEnum(ForestPreferences.GrassDensity.class);
			scatter(scene, density.getCount(), density.getScale(), 5, (x, depth, i) -> new UnscaledDepthSprite(x, depth, grass, vbo));
		}

		if (preferences.getEnum(ForestPreferences.ShowSunRays.class).isEnabled()) {
			final WrappingDepthSprite[] rays = new WrappingDepthSprite[SUN_RAYS];
			for (int i = 0; i < SUN_RAYS; i++) {
				rays[i] = new WrappingDepthSprite(model.focalDepth, sunRay, vbo);
				// The rays are spaced evenly. With SUN_RAYS at 3, ray i sits at (i + 1) / 4 of
				// model.f(), which gives a quarter, a half and three quarters.
				rays[i].setX(model.f() * (i + 1) / (SUN_RAYS + 1));
				rays[i].setY(sunRay.getHeight() * 0.5f);
			}
			final DepthGroup group = new DepthGroup(model.focalDepth, SUN_RAY_SECONDS, rays);
			scene.a(group);
			group.restart();
		}

		// Reset before the setting is checked, so that onUpdate stops placing corners that the new
		// fill does not attach.
		leftCorner = null;
		rightCorner = null;
		if (preferences.getEnum(ForestPreferences.ShowDarkCorners.class).isEnabled()) {
			leftCorner = new org.andengine.entity.sprite.a_2(model.l, 0, darkCorner, vbo);
			rightCorner = new org.andengine.entity.sprite.a_2(model.d() - darkCorner.getWidth(), 0, darkCorner, vbo);
			root.a(leftCorner);
			root.a(rightCorner);
		}
	}
}
