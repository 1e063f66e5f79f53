/*
 * Device-admin receiver that overrides nothing, keeping DeviceAdminReceiver's default callbacks.
 */
package com.evrotia.goscreenlock.theme.animalcow.switcher.handler;

import android.app.admin.DeviceAdminReceiver;

public class LockScreenReceiver extends DeviceAdminReceiver 
{
}
