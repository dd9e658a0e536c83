// Stand-in for the engine's vertex buffer manager, written from its callers: there is no GL.
package org.andengine.opengl.vbo;

public class d {
}
