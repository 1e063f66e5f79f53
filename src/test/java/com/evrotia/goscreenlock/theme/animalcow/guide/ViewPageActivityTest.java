/*
 * Checks ViewPageActivity. A plain launch shows a three-page pager with the fixed-duration
 * scroller and starts nothing. A launch with the offer extra starts the store page: the web link
 * when no store app is installed, and the market link pinned to the store app when it is.
 */
package com.evrotia.goscreenlock.theme.animalcow.guide;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewPageActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private Intent openedWithTheOffer() {
		Intent intent = new Intent(app, ViewPageActivity.class).putExtra("type_download_launcher", 1);
		// setup runs onCreate, which starts the store intent; the shadow application records it
		// instead of opening it.
		Robolectric.buildActivity(ViewPageActivity.class, intent).setup();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void guideShowsItsPagesAndChangesPageInTheFixedTime() {
		ViewPageActivity activity = Robolectric.buildActivity(ViewPageActivity.class).setup().get();
		// setContentView put the pager as the only child of the content frame.
		ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(3, pager.getAdapter().getCount());
		assertTrue(ReflectionHelpers.getField(pager, "mScroller") instanceof FixedDurationScroller);
		pager.setCurrentItem(1, true);
		// Idling lets the smooth scroll finish before the page index is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, pager.getCurrentItem());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void offerOpensTheLaunchersStorePage() {
		// The test package manager starts without the store app.
		assertEquals("http://play.google.com/store/apps/details?id=com.gau.go.launcherex", openedWithTheOffer().getDataString());

		PackageInfo market = new PackageInfo();
		market.packageName = "com.android.vending";
		shadowOf(app.getPackageManager()).installPackage(market);
		Intent page = openedWithTheOffer();
		assertEquals("market://details?id=com.gau.go.launcherex", page.getDataString());
		assertEquals("com.android.vending", page.getPackage());
	}
}
