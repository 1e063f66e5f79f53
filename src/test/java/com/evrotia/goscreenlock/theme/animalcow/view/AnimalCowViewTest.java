/*
 * Drives the lock-screen theme view through its host activity under Robolectric and checks what it
 * does in response to touches, broadcasts, clicks and lifecycle calls. Each test starts from an
 * activity that setUp has carried to resumed, with the torch flag reset, and then reads child
 * views by position from the view tree. Helpers send input or broadcasts and then idle the main
 * looper so posted work runs before any assertion. Started activities, started and stopped
 * services, receivers and broadcasts are read back from the Robolectric shadows of the
 * application.
 */
package com.evrotia.goscreenlock.theme.animalcow.view;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.animalcow.R;
import com.evrotia.goscreenlock.theme.animalcow.switcher.handler.FlashlightOpenService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import locker.LockerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lock-screen view as the locker stand-in hosts it. */
@RunWith(RobolectricTestRunner.class)
public class AnimalCowViewTest {
	private Application app;
	private ActivityController<LockerActivity> locker;
	private AnimalCowView root;
	private ThemeStoreView store;
	private ViewGroup panel;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// The flag is static, so it is reset here to keep one test's torch state from carrying
		// into the next.
		FlashlightOpenService.flashOn = false;
		// The flash feature is set before the activity is built, so it is already present when the
		// view starts.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		// setup() runs create, start and resume, so the view's onStart and onResume have both run
		// by now.
		locker = Robolectric.buildActivity(LockerActivity.class).setup();
		// The content frame's first child is the view that LockerActivity passed to
		// setContentView.
		root = (AnimalCowView) ((ViewGroup) locker.get().findViewById(android.R.id.content)).getChildAt(0);
		store = (ThemeStoreView) root.getChildAt(0);
		panel = (ViewGroup) store.getChildAt(0);
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The down and up events share a down time and land 50 ms apart at the same point (360, 100),
	 * so the view sees a single short tap.
	 */
	private void tap() {
		long now = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 360, 100, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 360, 100, 0));
	}

	/**
	 * Tiles 0 to 2 sit in store child 2 and tiles 3 to 5 in store child 3, with index % 3 as the
	 * column; for example, tile(4) is column 1 of child 3.
	 */
	private View tile(int index) {
		return ((ViewGroup) store.getChildAt(index < 3 ? 2 : 3)).getChildAt(index % 3);
	}

	private Intent click(View view) {
		view.performClick();
		idle();
		// This returns null when the click started no activity, and the installed-theme case
		// relies on that.
		return shadowOf(app).getNextStartedActivity();
	}

	private void send(String action, int status) {
		app.sendBroadcast(new Intent(action).putExtra("STATUS", status));
		idle();
	}

	@Test
	public void tapShowsThePanelAndTheNextTapHidesIt() {
		assertEquals(View.GONE, panel.getVisibility());
		tap();
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals(View.VISIBLE, store.getChildAt(2).getVisibility());
		tap();
		assertEquals(View.GONE, panel.getVisibility());
	}

	@Test
	public void startStartsTheSwitchServiceAndDestroyStopsItAndUnregisters() {
		// The first started service is taken from the calls made while setUp ran the activity's
		// onStart.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(FlashlightOpenService.class.getName(), service.getComponent().getClassName());
		assertFalse(shadowOf(app).getReceiversForIntent(new Intent("animalcow_switch_wifi_change")).isEmpty());
		// destroy() calls the view's onDestroy, which must stop the service and drop both
		// receivers checked below.
		locker.pause().stop().destroy();
		assertEquals(FlashlightOpenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertTrue(shadowOf(app).getReceiversForIntent(new Intent("animalcow_switch_wifi_change")).isEmpty());
		assertTrue(shadowOf(app).getReceiversForIntent(new Intent("animalcow_failed_wifi_change")).isEmpty());
	}

	@Test
	public void statusBroadcastsLightAndDimTheIcons() {
		ImageView wifi = (ImageView) panel.getChildAt(0);
		ImageView ringer = (ImageView) panel.getChildAt(2);
		send("animalcow_switch_wifi_change", 1);
		assertEquals(255, wifi.getImageAlpha());
		send("animalcow_switch_wifi_change", 0);
		assertEquals(92, wifi.getImageAlpha());
		send("animalcow_switch_ringer_change", 0);
		assertEquals(R.drawable.no_bell, shadowOf(ringer.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void failureBroadcastsOpenTheSettings() {
		app.sendBroadcast(new Intent("animalcow_failed_apn_change"));
		idle();
		assertEquals("com.android.settings", shadowOf(app).getNextStartedActivity().getPackage());

		ComponentName wifiSettings = new ComponentName("com.android.settings", "com.android.settings.wifi.WifiSettings");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(wifiSettings);
		app.sendBroadcast(new Intent("animalcow_failed_wifi_change"));
		idle();
		assertEquals(wifiSettings, shadowOf(app).getNextStartedActivity().getComponent());
	}

	@Test
	public void tilesApplyAnInstalledThemeOrOpenItsStorePage() {
		shadowOf(app.getPackageManager()).installPackage(packageInfo("com.evrotia.goscreenlock.theme.hippo"));
		// With the hippo package installed, its tile starts no activity and only marks the theme
		// for applying.
		assertNull(click(tile(3)));

		Intent web = click(tile(0));
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://play.google.com/store/apps/details?id=com.evrotia.goscreenlock.theme.chicken", web.getDataString());

		Intent home = click(tile(1));
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		// Earlier broadcasts are cleared here, so the loop below sees only broadcasts sent while
		// the activity is torn down.
		shadowOf(app).clearBroadcastIntents();
		locker.pause().stop().destroy();
		boolean applied = false;
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			applied |= "com.evrotia.goscreenlock.theme.hippo".equals(intent.getStringExtra("newtheme"));
		}
		assertTrue(applied);
	}

	@Test
	public void storeAndSettingsButtonsOpenTheirScreens() {
		ViewGroup buttons = (ViewGroup) store.getChildAt(5);
		Intent themeManager = click(buttons.getChildAt(0));
		assertEquals(new ComponentName("com.evrotia.goscreenlock", "com.evrotia.golocker.diy.themescan.ThemeManageActivity"),
				themeManager.getComponent());
		assertEquals(Settings.ACTION_SETTINGS, click(buttons.getChildAt(1)).getAction());
	}

	@Test
	public void earsWiggleWhileResumedAndStopAfterPause() {
		AnimalCowEars ears = (AnimalCowEars) root.getChildAt(1);
		final int[] wiggles = {0};
		ears.leftRotateAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				wiggles[0]++;
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		// Advancing the clock 11 seconds expects the left-ear animation to start at least twice
		// while resumed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertTrue(wiggles[0] >= 2);
		locker.pause();
		// The 5200 ms idle lets any wiggle that was already scheduled run out before the baseline
		// count is taken.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5200));
		int afterPause = wiggles[0];
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertEquals(afterPause, wiggles[0]);
	}

	@Test
	public void pauseSwitchesTheTorchOff() {
		// The service is created first so that the torch click has a live service to act on.
		Robolectric.buildService(FlashlightOpenService.class).create();
		ImageView torch = (ImageView) panel.getChildAt(4);
		torch.performClick();
		idle();
		assertTrue(FlashlightOpenService.flashOn);
		locker.pause();
		idle();
		assertFalse(FlashlightOpenService.flashOn);
		assertEquals(92, torch.getImageAlpha());
	}

	/**
	 * Only the package name is filled in, which is all the installed check needs.
	 */
	private static android.content.pm.PackageInfo packageInfo(String name) {
		android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
		info.packageName = name;
		return info;
	}
}
