/*
 * Groups DepthItems that share one depth and shows them one after another. showItem attaches a
 * timed sequence to one item. When that sequence's first delay ends, CycleCallback shows the next
 * item, so restart begins an endless cycle. Reads of size and texture region come from the first
 * item, and most setters pass their value on to each item.
 */
package com.teltevan.forestlwp.depth;

import java.util.ArrayList;
import java.util.Arrays;

import org.andengine.entity.a_2;

public final class DepthGroup extends a_2 implements DepthItem
{
	/**
	 * CycleCallback reads this list to wrap its index. The constructor also attaches each item as
	 * a child.
	 */
	final ArrayList<DepthItem> items = new ArrayList<>();
	private final float depth, duration;

	public DepthGroup(float depth, float duration, DepthItem... items)
	{
		this.items.addAll(Arrays.asList(items));
		for (DepthItem item : this.items)
			a(item);
		this.depth = depth;
		this.duration = duration;
		dimItems();
	}

	@Override
	public final float a()
	{
		// An empty group reports 0 here and in b(), and a null region in d().
		return items == null || items.isEmpty() ? 0 : items.get(0).a();
	}

	@Override
	public final void a(float width)
	{
		for (DepthItem item : items)
			item.a(width);
	}

	@Override
	public final float b()
	{
		return items == null || items.isEmpty() ? 0 : items.get(0).b();
	}

	@Override
	public final void c(float height)
	{
		for (DepthItem item : items) item.c(height);
	}

	@Override
	public final void setX(float x)
	{
		for (DepthItem item : items) item.setX(x);
	}

	@Override
	public final void setY(float y)
	{
		for (DepthItem item : items) item.setY(y);
	}

	@Override
	public final void f(float alpha)
	{
		for (DepthItem item : items) item.f(alpha);
	}

	@Override
	public final void g(float scale)
	{
		// The single scale value is passed as all four arguments of each item's a, the same call
		// dimItems uses.
		for (DepthItem item : items) item.a(scale, scale, scale, scale);
	}

	@Override
	public final void setParallax(float parallax)
	{
		for (DepthItem item : items) item.setParallax(parallax);
	}

	@Override
	public final void updateFrame(WallpaperModel model)
	{
		for (DepthItem item : items) item.updateFrame(model);
	}

	/**
	 * Reports the depth given at construction, not any item's depth.
	 */
	@Override
	public final float getDepth()
	{
		return depth;
	}

	@Override
	public final org.andengine.opengl.texture.a.b d()
	{
		return items == null || items.isEmpty() ? null : items.get(0).d();
	}

	public final void scaleToHeight(float height)
	{
		// Sets c to height and scales a() by height / b(), so b()=100, a()=50, height=200 gives
		// 100. b() must be non-zero.
		for (DepthItem item : items)
		{
			float ratio = height / item.b();
			item.c(height);
			item.a(ratio * item.a());
		}
	}

	private void dimItems()
	{
		for (DepthItem item : items) {
			// Each item gets 0.05 for all four values at construction, before any item is shown.
			item.a(0.05f, 0.05f, 0.05f, 0.05f);
		}
	}

	public final void restart()
	{
		// Starts the cycle at the first item. It throws if the group is empty.
		showItem(0);
	}

	public final void showItem(int index)
	{
		items.get(index).r();
		// Two delay modifiers of duration each are combined, and CycleCallback sits on the first
		// one. So the next item is shown one duration after this one starts. An index outside the
		// list throws.
		items.get(index).a(new org.andengine.entity.a.e(new org.andengine.entity.a.a(duration, new CycleCallback(this, index)),
				new org.andengine.entity.a.a(duration)));
	}
}
