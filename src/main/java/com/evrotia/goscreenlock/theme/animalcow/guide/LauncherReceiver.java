/*
 * Handles the first launcher-ad broadcast once per storage path, and only when the launcher is
 * absent and ads are not suppressed. In that case it posts an auto-cancelling notification that
 * opens ViewPageActivity and writes a NotificationInfo.txt marker. It then schedules the second
 * broadcast for ten days later and kills its own process. The marker file's presence is what stops
 * the notification from being repeated.
 */
package com.evrotia.goscreenlock.theme.animalcow.guide;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evrotia.goscreenlock.theme.animalcow.LauncherAdHelper;
import com.evrotia.goscreenlock.theme.animalcow.R;

import java.io.File;

public class LauncherReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String packageName = context.getApplicationInfo().packageName;

		// Action names carry this app's package name as a prefix, so a broadcast with the same
		// suffix but another prefix is ignored.
		if (intent.getAction().equals(packageName + ".action.launcher_ad_first")) {
			String path = LauncherAdHelper.getStoragePath();
			Log.d("zfh", "path : " + path);
			if (path != null && !LauncherAdHelper.isLauncherInstalled(context)
					&& !LauncherAdHelper.isAdSuppressed(context)) {
				File f = new File(path + "NotificationInfo.txt");
				if (!f.exists()) {
					String title = context.getResources().getString(
							R.string.app_name);
					try {
						Intent launchIntent = new Intent(context, ViewPageActivity.class);
						launchIntent.putExtra("type_download_launcher", 1);
						launchIntent
								.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

						Log.d("zfh", "sendNotification start");

						final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, launchIntent, 0);

						Notification notification = new Notification(R.drawable.icon, title, System.currentTimeMillis());
						notification.setLatestEventInfo(context,
								context.getResources().getString(R.string.app_name),
								context.getResources().getString(R.string.notification_content), pendingIntent);
						notification.flags |= Notification.FLAG_AUTO_CANCEL;

						((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1, notification);

						Log.d("zfh", "sendNotification end");
					} catch (Exception e) {
						e.printStackTrace();
					}
					// This runs outside the try block, so a failed notify still writes the marker
					// and blocks later attempts.
					LauncherAdHelper.saveNotificationInfo(path, context);

					// 十天后发送第二次广播
					long delayTime = 10 * 24 * 60 * 60 * 1000;
					// Ten days is 10 × 24 × 60 × 60 × 1000 = 864,000,000 ms, which fits in an int,
					// so the int product does not overflow before widening.
					LauncherAdHelper.scheduleAlarm(context, delayTime, ".action.launcher_ad_second");

					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}
		}
	}

}
