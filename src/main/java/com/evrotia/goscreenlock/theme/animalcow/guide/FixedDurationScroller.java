/*
 * Both startScroll overloads run with the fixed 200 ms in the duration field, so a caller's own
 * duration never changes how long such a scroll takes.
 */
package com.evrotia.goscreenlock.theme.animalcow.guide;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 忽略传入的时长，始终以固定时长滚动
 */
public final class FixedDurationScroller extends Scroller {
	public FixedDurationScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	private int duration = 200;

	@Override
	public final void startScroll(int startX, int startY, int dx, int dy,
			int duration) {
		// The this prefix is needed here, since the bare name would pick up the parameter instead
		// of the fixed field.
		super.startScroll(startX, startY, dx, dy, this.duration);
	}

	@Override
	public final void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, duration);
	}
}
