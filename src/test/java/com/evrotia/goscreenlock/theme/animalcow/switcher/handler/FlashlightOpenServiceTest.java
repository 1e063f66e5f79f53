/*
 * Sends switch broadcasts with each panel code to a created FlashlightOpenService and checks the
 * device settings and STATUS broadcasts that follow. Code 1 flips Wi-Fi, 2 mobile data, 3 cycles
 * the ringer, 4 flips Bluetooth, 5 the torch, 6 steps brightness and 0 broadcasts every state.
 * These codes differ from the registry's handler types, where the torch is type 1.
 */
package com.evrotia.goscreenlock.theme.animalcow.switcher.handler;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The panel's codes reach the handlers through the service's switch broadcast. */
@RunWith(RobolectricTestRunner.class)
public class FlashlightOpenServiceTest {
	private Application app;

	@Before
	public void setUp() {
		// Clearing the registry's singleton and the static torch flag stops state from earlier
		// tests leaking in; handlers are then built against this test's application.
		ReflectionHelpers.setStaticField(SwitchRegistry.class, "instance", null);
		FlashlightOpenService.flashOn = false;
		app = RuntimeEnvironment.getApplication();
		// Bluetooth starts off, so the first code 4 turns it on.
		BluetoothAdapter.getDefaultAdapter().disable();
		Robolectric.buildService(FlashlightOpenService.class).create();
	}

	private void send(int code) {
		// Recorded broadcasts are cleared first, so lastStatus and sentActions see only what this
		// send caused; idling then delivers it.
		shadowOf(app).clearBroadcastIntents();
		Intent intent = new Intent("com.evrotia.goscreenlock.theme.animalcow.switch");
		intent.putExtra("switch_state", code);
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The STATUS of the last broadcast with this action, or -1 when none was sent. */
	private int lastStatus(String action) {
		// Later matches overwrite earlier ones, so the last broadcast of the action wins.
		int status = -1;
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				status = intent.getIntExtra("STATUS", -1);
			}
		}
		return status;
	}

	private List<String> sentActions() {
		List<String> actions = new ArrayList<String>();
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			actions.add(intent.getAction());
		}
		return actions;
	}

	@Test
	public void codeOneSwitchesWifi() {
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		// Starting with Wi-Fi on, the first code 1 turns it off (STATUS 0) and the second turns it
		// back on (STATUS 1).
		wifi.setWifiEnabled(true);
		send(1);
		assertFalse(wifi.isWifiEnabled());
		assertEquals(0, lastStatus("animalcow_switch_wifi_change"));
		send(1);
		assertTrue(wifi.isWifiEnabled());
		assertEquals(1, lastStatus("animalcow_switch_wifi_change"));
		assertTrue(sentActions().contains("animalcow_failed_wifi_clickable"));

		// Once Wi-Fi can't be changed, the toggle is refused: Wi-Fi stays on and the failure
		// action is sent.
		shadowOf(wifi).setWifiModifiable(false);
		send(1);
		assertTrue(wifi.isWifiEnabled());
		assertTrue(sentActions().contains("animalcow_failed_wifi_change"));
	}

	@Test
	public void codeTwoSwitchesMobileData() {
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDataEnabled(false);
		send(2);
		assertTrue(telephony.isDataEnabled());
		assertEquals(1, lastStatus("animalcow_switch_gprs_change"));
		assertFalse(sentActions().contains("animalcow_failed_apn_change"));

		// Without the phone-state permission the data toggle throws, which GprsSwitch turns into
		// the failure action.
		shadowOf(telephony).setReadPhoneStatePermission(false);
		send(2);
		assertTrue(sentActions().contains("animalcow_failed_apn_change"));
	}

	@Test
	public void codeThreeCyclesTheRinger() {
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// STATUS equals the AudioManager ringer constant: VIBRATE is 1, SILENT 0, NORMAL 2, so the
		// cycle normal, vibrate, silent, normal reports 1, 0, 2.
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		send(3);
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
		assertEquals(1, lastStatus("animalcow_switch_ringer_change"));
		send(3);
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		assertEquals(0, lastStatus("animalcow_switch_ringer_change"));
		send(3);
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		assertEquals(2, lastStatus("animalcow_switch_ringer_change"));
	}

	@Test
	public void codeFourSwitchesBluetooth() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		send(4);
		assertTrue(adapter.isEnabled());
		send(4);
		assertFalse(adapter.isEnabled());
	}

	@Test
	public void codeFiveSwitchesTheTorchAndBroadcastsIt() {
		// flashOn is the service's static flag, which FlashlightSwitch also reads for its STATUS.
		send(5);
		assertTrue(FlashlightOpenService.flashOn);
		assertEquals(1, lastStatus("animalcow_flash_light_change"));
		send(5);
		assertFalse(FlashlightOpenService.flashOn);
		assertEquals(0, lastStatus("animalcow_flash_light_change"));
	}

	@Test
	public void codeSixStepsBrightnessAndAppliesIt() {
		// From automatic mode, three taps set 25, 150 and 255 in manual mode, each starting
		// BrightnessSettingActivity; a fourth tap returns to automatic.
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		int[] expected = {25, 150, 255};
		for (int brightness : expected) {
			send(6);
			assertEquals(brightness, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
			assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
					Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
			Intent started = shadowOf(app).getNextStartedActivity();
			assertEquals(BrightnessSettingActivity.class.getName(), started.getComponent().getClassName());
		}
		send(6);
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
				Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));

		// The activity sets its window to full brightness, 1f, and finishes itself within 10 ms of
		// looper time.
		BrightnessSettingActivity activity = Robolectric.buildActivity(BrightnessSettingActivity.class).create().get();
		assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void codeZeroBroadcastsEveryState() {
		// Code 0 must send the state of at least these five switches; other actions may be present
		// as well.
		send(0);
		List<String> actions = sentActions();
		for (String action : new String[] {"animalcow_switch_wifi_change", "animalcow_switch_gprs_change",
				"animalcow_switch_ringer_change", "animalcow_switch_blue_tooth_change", "animalcow_switch_brightness_change"}) {
			assertTrue(action, actions.contains(action));
		}
	}
}
