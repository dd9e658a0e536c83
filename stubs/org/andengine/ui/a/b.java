// Stand-in for the engine's scene-created callback, written from its callers.
package org.andengine.ui.a;

public interface b {
    void a(org.andengine.entity.b.c scene);
}
