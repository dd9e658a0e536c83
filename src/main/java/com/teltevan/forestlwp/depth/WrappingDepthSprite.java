/*
 * Sprite at one depth whose center wraps around the model's offset range as scroll changes.
 * updateFrame computes a perspective-scaled screen x. a_ moves the sprite to that x, plus a tilt
 * shift, for the draw only, then restores its own x.
 */
package com.teltevan.forestlwp.depth;

import org.andengine.entity.sprite.a_2;

public final class WrappingDepthSprite extends a_2 implements DepthItem {
    private float depth;
    private float wrappedX;
    private float scaledX;

    public WrappingDepthSprite(float depth, org.andengine.opengl.texture.a.b pTextureRegion,
                               org.andengine.opengl.vbo.d pSpriteVertexBufferObject) {
        super(0, 0, pTextureRegion, pSpriteVertexBufferObject);
        this.depth = depth;
    }

    @Override
    public final void setX(float x) {
        a(x - w() * 0.5f, c);
    }

    @Override
    public final void setY(float y) {
        a(b, y - x() * 0.5f);
    }

    @Override
    public final void updateFrame(WallpaperModel model) {
        // Starts from the sprite's center, since b is its left edge.
        float adjustedCenter = b + w() * 0.5f;
        adjustedCenter += model.scroll;
        float range = model.maxOffset - model.minOffset;
        // Example: minOffset -100, maxOffset 900, center plus scroll 1150 gives 1250 % 1000 = 250,
        // which becomes 150 after minOffset is added back.
        adjustedCenter = (adjustedCenter - model.minOffset) % range;
        // Java's % can return a negative result, so the range is added until the value is in [0,
        // range).
        while (adjustedCenter < 0) {
            adjustedCenter += model.maxOffset - model.minOffset;
        }
        adjustedCenter += model.minOffset;
        wrappedX = adjustedCenter;

        float centerX = model.h();
        float difX = wrappedX - centerX;
        // Example: focalDepth 260, depth 1 gives a factor of 260 / 1.4, about 186.
        scaledX = difX * (model.focalDepth / (depth * 1.4f));
        // Adding the center back turns the offset into a screen x.
        scaledX += centerX;
    }

    @Override
    public final float getDepth() {
        return depth;
    }

    @Override
    public final void setParallax(float parallax) {
        // Replacing the depth changes both the x scaling and the DepthScene sort order.
        this.depth = parallax;
    }

    @Override
    public final void g(float scale) {
        a(scale, scale, scale, scale);
    }

    @Override
    protected final void a_(org.andengine.opengl.util.c pGLState,
                             org.andengine.engine.a.a_2 pCamera) {
        float origX = b;
        WallpaperModel m = (WallpaperModel) pCamera;
        // The tilt shift grows with depth. At depth = focalDepth it is focalDepth times the
        // negated tilt ratio.
        float depthRatio = depth / m.focalDepth;
        float tilt = -m.getTiltRatio();
        setX(m.focalDepth * tilt * depthRatio + scaledX);

        super.a_(pGLState, pCamera);
        // Only x is restored, so the next updateFrame reads the unshifted position.
        b = origX;
    }
}
