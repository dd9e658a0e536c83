// Stand-in for the engine's renderer type, written from its callers.
package org.andengine.opengl.view;

public interface b {
}
