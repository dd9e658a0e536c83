// Stand-in for the engine's texture, written from its callers.
package org.andengine.opengl.texture;

public abstract class Texture {
}
