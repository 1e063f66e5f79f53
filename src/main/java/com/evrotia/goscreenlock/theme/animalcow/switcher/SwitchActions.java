/*
 * Holds the broadcast action names that report a switch's state change. AirplaneModeSwitch,
 * AutoRotateSwitch, AutoSyncSwitch, BluetoothSwitch, BrightnessSwitch and FlashlightOpenService
 * each send one of these names with an integer STATUS extra. A receiver can match on any entry to
 * learn which setting changed.
 */
package com.evrotia.goscreenlock.theme.animalcow.switcher;

public final class SwitchActions {
    /**
     * Editing an entry here does not change what the shown handlers send, because each builds its
     * intent from its own literal action string.
     */
    public static final String[] actions = { "animalcow_switch_wifi_change",
                                            "animalcow_switch_gprs_change",
                                            "animalcow_switch_gps_change",
                                            "animalcow_switch_blue_tooth_change",
                                            "animalcow_switch_airplane_change",
                                            "animalcow_switch_auto_rotate_change",
                                            "animalcow_switch_auto_sync_change",
                                            "animalcow_switch_brightness_change",
                                            "animalcow_switch_ringer_change",
                                            "animalcow_switch_vibrate_change",
                                            "animalcow_switch_timeout_change",
                                            "animalcow_switch_lock_screen_change",
                                            "animalcow_switch_battery_change",
                                            "animalcow_switch_sd_mount_change",
                                            "animalcow_switch_sd_volume_mount_change",
                                            "animalcow_switch_wifi_ap_change",
                                            "animalcow_haptic_feedback_change",
                                            "animalcow_flash_light_change"};
}
