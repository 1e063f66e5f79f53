package com.evrotia.goscreenlock.theme.animalcow;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Helpers for the notification that offers the launcher this theme matches.
 */
public final class LauncherAdHelper {

	/**
	 * The launcher's package; its name prefixes the launcher actions that the theme sends.
	 */
	public static final String LAUNCHER_PACKAGE = "com.gau.go.launcherex";

	/**
	 * @return this app's folder on external storage, ending in a separator, or null when no
	 *         external storage is mounted
	 */
	public static String getStoragePath() {
		// Callers must check for null before building a file path from the result; the tests rely
		// on nothing being written while storage is removed.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		return Environment.getExternalStorageDirectory().getPath() + File.separator
				+ "com.evrotia.goscreenlock.theme.animalcow" + File.separator;
	}

	/**
	 * Only NameNotFoundException is read as "not installed"; any other exception from the package
	 * manager reaches the caller.
	 */
	public static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isLauncherInstalled(Context context) {
		return isInstalled(context, LAUNCHER_PACKAGE);
	}

	/**
	 * @return true when the app's notifications are switched off, so none would be seen
	 */
	public static boolean isAdSuppressed(Context context) {
		// Notifications that are switched off make the ad pointless, so the whole first step is
		// skipped, with no file and no alarm.
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		return !manager.areNotificationsEnabled();
	}

	/**
	 * Writes NotificationInfo.txt (package name and time) into path, creating the folder.
	 */
	public static void saveNotificationInfo(String path, Context context) {
		File folder = new File(path);
		// The result of mkdirs is ignored; if the folder can't be made, the writer fails and the
		// IOException is only printed.
		folder.mkdirs();
		try (FileWriter writer = new FileWriter(new File(folder, "NotificationInfo.txt"))) {
			writer.write(context.getPackageName() + "\n" + System.currentTimeMillis() + "\n");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Broadcasts the package name plus actionSuffix once delayMillis have passed.
	 */
	public static void scheduleAlarm(Context context, long delayMillis, String actionSuffix) {
		Intent intent = new Intent(context.getPackageName() + actionSuffix);
		// Request code 0 and the action alone identify the PendingIntent, so the same suffix
		// always yields the same operation and a new alarm replaces the earlier one.
		PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent, 0);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Wall-clock time that wakes the device; for example, a delay of 10 days is 864,000,000 ms
		// from now.
		alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMillis, operation);
	}
}
