/*
 * Drives the receiver behind the first launcher-offer action through Robolectric. It checks one
 * notification titled with the app name that opens ViewPageActivity with the offer extra,
 * NotificationInfo.txt in the storage folder, an alarm for the second action at least ten days
 * ahead, and the process killed. A repeat broadcast and the three blocking cases (launcher
 * installed, storage gone, notifications off) must leave no notification, no added alarm, no file
 * and no kill.
 */
package com.evrotia.goscreenlock.theme.animalcow.guide;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;

import com.evrotia.goscreenlock.theme.animalcow.LauncherAdHelper;
import com.evrotia.goscreenlock.theme.animalcow.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherReceiverTest {
	private Application app;
	private NotificationManager notifications;
	private AlarmManager alarms;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// Mounted storage makes getStoragePath non-null, which the file checks need.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Cleared so wasKilled reflects only this test's broadcasts.
		ShadowProcess.clearKilledProcesses();
	}

	private void broadcastFirst() {
		app.sendBroadcast(new Intent(app.getPackageName() + ".action.launcher_ad_first"));
		// Idling the main looper delivers the broadcast, so the receiver has run before the caller
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void firstBroadcastNotifiesOnceAndSchedulesTheSecond() {
		long before = System.currentTimeMillis();
		broadcastFirst();

		assertEquals(1, shadowOf(notifications).size());
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals(app.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(ViewPageActivity.class.getName(), opens.getComponent().getClassName());
		assertEquals(1, opens.getIntExtra("type_download_launcher", 0));
		assertTrue(new File(LauncherAdHelper.getStoragePath(), "NotificationInfo.txt").exists());
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
		assertEquals(app.getPackageName() + ".action.launcher_ad_second", shadowOf(alarm.operation).getSavedIntent().getAction());
		// Ten days is 10 × 86,400,000 = 864,000,000 ms; before is read ahead of the broadcast, so
		// the trigger can only be later.
		assertTrue(alarm.triggerAtTime >= before + 10L * 24 * 60 * 60 * 1000);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));

		// After the notification is cleared, a repeat broadcast must post nothing and leave the
		// single alarm.
		notifications.cancelAll();
		broadcastFirst();
		assertEquals(0, shadowOf(notifications).size());
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
	}

	@Test
	public void nothingHappensWithTheLauncherWithoutStorageOrWithNotificationsOff() {
		PackageInfo launcher = new PackageInfo();
		launcher.packageName = LauncherAdHelper.LAUNCHER_PACKAGE;
		shadowOf(app.getPackageManager()).installPackage(launcher);
		broadcastFirst();
		// Removed again so each of the next two cases tests one condition with no launcher
		// present.
		shadowOf(app.getPackageManager()).removePackage(LauncherAdHelper.LAUNCHER_PACKAGE);

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertNull(LauncherAdHelper.getStoragePath());
		broadcastFirst();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

		shadowOf(notifications).setNotificationsEnabled(false);
		broadcastFirst();

		assertEquals(0, shadowOf(notifications).size());
		assertNull(shadowOf(alarms).peekNextScheduledAlarm());
		// No case wrote the file; the path is non-null again here because storage was remounted.
		assertFalse(new File(LauncherAdHelper.getStoragePath(), "NotificationInfo.txt").exists());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
	}
}
