// Stand-in for the engine's texture manager, written from its callers: there is no GL to load into.
package org.andengine.opengl.texture;

public class c {
}
