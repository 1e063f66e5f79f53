package com.evrotia.goscreenlock.theme.animalcow.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Base frame of the theme's views: builds its children in initViews(), which the constructor runs
 * before a subclass's own constructor body, and leaves every callback empty.
 */
public class ComFrame extends FrameLayout implements ThemeViewListener {

	public ComFrame(Context context) {
		super(context);
		// initViews runs inside the super constructor, before a subclass's field initializers;
		// overrides must not rely on subclass fields, which are still null or 0.
		initViews();
	}

	protected void initViews() {
	}

	protected void onReset() {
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
