/*
 * Flips Wi-Fi through WifiManager and reports it as STATUS 1 or 0. A receiver registered in the
 * constructor rebroadcasts the state on each Wi-Fi state change until unregister removes it.
 */
package com.evrotia.goscreenlock.theme.animalcow.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

/**
 * Wi-Fi 开关
 */
final class WifiSwitch implements SwitchHandler {

	private WifiManager wifiManager;
	private WifiReceiver receiver;
	private Context context;

	public WifiSwitch(Context context) {
		this.context = context;
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

		receiver = new WifiReceiver();
		context.registerReceiver(receiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
	}

	final class WifiReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			broadcastState();
		}
	}

	/**
	 * ENABLING counts as on, so a tap while Wi-Fi is still starting turns it off rather than on
	 * again; DISABLING counts as off.
	 */
	private boolean isWifiOn() {
		int state = wifiManager.getWifiState();
		return state == WifiManager.WIFI_STATE_ENABLED || state == WifiManager.WIFI_STATE_ENABLING;
	}

	@Override
	public void toggle() {
		context.sendBroadcast(new Intent("animalcow_failed_wifi_clickable"));
		boolean changed;
		try {
			// A false return and a SecurityException both count as refused, which sends the
			// failure action and skips the state broadcast.
			changed = wifiManager.setWifiEnabled(!isWifiOn());
		} catch (SecurityException e) {
			changed = false;
		}
		if (changed) {
			broadcastState();
		} else {
			// 系统不允许切换,由面板打开 Wi-Fi 设置
			context.sendBroadcast(new Intent("animalcow_failed_wifi_change"));
		}
	}

	@Override
	public void broadcastState() {
		Intent intent = new Intent("animalcow_switch_wifi_change");
		intent.putExtra("STATUS", isWifiOn() ? 1 : 0);
		context.sendBroadcast(intent);
	}

	@Override
	public void unregister() {
		// The null check makes repeat calls harmless.
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}

	@Override
	public int getType() {
		return 21;
	}
}
