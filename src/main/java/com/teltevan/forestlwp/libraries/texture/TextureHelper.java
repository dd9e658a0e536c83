/*
 * Loads an image asset into a texture atlas and returns the region created for it, built from the
 * atlas, a position offset from x and values taken from the texture source.
 */
package com.teltevan.forestlwp.libraries.texture;

import android.content.Context;

import org.andengine.opengl.texture.a.d;

public final class TextureHelper {
	private static String basePath = "";
	
	public static org.andengine.opengl.texture.a.b loadTexture(
			final org.andengine.opengl.texture.atlas.bitmap.a textureAtlas,
			final Context context, final String path, final int x) {
		// basePath is prepended to every asset path before loading.
		final org.andengine.opengl.texture.atlas.bitmap.source.a texture = new AssetTextureSource(context, basePath + path);
		final d textureRegion = new d(textureAtlas, x+1, texture.a()-1-1, texture.b()-1-1);
		textureAtlas.a(texture, (int)textureRegion.i()-1, (int)textureRegion.j()-1);
		return textureRegion;
	}
}
