/*
 * Contract for everything a DepthScene holds: size, position, parallax, a per-frame update from
 * the WallpaperModel, and a depth that orders drawing.
 */
package com.teltevan.forestlwp.depth;

import org.andengine.entity.c_2;

public interface DepthItem extends c_2 {
    float a();

    void a(float width);

    void updateFrame(WallpaperModel model);

    float b();

    float getDepth();

    void c(float height);
    org.andengine.opengl.texture.a.b d();
    void setX(float x);
    void setY(float y);
    void setParallax(float depth);
}
