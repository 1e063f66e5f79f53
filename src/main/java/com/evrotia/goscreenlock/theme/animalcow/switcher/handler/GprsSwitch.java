/*
 * Flips mobile data through TelephonyManager and reports it as STATUS 1 or 0 under the gprs change
 * action. A receiver registered in the constructor rebroadcasts the state on every connectivity
 * change until unregister removes it.
 */
package com.evrotia.goscreenlock.theme.animalcow.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

/**
 * 移动数据开关
 */
final class GprsSwitch implements SwitchHandler {

	private TelephonyManager telephonyManager;
	private GprsReceiver receiver;
	private Context context;

	public GprsSwitch(Context context) {
		this.context = context;
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		receiver = new GprsReceiver();
		context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	final class GprsReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			broadcastState();
		}
	}

	@Override
	public void toggle() {
		// Sent before every attempt, whatever the outcome.
		context.sendBroadcast(new Intent("animalcow_failed_apn_clickable"));
		try {
			// Any exception, such as a missing phone-state permission, skips the state broadcast
			// and sends the failure action instead.
			telephonyManager.setDataEnabled(!telephonyManager.isDataEnabled());
			broadcastState();
		} catch (Exception e) {
			// 系统不允许切换,由面板打开设置
			context.sendBroadcast(new Intent("animalcow_failed_apn_change"));
		}
	}

	@Override
	public void broadcastState() {
		Intent intent = new Intent("animalcow_switch_gprs_change");
		intent.putExtra("STATUS", telephonyManager.isDataEnabled() ? 1 : 0);
		context.sendBroadcast(intent);
	}

	@Override
	public void unregister() {
		// The null check makes a second call harmless, since unregistering the same receiver twice
		// throws.
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}

	@Override
	public int getType() {
		return 12;
	}
}
