/*
 * Flips the system haptic-feedback setting between 0 and 1. It announces the current value through
 * the "animalcow_haptic_feedback_change" broadcast, with STATUS 1 for on and 0 for off. The
 * constructor registers a content observer on that setting, so any change leads to broadcastState,
 * including one made by toggle. unregister removes that observer.
 */
package com.evrotia.goscreenlock.theme.animalcow.switcher.handler;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.provider.Settings;

/**
 * 
 * 触感开关
 */
final class HapticSwitch implements SwitchHandler {
	private ContentResolver resolver;
	private Uri hapticUri = Settings.System.getUriFor(Settings.System.HAPTIC_FEEDBACK_ENABLED);
	
	private HapticObserver observer;
	private Context context;
	private boolean enabled;
	
	public HapticSwitch(Context context) {
		this.context = context;
		resolver = context.getContentResolver();
		// A missing setting reads as 0, which counts as off.
		enabled = Settings.System.getInt(resolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) != 0;
		
		observer = new HapticObserver();
        // The observer is built without a Handler, so its onChange is not posted to any looper.
        context.getContentResolver().registerContentObserver(hapticUri, true, observer);
	}
	
	@Override
	public void toggle() {
		// The value is re-read instead of trusting the cached field, because it can change outside
		// this class. toggle does not broadcast itself; the observer does that after the write.
		enabled = Settings.System.getInt(resolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) != 0;
		if (!enabled) {
			Settings.System.putInt(resolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 1);
		} else {
			Settings.System.putInt(resolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 0);
		}
	}

	@Override
	public void broadcastState() {
		Intent intent = new Intent("animalcow_haptic_feedback_change");
		enabled = Settings.System.getInt(resolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) != 0;
		if (enabled) {
			intent.putExtra("STATUS", 1);
		} else {
			intent.putExtra("STATUS", 0);
		}
		context.sendBroadcast(intent);
	}
	
	@Override
	public void unregister() {
		if (observer != null) {
			context.getContentResolver().unregisterContentObserver(observer);
			observer = null;
		}
	}
	
	@Override
	public int getType() {
		return 10;
	}

	private final class HapticObserver extends ContentObserver {

		public HapticObserver() {
			super(null);
		}

		@Override
		public void onChange(boolean selfChange) {
			broadcastState();
		}
	}
}
