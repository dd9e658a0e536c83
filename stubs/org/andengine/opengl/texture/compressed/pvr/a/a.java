// Stand-in for the engine's PVR pixel buffer strategy, written from its callers: there are no
// pixel buffers without GL.
package org.andengine.opengl.texture.compressed.pvr.a;

public class a {
}
