/*
 * Scales a size by the screen's ratio to 720x1280 and keeps the last factor, so on a 1920-high
 * screen scaleHeight(100) gives 150.
 */
package com.evrotia.goscreenlock.theme.animalcow.view;

public final class ScaleHelper {
	
	public static float heightScale = 0.0f;
	public static float widthScale = 0.0f;

	public static int scaleHeight(int height) {
		heightScale = ScreenSize.height / 1280.0f;
		
		return Math.round(height * heightScale);
	}

	public static int scaleWidth(int width) {
		widthScale = ScreenSize.width / 720.0f;
		
		return Math.round(width * widthScale);
	}
}
