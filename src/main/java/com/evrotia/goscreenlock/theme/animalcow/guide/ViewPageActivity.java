/*
 * Shows the three guide pictures in a pager whose internal scroller is swapped by reflection for
 * FixedDurationScroller, so page changes take a fixed time. When started with
 * type_download_launcher set to 1, as from the launcher notification, it then opens the launcher's
 * store page through ActivityLauncher.
 */
package com.evrotia.goscreenlock.theme.animalcow.guide;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.animalcow.LauncherAdHelper;
import com.evrotia.goscreenlock.theme.animalcow.R;
import com.evrotia.goscreenlock.theme.animalcow.util.ActivityLauncher;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's launcher activity: the guide's pictures in a pager. Opened from the launcher
 * notification, it also shows the launcher's store page.
 */
public class ViewPageActivity extends Activity {
	private static final int[] guidePictures = new int[] {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		List<View> pages = new ArrayList<View>();
		for (int picture : guidePictures) {
			ImageView page = new ImageView(this);
			// FIT_XY stretches each picture to the page, ignoring its aspect ratio.
			page.setScaleType(ImageView.ScaleType.FIT_XY);
			page.setImageResource(picture);
			pages.add(page);
		}
		ViewPager pager = new ViewPager(this);
		pager.setAdapter(new PageListAdapter(pages));
		// Should the lookup or assignment throw, the trace is printed and the pager keeps its
		// default scroller.
		try {
			// every page change scrolls in the scroller's fixed duration
			Field scroller = ViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			scroller.set(pager, new FixedDurationScroller(this, new DecelerateInterpolator()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		setContentView(pager);

		// A plain launch carries no extra, so the default 0 skips the store page.
		if (getIntent().getIntExtra("type_download_launcher", 0) == 1) {
			ActivityLauncher.launch(this, null, null, null, createLauncherStoreIntent());
		}
	}

	private Intent createLauncherStoreIntent() {
		// With the store app present, the details link is pinned to it; otherwise the web page
		// goes to any handler.
		if (LauncherAdHelper.isInstalled(this, "com.android.vending")) {
			Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + LauncherAdHelper.LAUNCHER_PACKAGE));
			it.setPackage("com.android.vending");
			return it;
		}
		return new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + LauncherAdHelper.LAUNCHER_PACKAGE));
	}
}
