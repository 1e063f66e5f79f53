/*
 * Adapts a fixed list of page views to a pager. A view is added to the container when the pager
 * instantiates its position and removed when that position is destroyed. The view itself is
 * returned as the page's key object.
 */
package com.evrotia.goscreenlock.theme.animalcow.guide;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class PageListAdapter extends PagerAdapter {
	List<View> items;

	public PageListAdapter(List<View> items) {
		this.items = items;
	}

	@Override
	public final int getCount() {
		// A null list counts as zero pages.
		return null == items ? 0 : items.size();
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(items.get(position), 0);
		return items.get(position);
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(items.get(position));
	}

	@Override
	public final void finishUpdate(View container) {
	}

	@Override
	public final boolean isViewFromObject(View container, Object object) {
		return container == object;
	}

	@Override
	public final void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public final Parcelable saveState() {
		// No pager state is saved, and restoreState discards whatever it is given.
		return null;
	}

	@Override
	public final void startUpdate(View container) {
	}
}
