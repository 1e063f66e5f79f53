package com.evrotia.goscreenlock.theme.animalcow.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.animalcow.R;
import com.evrotia.goscreenlock.theme.animalcow.util.ActivityLauncher;

import java.util.Iterator;
import java.util.List;

public final class ThemeStoreView extends ComFrame implements View.OnClickListener {
	private static final int dividerWidth = ScaleHelper.scaleWidth(610);
	private static final int[] themeIcons = new int[] {R.drawable.theme_chicken, R.drawable.theme_hippo, R.drawable.theme_pig, R.drawable.theme_cow, R.drawable.theme_galesaur, R.drawable.theme_fox};
	private static final String[] themePackages = new String[] {"com.evrotia.goscreenlock.theme.chicken", "com.evrotia.goscreenlock.theme.hippo", "com.evrotia.goscreenlock.theme.animalpig", "com.evrotia.goscreenlock.theme.animalcow", "com.evrotia.goscreenlock.theme.galesaur", "com.evrotia.goscreenlock.theme.cjpfox"};
	
	private boolean themeApplied = false;
	private boolean hasMarket;
	private String appliedTheme;
	
	private ThemeItemView[] themeItems;
	private SwitchPanelView switchPanel;
	
	private TextView settingsButton;
	private TextView storeButton;
	
	private FrameLayout buttonRow;
	private LinearLayout firstRow;
	private LinearLayout secondRow;
	private ImageView topDivider;
	private ImageView bottomDivider;
	
	public ThemeStoreView(Context context) {
		super(context);
		
		setBackgroundColor(0xFF82CFCB);
		
		// switch panel
		switchPanel = new SwitchPanelView(context);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScaleHelper.scaleWidth(670), ScaleHelper.scaleHeight(150), Gravity.TOP| Gravity.CENTER_HORIZONTAL);
		layoutParams.topMargin = ScaleHelper.scaleHeight(120);
		switchPanel.setVisibility(View.GONE);
		addView(switchPanel, layoutParams);

		// top divider line
		topDivider = new ImageView(context);
		topDivider.setBackgroundColor(0xFFFFFFFF);
		layoutParams = new FrameLayout.LayoutParams(dividerWidth, 1, Gravity.TOP| Gravity.CENTER_HORIZONTAL);
		layoutParams.topMargin = ScaleHelper.scaleHeight(280);
		topDivider.setVisibility(View.GONE);
		addView(topDivider, layoutParams);
		
		// theme area first row
		firstRow = new LinearLayout(getContext());
		firstRow.setOrientation(LinearLayout.HORIZONTAL);
		firstRow.setGravity(Gravity.CENTER);
		firstRow.setVisibility(View.GONE);
		layoutParams = new FrameLayout.LayoutParams(ScaleHelper.scaleWidth(655), ScaleHelper.scaleHeight(338), Gravity.CENTER);
		layoutParams.bottomMargin = ScaleHelper.scaleHeight(150);
		this.addView(firstRow, layoutParams);

		// theme area second row
		secondRow = new LinearLayout(getContext());
		secondRow.setOrientation(LinearLayout.HORIZONTAL);
		secondRow.setGravity(Gravity.CENTER);
		secondRow.setVisibility(View.GONE);
		layoutParams = new FrameLayout.LayoutParams(ScaleHelper.scaleWidth(655), ScaleHelper.scaleHeight(338), Gravity.CENTER);
		layoutParams.topMargin = ScaleHelper.scaleHeight(220);
		addView(secondRow, layoutParams);
		
		createThemeItems(getContext());
		
		// bottom divider line
		bottomDivider = new ImageView(getContext());
		bottomDivider.setBackgroundColor(0xFFFFFFFF);
		layoutParams = new FrameLayout.LayoutParams(dividerWidth, 1, Gravity.CENTER);
		layoutParams.topMargin = ScaleHelper.scaleHeight(435);
		bottomDivider.setVisibility(View.GONE);
		addView(bottomDivider, layoutParams);
		
		layoutParams = new FrameLayout.LayoutParams(ScaleHelper.scaleWidth(680), ScaleHelper.scaleHeight(300), Gravity.CENTER);
		layoutParams.topMargin = ScaleHelper.scaleHeight(550);
		buttonRow = new FrameLayout(getContext());
		buttonRow.setVisibility(View.GONE);
		addView(buttonRow, layoutParams);
		
		final Context ctx = getContext();
		storeButton = new TextView(ctx);
		storeButton.setTextColor(0xFFFFFFFF);
		storeButton.setText("Theme Store");
		storeButton.setGravity(Gravity.CENTER);
		storeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleHelper.scaleWidth(28));
		Drawable drawable = getResources().getDrawable(R.drawable.store);
		drawable.setBounds(0, 0, ScaleHelper.scaleWidth(88), ScaleHelper.scaleWidth(88));
		storeButton.setCompoundDrawables(null, drawable, null, null);
		storeButton.setOnClickListener(this);
		
		settingsButton = new TextView(ctx);
		settingsButton.setTextColor(0xFFFFFFFF);
		settingsButton.setText("Settings");
		settingsButton.setGravity(Gravity.CENTER);
		settingsButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleHelper.scaleWidth(28));
		drawable = getResources().getDrawable(R.drawable.setting);
		drawable.setBounds(0, 0, ScaleHelper.scaleWidth(88), ScaleHelper.scaleWidth(88));
		settingsButton.setCompoundDrawables(null, drawable, null, null);
		settingsButton.setOnClickListener(this);
		
		addButton(storeButton);
		addButton(settingsButton);
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				hasMarket = isPackageInstalled(getContext(), "com.android.vending");
			}
		}).start();
	}
	
	private void createThemeItems(Context context) {
		themeItems = new ThemeItemView[themeIcons.length];
		for (int i = 0; i < themeIcons.length; i++) {
			themeItems[i] = new ThemeItemView(context, i);
			final ThemeItemView itemView = themeItems[i];
			if (itemView != null) {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScaleHelper.scaleHeight(190), ScaleHelper.scaleHeight(338), 1.0f);
				itemView.setLayoutParams(layoutParams);
				if(itemView.themeIndex < 3) {
					firstRow.addView(itemView);
				} else {
					secondRow.addView(itemView);
				}
			}
			themeItems[i].setOnClickListener(this);
		}
	}
	
	private void addButton(TextView view) {
		if (view != null) {
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScaleHelper.scaleWidth(190), FrameLayout.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(layoutParams);
			if(storeButton == view) {
				layoutParams.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
			} else {
				layoutParams.gravity = Gravity.RIGHT|Gravity.CENTER_VERTICAL;
			}
			buttonRow.addView(view);
		}
	}
	
	@Override
	protected void onReset() {
	}

	@Override
	public void onClick(View v) {
		if(v == storeButton) {
			ActivityLauncher.launch(getContext(), null, "com.evrotia.goscreenlock", "com.evrotia.golocker.diy.themescan.ThemeManageActivity", null);
		} else if(v == settingsButton) {
			Intent intent = new Intent(Settings.ACTION_SETTINGS);
			ActivityLauncher.launch(getContext(), null, null, null, intent);
		} else if(v instanceof ThemeItemView) {
			final ThemeItemView item = (ThemeItemView) v;
			int id = item.themeIndex;
			Log.e("GO LOCKER THEME--->>>", "id = "+id);
			if(!"com.evrotia.goscreenlock.theme.animalcow".equals(themePackages[id])) {
				if(isPackageInstalled(getContext(), themePackages[id])) {
					themeApplied = true;
					ActivityLauncher.launch(getContext(), "home");
					appliedTheme = themePackages[id];
				} else {
					ActivityLauncher.launch(getContext(), null, null, null, createStoreIntent(themePackages[id]));
				}
			}
		}
	}
	
	public void showPanel() {
		switchPanel.setVisibility(View.VISIBLE);
		buttonRow.setVisibility(View.VISIBLE);
		firstRow.setVisibility(View.VISIBLE);
		secondRow.setVisibility(View.VISIBLE);
		topDivider.setVisibility(View.VISIBLE);
		bottomDivider.setVisibility(View.VISIBLE);
		
		for (int i = 0; i < switchPanel.getChildCount(); i++) {
			switchPanel.getChildAt(i).startAnimation(createPopInAnimation(i * 70));
		}
		for (int i = 0; i < firstRow.getChildCount(); i++) {
			firstRow.getChildAt(i).startAnimation(createPopInAnimation(i * 70 + 300));
		}
		for (int i = 0; i < secondRow.getChildCount(); i++) {
			secondRow.getChildAt(i).startAnimation(createPopInAnimation(i * 70 + 450));
		}
		for (int i = 0; i < buttonRow.getChildCount(); i++) {
			buttonRow.getChildAt(i).startAnimation(createPopInAnimation(i * 70 + 600));
		}
	}
	
	public void hidePanel() {
		switchPanel.setVisibility(View.GONE);
		buttonRow.setVisibility(View.GONE);
		firstRow.setVisibility(View.GONE);
		secondRow.setVisibility(View.GONE);
		topDivider.setVisibility(View.GONE);
		bottomDivider.setVisibility(View.GONE);
	}
	
	private static Animation createPopInAnimation(int offset) {
		Animation animation = new ScaleAnimation(0, 1.0f, 0, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(500);
		OvershootInterpolator interpolator = new OvershootInterpolator();
		animation.setInterpolator(interpolator);
		animation.setStartOffset(offset);
		return animation;
	}
	
	// -------------------------------------------------------pause,resume,destroy---------------------------------------------------
	
	@Override
	public void onStart(Bundle extras) {
		switchPanel.onStart(extras);
	}
	
	@Override
	public void onPause() {
		switchPanel.onPause();
	}
	
	@Override
	public void onResume() {
		themeApplied = false;
	}
	
	private Intent createStoreIntent(String pkgName) {
		Intent it;
		try {
			if (hasMarket) {
				it = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName));
				it.setPackage("com.android.vending");
			} else {
				it = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pkgName));
			}
		} catch (Exception e) {
			it = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pkgName));
		}
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return it;
	}
	
	private static boolean isPackageInstalled(Context ctx, String pkgName) {
		boolean ret = false;
		PackageManager pm = ctx.getPackageManager();
		try {
			List<PackageInfo> pkgList = pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
			Iterator<PackageInfo> i = pkgList.iterator();
			while (i.hasNext()) {
				PackageInfo info = i.next();
				if (info.packageName.equals(pkgName)) {
					ret = true;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	@Override
	public void onDestroy() {
		Log.i("jdoe", "onDestroy mPackageName=" + appliedTheme);
		if (appliedTheme != null && themeApplied) {
			try {
				Intent themeIntent = new Intent("com.gau.go.launcherex_action_send_to_golock");
				themeIntent.putExtra("newtheme", appliedTheme);
				getContext().sendBroadcast(themeIntent);
			} catch (Exception e) {
			}
		}
		switchPanel.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// swallow touches while the shared touch lock is set
		return ViewState.sTouchLocked ? true : super.onTouchEvent(event);
	}

	private final class ThemeItemView extends FrameLayout {
		private int themeIndex;
		private FrameLayout overlay;
		private ImageView themeIcon;
		private ImageView downloadIcon;

		public ThemeItemView(Context context, int index) {
			super(context);
			themeIndex = index;
			themeIcon = new ImageView(context);
			themeIcon.setBackgroundResource(themeIcons[index]);

			this.addView(themeIcon, new FrameLayout.LayoutParams(ScaleHelper.scaleHeight(190), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

			overlay = new FrameLayout(context);
			overlay.setBackgroundColor(0x80000000);
			overlay.setVisibility(View.GONE);
			this.addView(overlay, new FrameLayout.LayoutParams(ScaleHelper.scaleHeight(190), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

			downloadIcon = new ImageView(context);
			downloadIcon.setImageResource(R.drawable.download);
			overlay.addView(downloadIcon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			
			if("com.evrotia.goscreenlock.theme.animalcow".equals(themePackages[themeIndex])) {
				overlay.setVisibility(View.VISIBLE);
				downloadIcon.setImageResource(R.drawable.applying);
			} else if (!isPackageInstalled(context, themePackages[themeIndex])) {
				overlay.setVisibility(View.VISIBLE);
			}
		}
	}
}
