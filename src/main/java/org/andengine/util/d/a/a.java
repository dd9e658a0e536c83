package org.andengine.util.d.a;

import com.teltevan.forestlwp.ForestScene;

public final class a implements e {

	private static a a;

	private a() {
	}

	public static a a() {
		if (a == null) {
			a = new a();
		}
		return a;
	}

	@Override
	public final float b(float f, final float u) {
		// Turns f into progress from 0 to 1. For example, 0.25 gives 0.5 × 0.5³ = 0.0625.
		f = f / u;
		// first half eases in cubically, second half eases out
		return f < 0.5F ? 0.5F * (f *= 2.0F) * f * f : 0.5F * ForestScene.easeOutCubic(f * 2.0F - 1.0F) + 0.5F;
	}
}
