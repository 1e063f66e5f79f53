/*
 * Gives LinearLayout-based theme views every locker callback as an empty method, so a subclass
 * overrides only those it needs. Unlike ComFrame, its constructor calls no build hook, so a
 * subclass builds its children in its own constructor.
 */
package com.evrotia.goscreenlock.theme.animalcow.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

/**
 * A LinearLayout that takes the locker's callbacks, each empty until a subclass overrides it.
 */
public class ThemeLinearLayout extends LinearLayout implements ThemeViewListener {

	public ThemeLinearLayout(Context context) {
		super(context);
	}

	@Override
	public void onStart(final Bundle extras) {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onMonitor(final Bundle bundle) {
	}

	@Override
	public void onShow() {
	}

	@Override
	public void updateDateTime() {
	}

	@Override
	public void updateWeatherInfos(Bundle bundle) {
	}

	@Override
	public void onColorChange() {
	}
}
