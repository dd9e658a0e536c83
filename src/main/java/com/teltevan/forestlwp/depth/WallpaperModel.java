package com.teltevan.forestlwp.depth;

import com.teltevan.forestlwp.ForestWorld;
import com.teltevan.forestlwp.ForestPreferences;
import com.teltevan.forestlwp.display.ScreenSize;
import com.teltevan.forestlwp.libraries.livewallpaper.camera.WallpaperCamera;
import com.teltevan.forestlwp.libraries.preferences.PreferenceHelper;
import com.teltevan.forestlwp.libraries.preferences.PreferenceListener;

/**
 * Camera that holds the scene's scroll, tilt and wrap range; its depths and lines are fixed
 * fractions of the screen height, set again when the screen size changes.
 */
public final class WallpaperModel extends WallpaperCamera implements PreferenceListener
{
   /**
    * Items at focalDepth are drawn at scale 1 and the view turns around it; items fade in from
    * nearEdge over nearFadeLength and out toward farEdge over farFadeLength; items at focalDepth
    * stand focalRise above groundY.
    */
   public float focalDepth, nearEdge, nearFadeLength, farEdge, farFadeLength, focalRise, groundY, margin;
   private float tilt = 0;
   public float scroll = 0, minOffset, maxOffset;
   private float lastHeading = -1;
   private ForestPreferences.TransitionSpeed transitionSpeed;
   private ForestPreferences.SensorMovementSpeed movementSpeed;

   public WallpaperModel(ScreenSize deviceSize, ForestPreferences prefs) {
      super(deviceSize);
      this.resetRange(deviceSize);

      // Registered before the enums are read, so later changes reach this model.
      prefs.addListener(this);

      this.movementSpeed = prefs.getEnum(ForestPreferences.SensorMovementSpeed.class);
      this.transitionSpeed = prefs.getEnum(ForestPreferences.TransitionSpeed.class);
   }

   @Override
   protected final void onScreenSizeChanged(ScreenSize deviceSize) {
      super.onScreenSizeChanged(deviceSize);
      this.resetRange(deviceSize);
   }

   @Override
   public final void onOffsetsChanged(float v1, float v2, float v3, float v4, int x, int y) {
      // Sets l to the negated pixel offset times the transition multiplier.
      l = -x * transitionSpeed.getMultiplier();
   }

   @Override
   public final void onPreferenceChanged(PreferenceHelper helper, String key) {
      // A null key changes nothing.
      if (key != null && key.equals(ForestPreferences.SensorMovementSpeed.class.getSimpleName()))
         this.movementSpeed = helper.getEnum(ForestPreferences.SensorMovementSpeed.class);
      else if (key != null && key.equals(ForestPreferences.TransitionSpeed.class.getSimpleName()))
         this.transitionSpeed = helper.getEnum(ForestPreferences.TransitionSpeed.class);
   }

   public final void applySensorMovement(float sensorY)
   {
      tilt = sensorY * movementSpeed.getMultiplier();
   }

   public final float getRotation()
   {
      // Tilt is treated as degrees here.
      return (float) Math.toRadians(tilt);
   }

   public final float getTiltRatio() { return tilt / 60.0f; }

   public final void applyTiltTransition(float heading, float headingTilt)
   {
      // -1 marks "no previous heading": the first call only records. A real heading of -1 would
      // also be treated as the first.
      if (lastHeading == -1f)
         lastHeading = heading;
      else
      {
         // tiltWeight is 1 below 0.15 (9 degrees of tilt), falls linearly to 0 at 0.55. Example:
         // tilt 21 gives 0.35 and tiltWeight 0.5.
         float tiltValue = Math.abs(tilt / 60f);
         float tiltWeight = 1f;
         if (tiltValue < 0.15f)
            tiltWeight = 1f;
         else if (tiltValue < 0.55f)
            tiltWeight = (0.55f - tiltValue)/0.4f;
         else
            tiltWeight = 0f;
         float uprightWeight = 0f;
         // uprightWeight ramps from 0 at a heading tilt of 0.4 to 1 at 0.65. Example: 0.5 gives
         // 0.4.
         if (headingTilt < 0.4f)
            uprightWeight = 0f;
         else if (headingTilt < 0.65f)
            uprightWeight = (headingTilt - 0.4f)/0.25f;
         else
            uprightWeight = 1f;

         float turn = -tiltWeight * uprightWeight * ForestWorld.angleDifference(lastHeading, heading) * movementSpeed.getMultiplier();
         lastHeading = heading;
         // A turn of 180 moves scroll by one maxOffset.
         scroll += turn / 180 * maxOffset;
      }
   }

   /**
    * Sets the depths and lines, the fade margin and the wrap range for the screen size.
    */
   private void resetRange(ScreenSize deviceSize)
   {
      float x = deviceSize.getScreenWidth();
      float y = deviceSize.getScreenHeight();
      // For a height of 1000: focalDepth 260, nearEdge 68.75, nearFadeLength 28.125, farEdge 1400,
      // farFadeLength 93.75, focalRise 50, groundY 1010.
      focalDepth = 0.26f * y;
      nearEdge = 0.06875f * y;
      nearFadeLength = 0.028125f * y;
      farEdge = 1.4f * y;
      farFadeLength = 0.09375f * y;
      focalRise = 0.05f * y;
      groundY = 1.01f * y;
      // Fade margin is 5% of the width, for example 54 on a width of 1080.
      this.margin = x * 0.05f;
      // The range reaches 1.3 screen widths past each side, so wrapped sprites leave and enter off
      // screen.
      minOffset = -deviceSize.getScreenWidth() * 1.3f;
      maxOffset = f() * 1.3f + deviceSize.getScreenWidth() * 1.3f;
   }
}
