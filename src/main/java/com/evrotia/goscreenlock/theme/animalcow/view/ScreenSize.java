package com.evrotia.goscreenlock.theme.animalcow.view;

public final class ScreenSize {

	/**
	 * The screen in pixels, set by AnimalCowView before it builds its children.
	 */
	public static int width;
	/**
	 * Both are 0 until an AnimalCowView has been constructed.
	 */
	public static int height;

	public static int scale(int size) {
		return ScaleHelper.scaleWidth(size);
	}
}
