package com.evrotia.goscreenlock.theme.animalcow.view;

/**
 * Static and process-wide; touches stay blocked until something sets it back to false.
 */
public final class ViewState {

	/**
	 * While set, ThemeStoreView swallows every touch.
	 */
	public static boolean sTouchLocked = false;
}
