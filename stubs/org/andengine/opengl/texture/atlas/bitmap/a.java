// Stand-in for the engine's bitmap atlas, written from its callers: it keeps the sources placed on it.
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;

import org.andengine.opengl.texture.Texture;

public class a extends Texture {
    public record Placed(org.andengine.opengl.texture.atlas.bitmap.source.a source, int x, int y) {
    }

    public final ArrayList<Placed> placed = new ArrayList<>();

    public void a(final org.andengine.opengl.texture.atlas.bitmap.source.a source, final int x, final int y) {
        placed.add(new Placed(source, x, y));
    }
}
