/*
 * Gets handlers from SwitchRegistry by type and checks the cache rules and the behaviour of screen
 * timeout, vibrate, haptic feedback, auto-sync, auto-rotate, airplane mode, lock screen and torch.
 * Each test starts with a fresh registry and torch flag, and stateOf reads back the STATUS that a
 * handler reports.
 */
package com.evrotia.goscreenlock.theme.animalcow.switcher.handler;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IContentService;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SwitchRegistryTest {
	private Application app;
	private ContentResolver resolver;

	@Before
	public void setUp() {
		// Nulling the singleton field gives each test a registry with no cached handlers.
		ReflectionHelpers.setStaticField(SwitchRegistry.class, "instance", null);
		FlashlightOpenService.flashOn = false;
		app = RuntimeEnvironment.getApplication();
		resolver = app.getContentResolver();
		// the host has no sync service for AutoSyncSwitch's status listeners: a do-nothing one
		ReflectionHelpers.setStaticField(ContentResolver.class, "sContentService", Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] {IContentService.class}, (proxy, method, args) -> null));
	}

	/**
	 * Uses the default table, the one that the two-argument getSwitch reads.
	 */
	private SwitchHandler get(int type) {
		return SwitchRegistry.getInstance().getSwitch(app, type);
	}

	/** The STATUS that the handler's broadcastState sends under this action. */
	private int stateOf(SwitchHandler handler, String action) {
		// Clears earlier broadcasts and returns the first match, or -1 when the handler sent
		// nothing under this action.
		shadowOf(app).clearBroadcastIntents();
		handler.broadcastState();
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				return intent.getIntExtra("STATUS", -1);
			}
		}
		return -1;
	}

	@Test
	public void keepsOneHandlerPerTypeInEachTable() {
		// A null context gives the empty handler, type 0.
		assertEquals(0, SwitchRegistry.getInstance().getSwitch(null, 5).getType());
		for (int type : new int[] {1, 2, 5, 6, 10, 11, 12, 14, 15, 17, 18, 19, 20, 21}) {
			SwitchHandler handler = get(type);
			assertEquals(type, handler.getType());
			assertSame(handler, get(type));
			// Passing true selects a second table: its handler is a different instance from the
			// default one, yet is cached in turn, so each table holds one handler per type.
			SwitchHandler shared = SwitchRegistry.getInstance().getSwitch(app, type, true);
			assertNotSame(handler, shared);
			assertSame(shared, SwitchRegistry.getInstance().getSwitch(app, type, true));
		}
	}

	@Test
	public void typesWithoutAHandlerGiveTheEmptyOne() {
		// These type numbers have no handler and yield the empty one.
		for (int type : new int[] {3, 4, 7, 9, 13, 16}) {
			assertEquals(0, get(type).getType());
		}
	}

	@Test
	public void timeoutCyclesAndWraps() {
		// From the fresh settings, the toggles step through 30 s, 60 s, 5 min, 10 min and -1, then
		// wrap to 15 s.
		SwitchHandler timeout = get(2);
		int[] expected = {30000, 60000, 5 * 60 * 1000, 10 * 60 * 1000, -1, 15000};
		for (int value : expected) {
			timeout.toggle();
			assertEquals(value, Settings.System.getInt(resolver, "screen_off_timeout", 0));
		}
		// At 15000 the reported STATUS is 0.
		assertEquals(0, stateOf(timeout, "animalcow_switch_timeout_change"));
	}

	@Test
	public void vibrateSwitchesTheRingerBetweenSilentAndVibrate() {
		// the host keeps no vibrate setting, so the normal-mode flip can't be seen here
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		SwitchHandler vibrate = get(6);
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		vibrate.toggle();
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
		vibrate.toggle();
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
	}

	@Test
	public void settingSwitchesToggleAndReportTheirState() {
		SwitchHandler haptic = get(10);
		// Haptic feedback off becomes on, reported as 1.
		Settings.System.putInt(resolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 0);
		haptic.toggle();
		assertEquals(1, stateOf(haptic, "animalcow_haptic_feedback_change"));

		SwitchHandler sync = get(17);
		// Master sync off becomes on.
		ContentResolver.setMasterSyncAutomatically(false);
		sync.toggle();
		assertTrue(ContentResolver.getMasterSyncAutomatically());
		assertEquals(1, stateOf(sync, "animalcow_switch_auto_sync_change"));

		SwitchHandler rotate = get(18);
		// Rotation on ("1") becomes off, reported as 0.
		Settings.System.putString(resolver, Settings.System.ACCELEROMETER_ROTATION, "1");
		rotate.toggle();
		assertEquals(0, stateOf(rotate, "animalcow_switch_auto_rotate_change"));

		SwitchHandler airplane = get(19);
		// With SwitchConfig.hideOnAirplaneToggle at its default false, the toggle writes the
		// airplane setting rather than asking the locker to hide.
		airplane.toggle();
		assertEquals(1, Settings.System.getInt(resolver, Settings.System.AIRPLANE_MODE_ON, 0));
		assertEquals(1, stateOf(airplane, "animalcow_switch_airplane_change"));
	}

	@Test
	public void lockScreenAsksForTheAdminThenLocks() {
		SwitchHandler lock = get(11);
		// Without an active admin the toggle only asks for one, and STATUS is 0.
		lock.toggle();
		Intent request = shadowOf(app).getNextStartedActivity();
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
		ComponentName admin = request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN);
		assertEquals(LockScreenReceiver.class.getName(), admin.getClassName());
		assertEquals(0, stateOf(lock, "animalcow_switch_lock_screen_change"));

		DevicePolicyManager policy = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
		// Once the receiver is an active admin, the toggle locks at once, seen as a locked
		// keyguard, and STATUS is 1.
		shadowOf(policy).setActiveAdmin(admin);
		lock.toggle();
		assertTrue(((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked());
		assertEquals(1, stateOf(lock, "animalcow_switch_lock_screen_change"));
	}

	@Test
	public void torchSwitchGoesThroughTheService() {
		// Type 1 is the torch here; its toggle goes as a broadcast to the created service, so the
		// looper is idled before flashOn is read.
		Robolectric.buildService(FlashlightOpenService.class).create();
		SwitchHandler torch = get(1);
		torch.toggle();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(FlashlightOpenService.flashOn);
		assertEquals(1, stateOf(torch, "animalcow_flash_light_change"));
		torch.toggle();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(FlashlightOpenService.flashOn);
	}
}
