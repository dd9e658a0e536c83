/*
 * Scene that accepts only DepthItems. Before each draw, it lets each child update from the camera,
 * which must be a WallpaperModel, then sorts the children by depth, greatest first.
 */
package com.teltevan.forestlwp.depth;

import org.andengine.entity.a_2;
import org.andengine.entity.c_2;
import org.andengine.entity.d_2;

public final class DepthScene extends a_2
{
   static final class DepthComparator implements d_2
   {
      public static final DepthComparator INSTANCE = new DepthComparator();

      private DepthComparator()
      { }

      @Override
      public final int compare(Object lhs, Object rhs) {
         c_2 first, second;
         int res = 0;
         first = (c_2) lhs;
         second = (c_2) rhs;

         // Children that are not DepthItems compare as equal. a() already refuses to attach them.
         if (first instanceof DepthItem && second instanceof DepthItem)
            res = -(int) Math.signum(((DepthItem) first).getDepth() - ((DepthItem) second).getDepth());

         return res;
      }
   }

   @Override
   public final c_2 b(final int pItemIndex) {
      return itemAt(pItemIndex);
   }

   @Override
   public final void a(c_2 pEntity) {
      if (!(pEntity instanceof DepthItem))
         throw new IllegalArgumentException("Can only attach DepthItems to a DepthScene");
      super.a(pEntity);
   }

   public final DepthItem itemAt(int pItemIndex)
   {
      return (DepthItem) super.b(pItemIndex);
   }

   @Override
   public final void a_(org.andengine.opengl.util.c pGLState, org.andengine.engine.a.a_2 pCamera)
   {
      // Drawing with any other camera throws ClassCastException.
      WallpaperModel model = (WallpaperModel) pCamera;
      final org.andengine.util.adt.a.b<c_2> children = a_3;
      if (children != null)
      {
         final int childCount = children.size();
         for (int i = 0; i < childCount; i++)
         {
            final c_2 child = children.get(i);
            if (child != null)
               ((DepthItem) child).updateFrame(model);
         }
         // The sort runs after every child has updated, so it uses this frame's depths.
         a(DepthComparator.INSTANCE);
      }
      super.a_(pGLState, pCamera);
   }
}
