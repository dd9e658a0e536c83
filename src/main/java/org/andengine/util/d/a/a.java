package org.andengine.util.d.a;

import com.teltevan.forestlwp.ForestScene;

public final class a implements e {

	private static a instance;

	private a() {
	}

	public static a a() {
		if (instance == null) {
			instance = new a();
		}
		return instance;
	}

	@Override
	public final float b(float time, final float duration) {
		// Turns time into progress from 0 to 1. For example, 0.25 gives 0.5 × 0.5³ = 0.0625.
		time = time / duration;
		// first half eases in cubically, second half eases out
		return time < 0.5F ? 0.5F * (time *= 2.0F) * time * time : 0.5F * ForestScene.easeOutCubic(time * 2.0F - 1.0F) + 0.5F;
	}
}
