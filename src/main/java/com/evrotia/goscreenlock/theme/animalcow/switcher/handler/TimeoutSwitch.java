/*
 * Steps the system screen-off timeout through six presets. It reports which preset the current
 * value falls in with the "animalcow_switch_timeout_change" broadcast. A content observer on the
 * setting posts a message to a Handler created in the constructor, and that Handler calls
 * broadcastState on the constructing thread's looper. broadcastState also resyncs index from the
 * stored value, which the next toggle then steps from.
 */
package com.evrotia.goscreenlock.theme.animalcow.switcher.handler;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

/**
 * 待机超时
 * 
 */
final class TimeoutSwitch implements SwitchHandler {

	private String timeoutKey;
	private TimeoutObserver observer;
	private Context context;
	private ContentResolver resolver;
	private Handler handler;
	/**
	 * Values are in milliseconds: 15 s, 30 s, 1 min, 5 min, 10 min, and -1 as the last entry.
	 */
	private final int[] timeouts = { 15000, 30000, 60000, 5 * 60 * 1000, 10 * 60 * 1000, -1 };
	/**
	 * Stays 0 until broadcastState has read the setting, so a first toggle before any broadcast
	 * writes 30000.
	 */
	private int index;


	public TimeoutSwitch(Context context) {
		this.context = context;
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				broadcastState();
			}
		};
		resolver = context.getContentResolver();
		timeoutKey = "screen_off_timeout";
		observer = new TimeoutObserver(handler);
		Uri timeoutUri = Settings.System.getUriFor(timeoutKey);

		context.getContentResolver().registerContentObserver(timeoutUri, true, observer);
	}

	@Override
	public void toggle() {
		// Wraps after the last entry. From index 4 the next call writes -1, and from index 5 it
		// wraps to 0 and writes 15000.
		if (index >= 5) {
			index = 0;
		} else {
			index++;
		}
		Settings.System.putInt(resolver, timeoutKey, timeouts[index]);
	}

	@Override
	public void unregister() {
		if (observer != null && context != null) {
			context.getContentResolver().unregisterContentObserver(observer);
			observer = null;
		}
	}

	@Override
	public void broadcastState() {
		Intent intent = new Intent("animalcow_switch_timeout_change");
		try {
			// If the setting is missing, the exception is swallowed and the previous index is
			// broadcast.
			int timeout = Settings.System.getInt(resolver, timeoutKey);
			// Each preset covers the range up to its own value. For example, 45000 falls in
			// (30000, 60000] and gives index 2, and anything over 5 minutes gives 4. Zero, or a
			// negative value other than -1, matches no branch and keeps the previous index.
			if (timeout <= 15000 && timeout > 0) {
				index = 0;
			} else if (timeout > 15000 && timeout <= 30000) {
				index = 1;
			} else if (timeout > 30000 && timeout <= 60000) {
				index = 2;
			} else if (timeout > 60000 && timeout <= (5 * 60 * 1000)) {
				index = 3;
			} else if (timeout > (5 * 60 * 1000)) {
				index = 4;
			} else if (timeout == -1) {
				index = 5;
			}
		} catch (Settings.SettingNotFoundException e) {
		}
		intent.putExtra("STATUS", index);
		context.sendBroadcast(intent);
	}

	@Override
	public int getType() {
		return 2;
	}

	private final class TimeoutObserver extends ContentObserver {

		private final Handler handler;

		public TimeoutObserver(Handler handler) {
			super(handler);
			this.handler = handler;
		}

		@Override
		public void onChange(boolean selfChange) {
			handler.sendEmptyMessage(0);
		}
	}
}
