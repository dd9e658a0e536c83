/*
 * Runs the whole wallpaper through Wallpapers and checks what a user would see: frame counts,
 * offset and scroll handling, screen-size scaling, which items the scene holds for each setting,
 * day and night switching, sun ray turns and depth order. Time passes only through Wallpapers.run,
 * which advances the main looper, and the engine here runs one frame every 1000 / fps milliseconds
 * on that looper, so a frame count over a set time follows from the frame rate. Drawn positions
 * come from the draw records the engine keeps, which it clears and refills each frame.
 */
package com.teltevan.forestlwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.List;

import org.andengine.opengl.util.c.Draw;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.teltevan.forestlwp.depth.DepthGroup;
import com.teltevan.forestlwp.depth.DepthItem;
import com.teltevan.forestlwp.depth.DepthScene;
import com.teltevan.forestlwp.depth.DepthSprite;
import com.teltevan.forestlwp.depth.RepeatingDepthSprite;
import com.teltevan.forestlwp.depth.UnscaledDepthSprite;
import com.teltevan.forestlwp.depth.WallpaperModel;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	/**
	 * Adds a new counter as an extra update handler, so only frames after this call count, then
	 * advances the looper by millis.
	 */
	private static org.andengine.entity.d.c countFrames(final Wallpapers wallpaper, final long millis) {
		final org.andengine.entity.d.c counter = new org.andengine.entity.d.c();
		wallpaper.service.getEngine().a(counter);
		Wallpapers.run(millis);
		return counter;
	}

	@Test
	public void startBuildsEverythingAndFramesRunOnlyWhileVisible() {
		final Wallpapers wallpaper = new Wallpapers();
		assertNotNull(wallpaper.handler(ForestWorld.class));
		assertNotNull(wallpaper.handler(ForestScene.class));
		assertNotNull(wallpaper.model());
		assertTrue(wallpaper.depthScene().a_3.size() > 0);
		// Default FrameRate is frames_25: 1000 / 25 = 40 ms between frames, so one second gives
		// 25.
		assertEquals(25, countFrames(wallpaper, 1000).frames);

		wallpaper.engine.onVisibilityChanged(false);
		// Once hidden, no frames run at all.
		assertEquals(0, countFrames(wallpaper, 1000).frames);
	}

	@Test
	public void offsetsMoveTheModelAndWhereItemsAreDrawn() {
		Wallpapers.set("TransitionSpeed", "high");
		final Wallpapers wallpaper = new Wallpapers();
		Wallpapers.run(100);
		// Copied because the engine clears and refills the same draws list each frame.
		final List<Draw> before = List.copyOf(wallpaper.service.getEngine().getGLState().draws);
		wallpaper.engine.onOffsetsChanged(0.5f, 0f, 0.25f, 0f, -100, 0);
		// The model's left edge is at 150 as soon as the offset call returns, before any frame
		// runs.
		assertEquals(150f, wallpaper.model().l, 0f);
		Wallpapers.run(100);
		assertNotEquals(before, wallpaper.service.getEngine().getGLState().draws);
	}

	@Test
	public void onlyANonPreviewEngineRecordsTheVersion() {
		SystemShadows.Engine.preview = true;
		new Wallpapers();
		// A preview engine leaves LastVersionLaunched unwritten, so the -1 fallback comes back.
		assertEquals(-1, Wallpapers.prefs().getInt("LastVersionLaunched", -1));
		SystemShadows.Engine.preview = false;
		new Wallpapers();
		// Preferences persist between the two wallpapers within one test; the non-preview one
		// stores version 1.
		assertEquals(1, Wallpapers.prefs().getInt("LastVersionLaunched", -1));
	}

	@Test
	public void framesFollowFrameRateAlsoWhenItChanges() {
		Wallpapers.set("FrameRate", "frames_10");
		final Wallpapers wallpaper = new Wallpapers();
		// frames_10 gives 1000 / 10 = 100 ms per frame, ten in a second.
		assertEquals(10, countFrames(wallpaper, 1000).frames);
		Wallpapers.set("FrameRate", "frames_40");
		Wallpapers.run(100);
		// The running engine picks up frames_40: 25 ms per frame, forty in a second.
		assertEquals(40, countFrames(wallpaper, 1000).frames);
	}

	@Test
	public void aScreenSizeChangeResetsTheRangeAndTheScales() {
		final Wallpapers wallpaper = new Wallpapers();
		RuntimeEnvironment.setQualifiers("w400dp-h700dp");
		wallpaper.engine.onSurfaceChanged(wallpaper.engine.getSurfaceHolder(), 0, 400, 700);
		// For a 400 by 700 surface the range runs from -520 to 1040, 1560 wide, and focal depth,
		// ground line and margin follow the new size.
		assertEquals(-520f, wallpaper.model().minOffset, 0.01f);
		assertEquals(1040f, wallpaper.model().maxOffset, 0.01f);
		assertEquals(182f, wallpaper.model().focalDepth, 0.01f);
		assertEquals(707f, wallpaper.model().groundY, 0.01f);
		assertEquals(20f, wallpaper.model().margin, 0.01f);
	}

	@Test
	public void sceneFollowsTheSettings() {
		final Wallpapers low = new Wallpapers();
		// count matches exact classes, so each depth class is counted apart; defaults give 20 of
		// each sprite kind, one repeating ground and one group.
		assertEquals(20, low.count(DepthSprite.class));
		assertEquals(20, low.count(UnscaledDepthSprite.class));
		assertEquals(1, low.count(RepeatingDepthSprite.class));
		assertEquals(1, low.count(DepthGroup.class));
		// With every item shown the engine's root scene holds three children.
		assertEquals(3, low.service.getEngine().getScene().a_3.size());

		Wallpapers.set("TreeDensity", "high");
		Wallpapers.set("GrassDensity", "high");
		final Wallpapers high = new Wallpapers();
		assertEquals(40, high.count(DepthSprite.class));
		assertEquals(40, high.count(UnscaledDepthSprite.class));
		final DepthItem tree = high.items(DepthSprite.class).get(0);
		assertEquals(tree.d().getHeight() * 0.127f, tree.b(), 0.01f);

		for (final String key : new String[] {"ShowTrees", "ShowGrass", "ShowSunRays", "ShowDarkCorners"})
			Wallpapers.set(key, "False");
		final Wallpapers bare = new Wallpapers();
		assertEquals(0, bare.count(DepthSprite.class) + bare.count(UnscaledDepthSprite.class) + bare.count(DepthGroup.class));
		// With all four Show settings False none of those items exist and the root scene keeps one
		// child, the depth scene.
		assertEquals(1, bare.service.getEngine().getScene().a_3.size());
	}

	/**
	 * Gives the clock time minutesFromNow away as unpadded "H:M", the format the time picker
	 * stores, such as 9:05 as "9:5"; Calendar.add carries across midnight.
	 */
	private static String clock(final int minutesFromNow) {
		final Calendar time = Calendar.getInstance();
		time.add(Calendar.MINUTE, minutesFromNow);
		return time.get(Calendar.HOUR_OF_DAY) + ":" + time.get(Calendar.MINUTE);
	}

	@Test
	public void dayAndNightFollowTheModeAndTheClock() {
		Wallpapers.set("DayAndNightMode", "always_night");
		assertFalse(new Wallpapers().handler(ForestWorld.class).isDay);
		Wallpapers.set("DayAndNightMode", "always_day");
		assertTrue(new Wallpapers().handler(ForestWorld.class).isDay);

		Wallpapers.set("DayAndNightMode", "depends_on_the_time");
		// Sunrise an hour ago and sunset an hour ahead make now daytime; near midnight the span
		// wraps, which isDayTime treats as crossing midnight.
		Wallpapers.set("SunshineTime", clock(-60));
		Wallpapers.set("SunsetTime", clock(60));
		final Wallpapers wallpaper = new Wallpapers();
		final ForestWorld world = wallpaper.handler(ForestWorld.class);
		assertTrue(world.isDay);
		final List<DepthSprite> trees = wallpaper.items(DepthSprite.class);

		Wallpapers.set("SunsetTime", clock(-30));
		// Sunset half an hour ago with sunrise an hour ago makes now night; the 100 ms run lets
		// the world's update handler see the change.
		Wallpapers.run(100);
		assertFalse(world.isDay);
		final DepthItem nightTree = wallpaper.items(DepthSprite.class).get(0);
		// Each day tree's texture object differs from the night tree's, so day textures were
		// swapped out.
		for (final DepthItem tree : trees)
			assertNotSame(tree.d().getTexture(), nightTree.d().getTexture());
	}

	@Test
	public void sunRaysTakeTurns() {
		final Wallpapers wallpaper = new Wallpapers();
		final DepthGroup rays = wallpaper.items(DepthGroup.class).get(0);
		// Row k is the state 2 + 4k seconds in, true where that ray has a modifier; rays are cast
		// to the entity class because the children list holds only the interface, which has no
		// hasModifiers.
		final boolean[][] expected = {{true, false, false}, {true, true, false}, {false, true, true}, {true, false, true}, {true, true, false}};
		Wallpapers.run(2000);
		for (final boolean[] turns : expected) {
			for (int i = 0; i < turns.length; i++)
				assertEquals(turns[i], ((org.andengine.entity.a_2) rays.a_3.get(i)).hasModifiers());
			Wallpapers.run(4000);
		}
	}

	@Test
	public void settingsChangedWhileHiddenShowOnceVisible() {
		final Wallpapers wallpaper = new Wallpapers();
		wallpaper.engine.onVisibilityChanged(false);
		Wallpapers.set("ShowTrees", "False");
		Wallpapers.set("HighResolutionTextures", "True");
		// While hidden the settings are stored but the scene stays as it was.
		assertEquals(20, wallpaper.count(DepthSprite.class));
		wallpaper.engine.onVisibilityChanged(true);
		// Becoming visible applies both changes: trees are gone and the ground follows the
		// high-resolution setting.
		assertEquals(0, wallpaper.count(DepthSprite.class));
		final RepeatingDepthSprite ground = wallpaper.items(RepeatingDepthSprite.class).get(0);
		assertEquals(254f, ground.a(), 0f);
	}

	@Test
	public void itemsWrapAroundTheModelRange() {
		final Wallpapers wallpaper = new Wallpapers();
		Wallpapers.run(100);
		final List<Draw> before = List.copyOf(wallpaper.service.getEngine().getGLState().draws);
		final WallpaperModel model = wallpaper.model();
		// Scrolling by one whole model range should bring every item back to the same place.
		model.scroll += model.maxOffset - model.minOffset;
		// 40 ms is one frame at the default 25 frames a second.
		Wallpapers.run(40);
		final List<Draw> after = wallpaper.service.getEngine().getGLState().draws;
		assertEquals(before.size(), after.size());
		for (int i = 0; i < before.size(); i++) {
			assertSame(before.get(i).sprite(), after.get(i).sprite());
			// The repeating ground is left out of the x comparison.
			if (!(after.get(i).sprite() instanceof RepeatingDepthSprite))
				assertEquals(before.get(i).x(), after.get(i).x(), 0.01f);
		}
	}

	@Test
	public void tiltTransitionScrollsByTheTurnScaledByTiltAndStep() {
		final WallpaperModel model = new Wallpapers().model();
		model.applyTiltTransition(10f, 1f);
		// A turn of 10 with step 1 leaves scroll unmoved, while 100 moves it by half of maxOffset
		// to the negative side.
		assertEquals(0f, model.scroll, 0f);
		model.applyTiltTransition(100f, 1f);
		assertEquals(-0.5f * model.maxOffset, model.scroll, 0.01f);
		// Reset so the last check measures from zero after applySensorMovement(21) changes the
		// scaling.
		model.scroll = 0;
		model.applySensorMovement(21f);
		model.applyTiltTransition(10f, 0.5f);
		assertEquals(0.5f * 0.4f * 0.5f * model.maxOffset, model.scroll, 0.01f);
	}

	@Test
	public void depthSceneDrawsFarthestFirstAndTakesOnlyDepthItems() {
		final DepthScene scene = new Wallpapers().depthScene();
		Wallpapers.run(100);
		for (int i = 1; i < scene.a_3.size(); i++)
			assertTrue(scene.itemAt(i - 1).getDepth() >= scene.itemAt(i).getDepth());
		try {
			// Attaching a plain entity must throw IllegalArgumentException; getting past it means
			// the depth scene accepted it.
			scene.a(new org.andengine.entity.a_2());
			throw new AssertionError("attached");
		} catch (final IllegalArgumentException expected) {
		}
	}
}
