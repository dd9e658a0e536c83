package com.teltevan.forestlwp;

import android.hardware.SensorManager;

import org.andengine.engine.handler.UpdateHandler;

import com.teltevan.forestlwp.depth.WallpaperModel;
import com.teltevan.forestlwp.libraries.sensors.listeners.HeadingListener;
import com.teltevan.forestlwp.libraries.sensors.listeners.OrientationListener;

/**
 * Brings the model toward the latest sensor readings each frame: the tilt over the time that
 * SensorSmoothing sets, the compass heading over the time that TransitionSmoothing sets.
 */
public final class ForestScene implements UpdateHandler, OrientationListener, HeadingListener {
	private final WallpaperModel model;
	private final ForestPreferences preferences;
	private final Transition tilt = new Transition();
	private final Transition heading = new Transition();
	private boolean hasHeading;
	private float headingTilt;

	public ForestScene(final ForestLiveWallpaper wallpaper, final WallpaperModel model, final ForestPreferences preferences) {
		this.model = model;
		this.preferences = preferences;
	}

	/** Cubic ease-out: 0 at t = 0, 1 at t = 1. */
	public static float easeOutCubic(float t) {
		t -= 1f;
		return t * t * t + 1f;
	}

	/** Low 0.25 s, medium 0.5 s, high 0.75 s. */
	static float smoothingSeconds(final Enum<?> smoothing) {
		return (smoothing.ordinal() + 1) * 0.25f;
	}

	/** Takes the acceleration along the screen's x axis and turns it into degrees of tilt. */
	@Override
	public final void onOrientationChanged(final float acceleration) {
		final float ratio = Math.max(-1f, Math.min(1f, acceleration / SensorManager.GRAVITY_EARTH));
		final float degrees = (float) Math.toDegrees(Math.asin(ratio));
		tilt.to(degrees - tilt.value(), smoothingSeconds(preferences.getEnum(ForestPreferences.SensorSmoothing.class)));
	}

	@Override
	public final void onHeadingChanged(final float heading, final float tilt) {
		if (!hasHeading) {
			this.heading.start = heading;
			hasHeading = true;
		} else {
			this.heading.to(ForestWorld.angleDifference(this.heading.value(), heading),
					smoothingSeconds(preferences.getEnum(ForestPreferences.TransitionSmoothing.class)));
		}
		headingTilt = tilt;
	}

	@Override
	public final void onUpdate(final float secondsElapsed) {
		tilt.elapsed += secondsElapsed;
		model.applySensorMovement(tilt.value());
		if (hasHeading) {
			heading.elapsed += secondsElapsed;
			model.applyTiltTransition(heading.value(), headingTilt);
		}
	}

	/** A value eased from start to start + delta over duration seconds. */
	private static final class Transition {
		private float start, delta, elapsed, duration;

		final float value() {
			return elapsed >= duration ? start + delta : start + delta * org.andengine.util.d.a.a.a().b(elapsed, duration);
		}

		final void to(final float delta, final float duration) {
			start = value();
			this.delta = delta;
			this.duration = duration;
			elapsed = 0;
		}
	}
}
