/*
 * Turns vibration on or off for both notifications and the ringer, and moves the ringer mode
 * between silent and vibrate where needed. It reports the result with the
 * "animalcow_switch_vibrate_change" broadcast. A receiver registered in the constructor on the
 * vibrate-setting-changed action calls broadcastState, so toggle itself never broadcasts.
 * unregister detaches that receiver.
 */
package com.evrotia.goscreenlock.theme.animalcow.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * 
 * 震动
 */
final class VibrateSwitch implements SwitchHandler {

	private AudioManager audioManager;
	private VibrateReceiver receiver;
	private Context context;
	private IntentFilter filter;

	public VibrateSwitch(Context context) {
		this.context = context;
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

		receiver = new VibrateReceiver();
		filter = new IntentFilter();
		filter.addAction(AudioManager.VIBRATE_SETTING_CHANGED_ACTION);
		context.registerReceiver(receiver, filter);
	}

	final class VibrateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (AudioManager.VIBRATE_SETTING_CHANGED_ACTION.equals(action)) {
				broadcastState();
			}
		}
	}

	/**
	 * Vibration counts as on if either the notification or the ringer setting is ON. Any other
	 * value, such as the only-when-silent setting, counts as off.
	 */
	private boolean isVibrateOn() {
		return audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION) == AudioManager.VIBRATE_SETTING_ON
				|| audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) == AudioManager.VIBRATE_SETTING_ON;
	}

	@Override
	public void toggle() {
		int ringerMode = audioManager.getRingerMode();
		// Silent becomes vibrate with both settings on, and vibrate becomes silent with both
		// settings off. In any other ringer mode the mode stays put and both settings flip
		// together based on the combined state. For example, one on and one off reads as on, so
		// both are turned off.
		if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION,
					AudioManager.VIBRATE_SETTING_ON);
			audioManager
					.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
			audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		} else if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION,
					AudioManager.VIBRATE_SETTING_OFF);
			audioManager
					.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
			audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		} else {
			if (!isVibrateOn()) {
				audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION,
						AudioManager.VIBRATE_SETTING_ON);
				audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
						AudioManager.VIBRATE_SETTING_ON);
			} else {
				audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION,
						AudioManager.VIBRATE_SETTING_OFF);
				audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
						AudioManager.VIBRATE_SETTING_OFF);
			}
		}
	}

	@Override
	public void broadcastState() {
		Intent intent = new Intent("animalcow_switch_vibrate_change");
		// The state is read fresh from the audio service on each call instead of being cached.
		// STATUS is 1 when either setting is ON and 0 otherwise.
		if (isVibrateOn()) {
			intent.putExtra("STATUS", 1);
		} else {
			intent.putExtra("STATUS", 0);
		}
		context.sendBroadcast(intent);
	}

	@Override
	public void unregister() {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}

	@Override
	public int getType() {
		return 6;
	}
}
