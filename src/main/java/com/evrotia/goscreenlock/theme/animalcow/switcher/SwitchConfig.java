package com.evrotia.goscreenlock.theme.animalcow.switcher;

/**
 * Static and not persisted, so the flag is false again after every process start.
 */
public final class SwitchConfig {
	/**
	 * When true, the airplane toggle only asks the locker to hide; when false it writes the setting.
	 */
	public static boolean hideOnAirplaneToggle = false;
}
