package com.teltevan.forestlwp;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.compressed.pvr.PVRCCZTexture;
import org.andengine.opengl.texture.compressed.pvr.PVRTexture;

/**
 * Compressed texture for the fourth tree layer; the world's day or night state picks which raw
 * image it reads.
 */
final class Tree4Texture extends PVRCCZTexture {
    private ForestWorld world;

    Tree4Texture(ForestWorld world, org.andengine.opengl.texture.c pTextureManager, PVRTexture.PVRTextureFormat pPVRTextureFormat,
                 org.andengine.opengl.texture.compressed.pvr.a.a pPVRTextureFormatStrategy, org.andengine.opengl.texture.d pTextureStateListener) throws IOException {
        // the texture data is read while the super constructor runs, so the world must be set first
        this.world = world;
        super(pTextureManager, pPVRTextureFormat, pPVRTextureFormatStrategy, pTextureStateListener);
    }

    /**
     * Supplies this texture's data stream; the value of isDay at the moment of the call decides
     * day or night.
     */
    @Override
    protected final InputStream a() {
        return world.context.getResources().openRawResource(world.isDay ? R.raw.day_tree4_4444 : R.raw.night_tree4_4444);
    }
}
