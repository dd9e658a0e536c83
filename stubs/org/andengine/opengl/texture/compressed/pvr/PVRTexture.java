// Stand-in for the engine's PVR texture, written from its callers.
package org.andengine.opengl.texture.compressed.pvr;

import org.andengine.opengl.texture.Texture;

public abstract class PVRTexture extends Texture {
    public enum PVRTextureFormat {
        RGBA_4444
    }
}
