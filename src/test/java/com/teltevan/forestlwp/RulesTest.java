/*
 * Checks, under Robolectric, rules that need no wallpaper on screen: filled-in defaults, what the
 * low preset leaves alone, launched-version tracking, how two-valued settings are stored, and the
 * time-of-day and angle helpers. Each test builds its own ForestPreferences on the application
 * context, so its writes land in the same default shared preferences the assertions read directly.
 * The tests rely on Robolectric starting each test with empty preferences.
 */
package com.teltevan.forestlwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	@Test
	public void defaultsFillOnlyWhatIsMissing() {
		// Values go straight into shared preferences before ForestPreferences exists, so the
		// checks below show that building it keeps them and supplies defaults only for keys with
		// no value.
		Wallpapers.prefs().edit().putString("TreeDensity", "high").putString("SunsetTime", "20:15").commit();
		final ForestPreferences preferences = new ForestPreferences(Wallpapers.context());
		assertEquals(ForestPreferences.TreeDensity.high, preferences.getEnum(ForestPreferences.TreeDensity.class));
		assertEquals("20:15", preferences.getString("SunsetTime"));
		assertEquals(ForestPreferences.GrassDensity.low, preferences.getEnum(ForestPreferences.GrassDensity.class));
		assertEquals("06:00", preferences.getString("SunshineTime"));
		assertEquals(ForestPreferences.SensorType.none, preferences.getEnum(ForestPreferences.SensorType.class));
	}

	@Test
	public void lowPresetLeavesDayAndNightAlone() {
		final ForestPreferences preferences = new ForestPreferences(Wallpapers.context());
		preferences.putEnum(ForestPreferences.DayAndNightMode.always_night);
		// DayAndNightMode is set first so the check shows the preset keeps it while still writing
		// HighResolutionTextures as False.
		preferences.applyLowSettings(Wallpapers.context());
		assertEquals(ForestPreferences.DayAndNightMode.always_night, preferences.getEnum(ForestPreferences.DayAndNightMode.class));
		assertEquals(ForestPreferences.HighResolutionTextures.False, preferences.getEnum(ForestPreferences.HighResolutionTextures.class));
	}

	@Test
	public void versionCountsAsLaunchedOnceTheInstalledOneIsStored() {
		final ForestPreferences preferences = new ForestPreferences(Wallpapers.context());
		assertFalse(preferences.isCurrentVersionLaunched(Wallpapers.context()));
		// A stored 0 still differs from the installed version, which WallpaperTest sees saved as
		// 1, so only saveLaunchedVersion makes the check pass.
		preferences.putInt("LastVersionLaunched", 0);
		assertFalse(preferences.isCurrentVersionLaunched(Wallpapers.context()));
		preferences.saveLaunchedVersion(Wallpapers.context());
		assertTrue(preferences.isCurrentVersionLaunched(Wallpapers.context()));
	}

	@Test
	public void trueAndFalseAreStoredAsBooleansAndReadBackAsEnumNames() {
		final ForestPreferences preferences = new ForestPreferences(Wallpapers.context());
		preferences.putEnum(ForestPreferences.ShowGrass.False);
		// getBoolean would throw ClassCastException on a stored string, so ShowGrass is kept as a
		// real boolean, yet getEnum turns it back into the constant; TreeDensity was never written
		// here but is already in the raw store as text.
		assertFalse(Wallpapers.prefs().getBoolean("ShowGrass", true));
		assertEquals(ForestPreferences.ShowGrass.False, preferences.getEnum(ForestPreferences.ShowGrass.class));
		assertEquals("low", Wallpapers.prefs().getString("TreeDensity", null));
	}

	@Test
	public void easingRunsCubicInThenCubicOut() {
		final org.andengine.util.d.a.a ease = org.andengine.util.d.a.a.a();
		assertEquals(0f, ease.b(0f, 2f), 0f);
		// Expected values as arithmetic on p, the first argument over the second: 0.5 of 2 gives p
		// = 0.25 and 4 · 0.25³ = 0.0625; 1.5 mirrors it as 1 − 0.0625 = 0.9375; the midpoint gives
		// 0.5.
		assertEquals(0.0625f, ease.b(0.5f, 2f), 1e-6f);
		assertEquals(0.5f, ease.b(1f, 2f), 1e-6f);
		assertEquals(0.9375f, ease.b(1.5f, 2f), 1e-6f);
		assertEquals(1f, ease.b(2f, 2f), 1e-6f);
	}

	@Test
	public void dayRunsFromSunriseUntilSunset() {
		// The third argument is minutes after midnight; sunrise itself counts as day and sunset
		// itself as night.
		assertTrue(ForestWorld.isDayTime("06:00", "18:00", 6 * 60));
		assertFalse(ForestWorld.isDayTime("06:00", "18:00", 18 * 60));
		// Hours and minutes need no zero padding, and 6:29 is one minute before a 6:30 sunrise.
		assertFalse(ForestWorld.isDayTime("6:30", "18:0", 6 * 60 + 29));
		// A sunrise later than sunset spans midnight: 2:00 falls inside 20:00 to 4:00 and noon
		// does not.
		assertTrue(ForestWorld.isDayTime("20:00", "4:00", 2 * 60));
		assertFalse(ForestWorld.isDayTime("20:00", "4:00", 12 * 60));
	}

	@Test
	public void angleDifferenceIsTheShortestSignedTurn() {
		assertEquals(20f, ForestWorld.angleDifference(350f, 10f), 1e-4f);
		assertEquals(-20f, ForestWorld.angleDifference(10f, 350f), 1e-4f);
		// An exact half turn comes out as -180, not 180, and -720 counts as 0, so 270 is reached
		// by turning -90.
		assertEquals(-180f, ForestWorld.angleDifference(0f, 180f), 1e-4f);
		assertEquals(-90f, ForestWorld.angleDifference(-720f, 270f), 1e-4f);
	}
}
