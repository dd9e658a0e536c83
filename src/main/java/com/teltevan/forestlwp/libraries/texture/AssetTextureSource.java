/*
 * Reads only an asset image's bounds, without decoding its pixels, and returns the width from a()
 * and the height from b().
 */
package com.teltevan.forestlwp.libraries.texture;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * Atlas source over an image in the assets; its size is read from the file.
 */
public final class AssetTextureSource implements org.andengine.opengl.texture.atlas.bitmap.source.a {
	private final int width;
	private final int height;

	public AssetTextureSource(final Context context, final String path) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeStream fills outWidth and outHeight without
		// allocating a bitmap.
		options.inJustDecodeBounds = true;
		try (InputStream in = context.getAssets().open(path)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (final IOException e) {
			// A missing or unreadable asset fails the constructor with an unchecked exception.
			throw new UncheckedIOException(e);
		}
		width = options.outWidth;
		height = options.outHeight;
	}

	@Override
	public final int a() {
		return width;
	}

	@Override
	public final int b() {
		return height;
	}
}
