/*
 * Stores the wallpaper's settings through the inherited helper. Most settings are enum values
 * stored per enum type; the rest are two time strings and the last launched version code. During
 * initialization applyDefaults fills only the keys that are missing, while writeAllDefaults
 * overwrites every one of them. applyLowSettings forces a lighter set of values but leaves the day
 * and night mode and both times untouched. Each nested enum holds a default and, where needed, the
 * number it maps to: a multiplier, a frame count, an element count and scale, or a boolean parsed
 * from the constant's name.
 */
package com.teltevan.forestlwp;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.teltevan.forestlwp.libraries.preferences.PreferenceHelper;
import com.teltevan.forestlwp.libraries.sensors.AccelerometerSensor;
import com.teltevan.forestlwp.libraries.sensors.OrientationSensor;

public final class ForestPreferences extends PreferenceHelper {
    public ForestPreferences(final Context context) {
        super(context);
    }

    @Override
    protected final void initialize(final Context context) {
        // Keeps every value already saved, so only keys that were never stored receive defaults.
        applyDefaults(context, false);
    }

    public final void writeAllDefaults(final Context context) {
        applyDefaults(context, true);
    }

    /**
     * With write false, each setting is written only if it is absent. With write true, all of them
     * are replaced, including the sensor type, which is detected again.
     */
    private void applyDefaults(final Context context, boolean write) {

        if (write || !hasEnumValue(SensorType.class)) {
            // The sensor default depends on which sensors the device reports rather than being
            // fixed.
            putEnum(detectSensorType(context));
        }

        if (write || !hasEnumValue(SensorRate.class)) {
            putEnum(SensorRate.getDefault());
        }

        if (write || !hasEnumValue(SensorMovementSpeed.class)) {
            putEnum(SensorMovementSpeed.getDefault());
        }

        if (write || !hasEnumValue(TransitionSpeed.class)) {
            putEnum(TransitionSpeed.getDefault());
        }

        if (write || !hasEnumValue(SensorSmoothing.class)) {
            putEnum(SensorSmoothing.getDefault());
        }

        if (write || !hasEnumValue(TransitionSmoothing.class)) {
            putEnum(TransitionSmoothing.getDefault());
        }

        if (write || !hasEnumValue(FrameRate.class)) {
            putEnum(FrameRate.getDefault());
        }

        if (write || !hasEnumValue(HighResolutionTextures.class)) {
            putEnum(HighResolutionTextures.getDefault());
        }

        if (write || !hasEnumValue(ShowTrees.class)) {
            putEnum(ShowTrees.getDefault());
        }

        if (write || !hasEnumValue(TreeDensity.class)) {
            putEnum(TreeDensity.getDefault());
        }

        if (write || !hasEnumValue(GrassDensity.class)) {
            putEnum(GrassDensity.getDefault());
        }

        if (write || !hasEnumValue(ShowGrass.class)) {
            putEnum(ShowGrass.getDefault());
        }

        if (write || !hasEnumValue(ShowDarkCorners.class)) {
            putEnum(ShowDarkCorners.getDefault());
        }

        if (write || !hasEnumValue(ShowSunRays.class)) {
            putEnum(ShowSunRays.getDefault());
        }

        if (write || !hasEnumValue(DayAndNightMode.class)) {
            putEnum(DayAndNightMode.getDefault());
        }

        // The two times default to 06:00 and 18:00, stored as hour:minute strings.
        if (write || !contains("SunshineTime")) {
            putString("SunshineTime", "06:00");

        }

        if (write || !contains("SunsetTime")) {
            putString("SunsetTime", "18:00");
        }
    }

    /**
     * Overwrites every setting except DayAndNightMode and the two times. It differs from the
     * defaults only in a slow sensor rate, 20 frames instead of 25, and sun rays turned off;
     * textures, trees, grass, densities and dark corners keep their default values.
     */
    public final void applyLowSettings(final Context context) {
        putEnum(detectSensorType(context));
        putEnum(SensorRate.slow);
        putEnum(SensorMovementSpeed.getDefault());
        putEnum(TransitionSpeed.getDefault());
        putEnum(SensorSmoothing.getDefault());
        putEnum(TransitionSmoothing.getDefault());

        putEnum(FrameRate.frames_20);
        putEnum(HighResolutionTextures.False);
        putEnum(ShowTrees.True);
        putEnum(TreeDensity.low);
        putEnum(GrassDensity.low);
        putEnum(ShowGrass.True);
        putEnum(ShowDarkCorners.True);
        putEnum(ShowSunRays.False);
    }

    private static SensorType detectSensorType(final Context context) {
        // Picks compass when an orientation sensor is available, then accelerometer, and otherwise
        // none; both is never returned here.
        return (OrientationSensor.isAvailable(context)) ? SensorType.compass : ((AccelerometerSensor.isAvailable(context)) ? SensorType.accelerometer : SensorType.none);
    }

    /** Stores the installed version code as the last launched version. */
    public final void saveLaunchedVersion(Context context) {
        PackageManager packageManager = context.getPackageManager();

        // -1 marks a version code that could not be read, and nothing is stored in that case.
        int versionCode = -1;

        try {
            // The package name comes from PackageMarker's package, so the lookup succeeds only if
            // that name is the installed application package.
            PackageInfo packageInfo = packageManager.getPackageInfo(PackageMarker.class.getPackage().getName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            //nothing to do here
        }

        if (versionCode != -1) {
            // Stored under LastVersionLaunched, the key that isCurrentVersionLaunched reads.
            putInt("LastVersionLaunched", versionCode);
        }
    }

    /** Returns true if both version codes are known and the installed one is not newer than the last launched one. */
    public final boolean isCurrentVersionLaunched(Context context) {
        // A stored value of -1 counts as unknown in the check below.
        int lastLaunchedVersion = getInt("LastVersionLaunched");

        PackageManager packageManager = context.getPackageManager();

        int currentVersion = -1;
        try {
            // Same lookup as saveLaunchedVersion; if the package is not found, currentVersion
            // stays -1 and the result is false.
            PackageInfo packageInfo = packageManager.getPackageInfo(PackageMarker.class.getPackage().getName(), 0);
            currentVersion = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            //nothing to do here
        }
        // Example: stored 12 and installed 12 gives true; after an update to 13 it gives false, so
        // the new version is recorded again.
        return (lastLaunchedVersion != -1 && currentVersion != -1 && currentVersion <= lastLaunchedVersion);
    }

    //-----------------------------------------------------
    // SENSOR TYPE
    //-----------------------------------------------------

    public enum SensorType {
        none,
        accelerometer,
        compass,
        /**
         * Never returned by detectSensorType; only the settings screen uses it, to choose which
         * sensor list to offer.
         */
        both

    }

    //-----------------------------------------------------
    // SENSOR RATE
    //-----------------------------------------------------

    public enum SensorRate {
        fastest,
        fast,
        normal,
        slow;

        public static SensorRate getDefault() {
            return normal;
        }
    }

    //-----------------------------------------------------
    // SENSOR MOVEMENT SPEED
    //-----------------------------------------------------

    public enum SensorMovementSpeed {
        low,
        medium,
        high;

        public static SensorMovementSpeed getDefault() {
            return medium;
        }

        /**
         * low gives 0.5, medium gives 1 and high gives 1.5; the default label shares medium's
         * branch, so any other constant gets 1.
         */
        public final float getMultiplier() {
            float result = 1;
            switch (this) {
                default:
                case medium:
                    result = 1;
                    break;
                case low:
                    result = 0.5f;
                    break;
                case high:
                    result = 1.5f;
                    break;
            }
            return result;
        }
    }

    //-----------------------------------------------------
    // TRANSITION SPEED RATE
    //-----------------------------------------------------

    public enum TransitionSpeed {
        low,
        medium,
        high;

        public static TransitionSpeed getDefault() {
            return medium;
        }

        /**
         * Same mapping as the sensor movement multiplier: low halves the speed, high multiplies it
         * by 1.5, and medium or any other constant keeps 1.
         */
        public final float getMultiplier() {
            float result = 1;
            switch (this) {
                default:
                case medium:
                    result = 1;
                    break;
                case low:
                    result = 0.5f;
                    break;
                case high:
                    result = 1.5f;
                    break;
            }
            return result;
        }
    }

    //-----------------------------------------------------
    // SENSOR SMOOTHING
    //-----------------------------------------------------

    public enum SensorSmoothing {
        low,
        medium,
        high;

        public static SensorSmoothing getDefault() {
            return medium;
        }
    }

    //-----------------------------------------------------
    // TRANSITION SMOOTHING
    //-----------------------------------------------------

    public enum TransitionSmoothing {
        low,
        medium,
        high;

        public static TransitionSmoothing getDefault() {
            return medium;
        }
    }

    //-----------------------------------------------------
    // FRAME RATE
    //-----------------------------------------------------

    public enum FrameRate {
        frames_10,
        frames_15,
        frames_20,
        frames_25,
        frames_30,
        frames_35,
        frames_40;

        public static FrameRate getDefault() {
            return frames_25;
        }

        /**
         * Returns the number in the constant's name, for example 35 for frames_35; the default
         * label shares the 25 branch.
         */
        public final int getFrames() {
            int result = 25;
            switch (this) {
                case frames_40:
                    result = 40;
                    break;
                case frames_35:
                    result = 35;
                    break;
                case frames_30:
                    result = 30;
                    break;
                default:
                case frames_25:
                    result = 25;
                    break;
                case frames_20:
                    result = 20;
                    break;
                case frames_15:
                    result = 15;
                    break;
                case frames_10:
                    result = 10;
                    break;
            }
            return result;
        }
    }

    //-----------------------------------------------------
    // HIGH RES TEXTURES
    //-----------------------------------------------------

    public enum HighResolutionTextures {
        False,
        True;

        public static HighResolutionTextures getDefault() {
            return False;
        }

        public final boolean isEnabled() {
            // Boolean.parseBoolean ignores case, so the constant True gives true and False gives
            // false; renaming a constant would change this result.
            return Boolean.parseBoolean(this.name());
        }
    }

    //-----------------------------------------------------
    // SHOW TREE ON SCREEN
    //-----------------------------------------------------

    public enum ShowTrees {
        False,
        True;

        public static ShowTrees getDefault() {
            return True;
        }

        public final boolean isEnabled() {
            // Parses the constant's name, in the same way as HighResolutionTextures.
            return Boolean.parseBoolean(this.name());
        }
    }

    //-----------------------------------------------------
    // SHOW GRASS ON SCREEN
    //-----------------------------------------------------

    public enum ShowGrass {
        False,
        True;

        public static ShowGrass getDefault() {
            return True;
        }

        public final boolean isEnabled() {
            // Parses the constant's name, in the same way as HighResolutionTextures.
            return Boolean.parseBoolean(this.name());
        }
    }

    //-----------------------------------------------------
    // TREE DENSITY
    //-----------------------------------------------------

    public enum TreeDensity {
        low,
        medium,
        high;

        public static TreeDensity getDefault() {
            return low;
        }

        /**
         * More density means more trees: low gives 20, medium 30 and high 40.
         */
        public final int getCount() {
            int result = 20;

            switch (this) {
                case high:
                    result = 40;
                    break;
                default:
                case medium:
                    result = 30;
                    break;
                case low:
                    result = 20;
                    break;
            }

            return result;
        }

        /**
         * The scale shrinks as the count grows, so denser settings draw each tree smaller: low
         * 0.18, medium 0.15, high 0.127.
         */
        public final float getScale() {
            float result = 3;

            switch (this) {
                case high:
                    result = 0.127f;
                    break;
                default:
                case medium:
                    result = 0.15f;
                    break;
                case low:
                    result = 0.18f;
                    break;
            }

            return result;
        }
    }

    /**
     * Uses the same counts and scales as TreeDensity: 20, 30 or 40 elements at scales of 0.18,
     * 0.15 or 0.127.
     */
    public enum GrassDensity {
        low,
        medium,
        high;

        public static GrassDensity getDefault() {
            return low;
        }

        public final int getCount() {
            int result = 20;

            switch (this) {
                case high:
                    result = 40;
                    break;
                default:
                case medium:
                    result = 30;
                    break;
                case low:
                    result = 20;
                    break;
            }

            return result;
        }

        public final float getScale() {
            float result = 3;

            switch (this) {
                case high:
                    result = 0.127f;
                    break;
                default:
                case medium:
                    result = 0.15f;
                    break;
                case low:
                    result = 0.18f;
                    break;
            }

            return result;
        }
    }
    //-----------------------------------------------------
    // SHOW DARK CORNERS
    //-----------------------------------------------------

    public enum ShowDarkCorners {
        False,
        True;

        public static ShowDarkCorners getDefault() {
            return True;
        }

        public final boolean isEnabled() {
            // Parses the constant's name, in the same way as HighResolutionTextures.
            return Boolean.parseBoolean(this.name());
        }
    }

    //-----------------------------------------------------
    // SHOW SUN RAYS
    //-----------------------------------------------------

    public enum ShowSunRays {
        False,
        True;

        public static ShowSunRays getDefault() {
            return True;
        }

        public final boolean isEnabled() {
            // Parses the constant's name, in the same way as HighResolutionTextures.
            return Boolean.parseBoolean(this.name());
        }
    }

    //-----------------------------------------------------
    // DAY AND NIGHT MODE (TIME OF DAY)
    //-----------------------------------------------------

    public enum DayAndNightMode {
        always_day,
        always_night,
        depends_on_the_time;

        public static DayAndNightMode getDefault() {
            return depends_on_the_time;
        }
    }
}
