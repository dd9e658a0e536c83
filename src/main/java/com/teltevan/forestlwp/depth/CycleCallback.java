/*
 * Callback on a DepthGroup item's first delay. When that delay ends, it shows the group's next
 * item, wrapping from the last item back to the first.
 */
package com.teltevan.forestlwp.depth;

final class CycleCallback implements org.andengine.util.d.d.a
{
	private final int index;
	private DepthGroup group;

	CycleCallback(DepthGroup group, int index)
	{
		this.group = group;
		this.index = index;
	}

	@Override
	public final void a(Object pAttachedItem) {
	}

	@Override
	public final void a(org.andengine.util.d.d pBaseDelayModifier, Object pAttachedItem) {
		// With 3 items, index 2 gives (2 + 1) % 3 = 0, so the cycle never runs past the list.
		group.showItem((index + 1) % group.items.size());
	}
}
