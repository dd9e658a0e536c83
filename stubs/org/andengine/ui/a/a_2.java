// Stand-in for the engine's resources-loaded callback, written from its callers.
package org.andengine.ui.a;

public interface a_2 {
    void a();
}
