package com.evrotia.goscreenlock.theme.animalcow.view;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

/**
 * The root view that the locker creates: the theme store with its switch panel, and the cow's ears
 * over it. A tap shows the panel, the next tap hides it.
 */
public class AnimalCowView extends ComFrame {
	private ThemeStoreView themeStore;
	private AnimalCowEars ears;
	private boolean panelShown;

	public AnimalCowView(Context context) {
		super(context);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Set before the children below are created, as ScreenSize requires.
		ScreenSize.width = metrics.widthPixels;
		ScreenSize.height = metrics.heightPixels;

		themeStore = new ThemeStoreView(context);
		addView(themeStore, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		ears = new AnimalCowEars(context);
		// Added after the store, so the ears draw above it.
		addView(ears, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		setOnTouchListener(new GestureTouchListener(context) {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// panelShown starts false, so the first tap shows the panel.
				panelShown = !panelShown;
				if (panelShown) {
					themeStore.showPanel();
				} else {
					themeStore.hidePanel();
				}
				return true;
			}
		});
	}

	@Override
	public void onStart(final Bundle extras) {
		// Callbacks reach the store first, then the ears; the other callbacks stay ComFrame's
		// empty ones.
		themeStore.onStart(extras);
		ears.onStart(extras);
	}

	@Override
	public void onResume() {
		themeStore.onResume();
		ears.onResume();
	}

	@Override
	public void onPause() {
		themeStore.onPause();
		ears.onPause();
	}

	@Override
	public void onDestroy() {
		themeStore.onDestroy();
		ears.onDestroy();
	}
}
