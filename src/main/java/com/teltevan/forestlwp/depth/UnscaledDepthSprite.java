/*
 * DepthSprite variant that keeps the parent's position, fade and alpha cut-off. It passes the draw
 * scale only into f, the x scale, and DepthSprite's a_ restores f after each draw.
 */
package com.teltevan.forestlwp.depth;

public final class UnscaledDepthSprite extends DepthSprite
{
   public UnscaledDepthSprite(final float x, float anchor, org.andengine.opengl.texture.a.b pTextureRegion,
                              org.andengine.opengl.vbo.d pSpriteVertexBufferObject)
   {
      super(x, anchor, pTextureRegion, pSpriteVertexBufferObject);
   }

   @Override
   protected final void drawLayer(org.andengine.opengl.util.c pGLState, org.andengine.engine.a.a_2 pCamera,
                                  float x, float y, float scale, float alpha)
   {
      setX(x);
      setYOffset(y);
      // DepthSprite.drawLayer calls j(scale) at this point; this variant only sets f.
      f = scale;
      a(alpha, alpha, alpha, alpha);
      if (alpha > 0)
         drawSuper(pGLState, pCamera);
   }
}
