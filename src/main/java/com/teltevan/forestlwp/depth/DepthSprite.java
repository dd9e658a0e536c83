package com.teltevan.forestlwp.depth;

import java.util.ArrayList;

import org.andengine.entity.sprite.a_2;

/**
 * Sprite placed by rotating its position around the model origin by the tilt, then scaled by
 * perspective from its anchor depth.
 */
public class DepthSprite extends a_2 implements DepthItem
{
    private float screenY;
    private float minFade;
    private float topFade;
    private float alphaFade;
    private float worldX; //absolute x position of this item in the world
    private float originX, originY; //the x and y of the position of the model not affected by the sensor
    private float wrappedX; //the x position of the center of the sprite wrapped into the model's offset range
    private float deltaX, deltaY; //the distance this item is from the model's position
    private float angle; //the angle the model has been rotated by from the sensor in radians
    private float rotatedX, rotatedY; //the x and y position of the item relative to the model after the sensor has been applied
    private float absoluteX, absoluteY; //the absolute x and y position of this item in the world after the sensor has been applied
    private float localX; //the x position of the item relative to the model after the sensor has been applied, before scaling
    private float scaledX;
    private float screenX;
    private float fadeScale;
    private float anchor; //the y position of this item not affected by the scale

    private ArrayList<DepthUpdateListener> listeners = new ArrayList<>();

    public interface DepthUpdateListener
    {
        public void onUpdate(DepthSprite sprite);
    }

    public DepthSprite(float x, float anchor, final org.andengine.opengl.texture.a.b pTextureRegion,
                       final org.andengine.opengl.vbo.d textureVBO)
    {
        super(x, 0, pTextureRegion, textureVBO);
        this.anchor = anchor;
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
        // Subtracts half of x() so y is the center.
        y -= x() * 0.5f;
        a(b, y);
    }

    public final void setYOffset(float anchor)
    {
        // Unlike setY, the full x() is subtracted.
        anchor -= x();
        a(b, anchor);
    }

    @Override
    public final void setParallax(float parallax)
    {
        anchor = parallax;
    }

    @Override
    public final float getDepth() {
        // Returns the y found after rotation; DepthScene sorts by it each frame.
        return absoluteY;
    }

    @Override
    protected final void a_(org.andengine.opengl.util.c pGLState, org.andengine.engine.a.a_2 pCamera) {
        float oldX, oldScaleX, oldRotation;
        // x, the x scale and rotation are saved and restored so updateFrame reads the unshifted
        // position next frame.
        oldX = b;
        oldScaleX = f;
        oldRotation = n();
        // originY / absoluteY is the scale and the smaller fade the alpha.
        this.drawLayer(pGLState, pCamera, screenX, screenY, originY / absoluteY, Math.min(minFade, fadeScale));
        b = oldX;
        f = oldScaleX;
        g(oldRotation);
    }

    protected void drawLayer(org.andengine.opengl.util.c pGLState, org.andengine.engine.a.a_2 pCamera, float x, float y, float scale, float alpha)
    {
        setX(x);
        j(scale);
        setYOffset(y);
        a(alpha, alpha, alpha, alpha);
        // Fades can go negative; anything at 0 or below is skipped, though the properties are
        // still set.
        if (alpha > 0)
        super.a_(pGLState, pCamera);
    }

    protected final void drawSuper(org.andengine.opengl.util.c pGLState, org.andengine.engine.a.a_2 pCamera)
    {
        super.a_(pGLState, pCamera);
    }

    @Override
    public final void updateFrame(WallpaperModel model)
    {
        worldX = b + w() * 0.5f;
        worldX += model.scroll;
        float range = model.maxOffset - model.minOffset;
        float wrapped = (worldX - model.minOffset) % range;
        while (wrapped < 0) wrapped += model.maxOffset - model.minOffset;
        wrappedX = wrapped + model.minOffset;

        // Ramps from 0 at either end of the range to 1 one margin inside. Example: margin 54, 27
        // from an edge gives 0.5.
        fadeScale = Math.min(1f, Math.min((wrappedX - model.minOffset), (model.maxOffset - wrappedX)) / model.margin);
        originX = model.h();
        originY = model.focalDepth;
        deltaX = wrappedX - originX;
        deltaY = anchor - originY; //the difference in the depth between the model and this sprite
        angle = model.getRotation(); //angle of rotation of the model
        // Standard 2D rotation of the offset from the model origin by the tilt angle.
        rotatedX = (float) (deltaX * Math.cos(angle) - deltaY * Math.sin(angle)); //x in new coord system after rotation
        rotatedY = (float) (deltaX * Math.sin(angle) + deltaY * Math.cos(angle));
        absoluteX = rotatedX + originX;
        absoluteY = rotatedY + originY;
        localX = absoluteX - originX;
        // anchor must be non-zero; a farther anchor pulls the sprite toward the center.
        scaledX = localX * (model.focalDepth / anchor); //scaled x from the model's perspective
        screenX = scaledX + originX;

        // topFade is 0 at nearEdge and 1 once nearFadeLength above it; alphaFade reaches 0 at
        // farEdge.
        topFade = Math.min((absoluteY - model.nearEdge) / model.nearFadeLength, 1f);
        alphaFade = Math.min((model.farEdge - absoluteY) / model.farFadeLength, 1f);
        minFade = Math.min(topFade, alphaFade);
        // Example: at absoluteY = focalDepth, screenY is focalDepth, then groundY - focalRise, 0.96
        // of the height.
        screenY = (absoluteY - model.focalDepth)*1.5f + model.focalDepth;
        screenY = model.groundY - screenY/model.focalDepth*model.focalRise;

        // Listeners run after every value for this frame is computed.
        for (DepthUpdateListener listener : listeners)
            listener.onUpdate(this);
    }

    public final void addListener(DepthUpdateListener listener)
    {
        listeners.add(listener);
    }
}
