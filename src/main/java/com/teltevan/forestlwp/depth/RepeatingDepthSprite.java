/*
 * Sprite tiled across the screen. Each draw shifts the starting x by scroll and tilt, both
 * weighted by parallax, then draws copies side by side until the visible end is passed. It ignores
 * per-frame updates, and its depth is its negated y.
 */
package com.teltevan.forestlwp.depth;

import org.andengine.entity.sprite.a_2;

public final class RepeatingDepthSprite extends a_2 implements DepthItem
{
    private float parallax;
    private final float stride;

    public RepeatingDepthSprite(float y, float parallax, org.andengine.opengl.texture.a.b pTextureRegion,
                                org.andengine.opengl.vbo.d textureVBO )
    {
        super(0, y, pTextureRegion, textureVBO);
        this.parallax = parallax;
        // The tile width comes from a() once, at construction.
        stride = a();
    }

    @Override
    public final void a_(org.andengine.opengl.util.c pGLState, org.andengine.engine.a.a_2 pCamera)
    {
        WallpaperModel model = (WallpaperModel) pCamera;

        pGLState.g();
        float end = model.d();
        float left = model.l;

        // The tile spacing is that width times f, the x scale.
        float drawX = f * stride;

        float x = -model.l + model.scroll;
        // A parallax of 1 follows scroll fully and 0 ignores it. Example: l 0, scroll 100,
        // parallax 0.5 gives x 50.
        x *= parallax;
        x += model.l;

        float tiltRatio = model.getTiltRatio();
        // With parallax 0.25 the factor is 1 - 0.25 - 0.25 = 0.5, so x moves by -0.9 * tiltRatio *
        // focalDepth.
        x += -(1.8f * (1 - parallax - 0.25f)) * tiltRatio * model.focalDepth;
        // Java's % keeps the sign of x, so x can be negative here.
        x = x % drawX;
        //backtrack to start with a non - positive x
        while (x > left || x > 0) x -= drawX;
        pGLState.a(x, 0f);

        // The do-while draws at least one tile even if x already reaches end.
        do
        {
            super.a_(pGLState, model);
            pGLState.a(drawX, 0f);
            x += drawX;
        } while (x < end);

        pGLState.h();
    }

    @Override
    public final void setX(float x)
    {
        x -= w() * 0.5f;
        a(x, c);
    }

    @Override
    public final void setY(float y)
    {
        y -= x() * 0.5f;
        a(b, y);
    }

    @Override
    public final void setParallax(float parallax)
    {
        this.parallax = parallax;
    }

    @Override
    public final void updateFrame(WallpaperModel model)
    {
    }

    @Override
    public final float getDepth()
    {
        // A smaller y gives a greater depth, so DepthScene orders that tile earlier.
        return -c;
    }
}
