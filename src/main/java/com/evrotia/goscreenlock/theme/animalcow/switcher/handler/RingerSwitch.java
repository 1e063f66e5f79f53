/*
 * Cycles the device ringer mode and reports it with the "animalcow_switch_ringer_change"
 * broadcast. Its STATUS is 2 for normal, 1 for vibrate and 0 for silent. A receiver registered in
 * the constructor on the ringer-mode-changed action rebroadcasts on every change. toggle also
 * broadcasts directly, so one tap can produce two state broadcasts. unregister detaches the
 * receiver.
 */
package com.evrotia.goscreenlock.theme.animalcow.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * 
 * 情景模式
 */
final class RingerSwitch implements SwitchHandler {
	
	private AudioManager audioManager;
	private RingerReceiver receiver;
	private Context context;
	private IntentFilter filter;
	
	public RingerSwitch(Context context) {
		this.context = context;
		audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		

		receiver = new RingerReceiver();
		filter = new IntentFilter();
		filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
		context.registerReceiver(receiver, filter);
	}
	
    final class RingerReceiver extends BroadcastReceiver {

    	@Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (AudioManager.RINGER_MODE_CHANGED_ACTION.equals(action)) {
                broadcastState();
            }
        }
    }
	
	@Override
	public void toggle() {
		// This broadcast goes out on every call, before the mode is read or changed.
		Intent intent = new Intent("animalcow_failed_ring_clickable");
		context.sendBroadcast(intent);
		try {
			int ringerMode = audioManager.getRingerMode();
			// The order is normal, then vibrate, then silent, then back to normal. Any other mode
			// is left as is, though the state is still broadcast.
			if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
				audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
			} else if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
				audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			} else if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
				audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
			}
			broadcastState();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void broadcastState() {
		Intent intent = new Intent("animalcow_switch_ringer_change");
		int ringerMode = audioManager.getRingerMode();
		if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
			intent.putExtra("STATUS", 2);
		} else if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
			intent.putExtra("STATUS", 0);
		} else if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
			intent.putExtra("STATUS", 1);
		}
		context.sendBroadcast(intent);
	}
	
	@Override
	public void unregister() {
		if (receiver != null) {
			try {
				// Any exception here is ignored, for example when the receiver is no longer
				// registered, so the field is still cleared.
				context.unregisterReceiver(receiver);
			} catch (Exception e) {}
			receiver = null;
		}
	}
	
	@Override
	public int getType() {
		return 5;
	}
}
