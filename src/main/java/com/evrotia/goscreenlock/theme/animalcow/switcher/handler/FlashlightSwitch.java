/*
 * Turns the torch by sending the switch broadcast with code 5, which FlashlightOpenService
 * handles, and reports the torch from its static flashOn as STATUS 1 or 0; nothing is registered,
 * so unregister has nothing to release.
 */
package com.evrotia.goscreenlock.theme.animalcow.switcher.handler;

import android.content.Context;
import android.content.Intent;

/**
 * 手电筒,由 FlashlightOpenService 的 TorchPreview 开关
 */
final class FlashlightSwitch implements SwitchHandler {

	private Context context;

	public FlashlightSwitch(Context context) {
		this.context = context;
	}

	@Override
	public void toggle() {
		Intent intent = new Intent("com.evrotia.goscreenlock.theme.animalcow.switch");
		intent.putExtra("switch_state", 5);
		context.sendBroadcast(intent);
	}

	@Override
	public void broadcastState() {
		Intent intent = new Intent("animalcow_flash_light_change");
		intent.putExtra("STATUS", FlashlightOpenService.flashOn ? 1 : 0);
		context.sendBroadcast(intent);
	}

	@Override
	public void unregister() {
	}

	@Override
	public int getType() {
		return 1;
	}
}
