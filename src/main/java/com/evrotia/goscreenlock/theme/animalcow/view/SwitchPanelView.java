package com.evrotia.goscreenlock.theme.animalcow.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.animalcow.R;
import com.evrotia.goscreenlock.theme.animalcow.util.ActivityLauncher;
import com.evrotia.goscreenlock.theme.animalcow.switcher.SwitchActions;
import com.evrotia.goscreenlock.theme.animalcow.switcher.handler.FlashlightOpenService;

public final class SwitchPanelView extends ThemeLinearLayout implements View.OnClickListener {
	private BroadcastReceiver statusReceiver;
	private BroadcastReceiver failureReceiver;
	private BroadcastReceiver clickableReceiver;
	
	private boolean wifiOn;
	private boolean mobileDataOn;
	private boolean bluetoothOn;
	private boolean flashlightOn;
	private int ringerMode;
	
	private ImageView wifiIcon;
	private ImageView gprsIcon;
	private ImageView ringerIcon;
	private ImageView bluetoothIcon;
	private ImageView flashlightIcon;
	
	public SwitchPanelView(Context context) {
		super(context);
		
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		
		wifiIcon = new ImageView(context);
		wifiIcon.setImageResource(R.drawable.wifi_on);
		wifiIcon.setAlpha(92);
		wifiIcon.setOnClickListener(this);
		gprsIcon = new ImageView(context);
		gprsIcon.setImageResource(R.drawable.apn_on);
		gprsIcon.setAlpha(92);
		gprsIcon.setOnClickListener(this);
		ringerIcon = new ImageView(context);
		ringerIcon.setImageResource(R.drawable.vibrate);
		ringerIcon.setOnClickListener(this);
		flashlightIcon = new ImageView(context);
		flashlightIcon.setImageResource(R.drawable.flashlight_on);
		flashlightIcon.setAlpha(92);
		if(getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
			flashlightIcon.setOnClickListener(this);
		} 
		
		bluetoothIcon = new ImageView(context);
		bluetoothIcon.setImageResource(R.drawable.bluetooth);
		bluetoothIcon.setOnClickListener(this);
		addSwitchIcon(wifiIcon);
		addSwitchIcon(gprsIcon);
		addSwitchIcon(ringerIcon);
		addSwitchIcon(bluetoothIcon);
		addSwitchIcon(flashlightIcon);
		
		postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					sendSwitchState(0);
				} catch (Exception e) {	}
			}
		}, 200);
		registerReceivers(context);
	}
	
	private void addSwitchIcon(ImageView view) {
		if (view != null) {
			int dimen = ScaleHelper.scaleWidth(50);
			if(view == bluetoothIcon) {
				dimen = ScaleHelper.scaleWidth(42);
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dimen, dimen, 1.0f);
			view.setLayoutParams(layoutParams);
			addView(view);
		}
	}
	
	private void sendSwitchState(int id) {
		Intent intent = new Intent("com.evrotia.goscreenlock.theme.animalcow.switch");
		Bundle bundle = new Bundle();
		bundle.putInt("switch_state", id);
		intent.putExtras(bundle);
		getContext().sendBroadcast(intent);
	}
	
	private void registerReceivers(final Context context) {
		IntentFilter filter = new IntentFilter();
		for (String action : SwitchActions.actions) {
			filter.addAction(action);
		}
		statusReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Bundle extras = intent.getExtras();
				try {
					if (extras != null) {
						final int status = extras.getInt("STATUS");
						if (intent.getAction().equals("animalcow_switch_wifi_change")) {
							if (wifiIcon != null) {
								if (1 == status) {
									wifiIcon.setAlpha(255);
									wifiOn = true;
								} else {
									wifiIcon.setAlpha(92);
									wifiOn = false;
								}
							}
						} else if (intent.getAction().equals("animalcow_switch_gprs_change")) {
							if (gprsIcon != null) {
								if (1 == status) {
									gprsIcon.setAlpha(255);
									mobileDataOn = true;
								} else {
									gprsIcon.setAlpha(92);
									mobileDataOn = false;
								}
							}
						}
						else if (intent.getAction().equals(
								"animalcow_switch_blue_tooth_change")) {
							if (bluetoothIcon != null) {
								if (1 == status) {
									bluetoothIcon.setAlpha(255);
									bluetoothOn = true;
								} else {
									bluetoothIcon.setAlpha(92);
									bluetoothOn = false;
								}
							}
						} else if (intent.getAction().equals("animalcow_flash_light_change")) {
							if (flashlightIcon != null) {
								if (status == 1) {
									flashlightIcon.setAlpha(255);
									flashlightOn = true;
								} else {
									flashlightIcon.setAlpha(92);
									flashlightOn = false;
								}
							}
						} else if (intent.getAction().equals("animalcow_switch_ringer_change")) {
							if (ringerIcon != null) {
								if (status == AudioManager.RINGER_MODE_SILENT) {
									ringerIcon.setImageResource(R.drawable.no_bell);
									ringerMode = AudioManager.RINGER_MODE_SILENT;
								} else if (AudioManager.RINGER_MODE_NORMAL == status) {
									ringerIcon.setImageResource(R.drawable.bell);
									ringerMode = AudioManager.RINGER_MODE_NORMAL;
								} else if (AudioManager.RINGER_MODE_VIBRATE == status) {
									ringerIcon.setImageResource(R.drawable.vibrate);
									ringerMode = AudioManager.RINGER_MODE_VIBRATE;
								}
							}
						}
					}
				} catch (Exception e) {	}
			}
		};
		context.registerReceiver(statusReceiver, filter);
		
		IntentFilter failureFilter = new IntentFilter();
		failureFilter.addAction("animalcow_failed_wifi_change");
		failureFilter.addAction("animalcow_failed_apn_change");
		failureFilter.addAction("animalcow_failed_bluth_change");
		failureFilter.addAction("animalcow_failed_ring_change");
		failureReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Intent it = new Intent();
				try {
					if (intent.getAction().equals("animalcow_failed_wifi_change")) {
						String packageName = "com.android.settings";
						String className = "com.android.settings.wifi.WifiSettings";
						String realName = ActivityLauncher.findActivity(getContext(), packageName, className);
						if (!realName.equalsIgnoreCase("none")) {
							it.setClassName("com.android.settings", "com.android.settings.wifi.WifiSettings");
						} else {
							it.setPackage("com.android.settings");
						}
						it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					} else if (intent.getAction().equals("animalcow_failed_apn_change")) {
						it.setPackage("com.android.settings");
						it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					} else if (intent.getAction().equals("animalcow_failed_bluth_change")) {
						String packageName = "com.android.settings";
						String className = "com.android.settings.bluetooth.BluetoothSettings";
						String realName = ActivityLauncher.findActivity(getContext(), packageName, className);
						if (!realName.equalsIgnoreCase("none")) {
							it.setClassName("com.android.settings", "com.android.settings.bluetooth.BluetoothSettings");
						} else {
							it.setPackage("com.android.settings");
						}
					} else if (intent.getAction().equals("animalcow_failed_ring_change")) {
						it.setAction(Settings.ACTION_SOUND_SETTINGS);
					}
					ActivityLauncher.launch(getContext(), null, null, null, it);
				} catch (Exception e) {
				}
			}
		};
		context.registerReceiver(failureReceiver, failureFilter);
		
		IntentFilter clickableFilter = new IntentFilter();
		clickableFilter.addAction("animalcow_failed_wifi_clickable");
		clickableFilter.addAction("animalcow_failed_apn_clickable");
		clickableFilter.addAction("animalcow_failed_bluth_clickable");
		clickableFilter.addAction("animalcow_failed_ring_clickable");
		clickableReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals("animalcow_failed_wifi_clickable")) {
					wifiIcon.setClickable(true);
				} else if (intent.getAction().equals("animalcow_failed_apn_clickable")) {
					gprsIcon.setClickable(true);
				}
			}
		};
		context.registerReceiver(clickableReceiver, clickableFilter);
		
	}
	
	@Override
	public void onClick(View v) {
		if (v == wifiIcon) {
			sendSwitchState(1);
			wifiOn = !wifiOn;
			if (wifiOn) {
				wifiIcon.setAlpha(255);
			} else {
				wifiIcon.setAlpha(92);
			}
		} else if (v == bluetoothIcon) {
			sendSwitchState(4);
			bluetoothOn = !bluetoothOn;
			if (bluetoothOn) {
				bluetoothIcon.setAlpha(255);
			} else {
				bluetoothIcon.setAlpha(92);
			}
		} else if (v == gprsIcon) {
			sendSwitchState(2);
			mobileDataOn = !mobileDataOn;
			if (mobileDataOn) {
				gprsIcon.setAlpha(255);
			} else {
				gprsIcon.setAlpha(92);
			}
		} else if (v == flashlightIcon) {
			sendSwitchState(5);
			flashlightOn = !flashlightOn;
			if (flashlightOn) {
				flashlightIcon.setAlpha(255);
			} else {
				flashlightIcon.setAlpha(92);
			}
		} else if (v == ringerIcon) {
			sendSwitchState(3);
			if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
				ringerMode = AudioManager.RINGER_MODE_NORMAL;
				ringerIcon.setImageResource(R.drawable.bell);
			} else if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
				ringerMode = AudioManager.RINGER_MODE_VIBRATE;
				ringerIcon.setImageResource(R.drawable.vibrate);
				ActivityLauncher.vibrate(getContext()); 
			} else if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
				ringerMode = AudioManager.RINGER_MODE_SILENT;
				ringerIcon.setImageResource(R.drawable.no_bell);
			}
		}
	}
	
	@Override
	public void onDestroy() {
		getContext().unregisterReceiver(statusReceiver);
		getContext().unregisterReceiver(failureReceiver);
		getContext().unregisterReceiver(clickableReceiver);
		
		Intent it = new Intent();
		it.setClass(getContext(), FlashlightOpenService.class);
		getContext().stopService(it);
	}

	@Override
	public void onStart(Bundle extras) {
		Intent it = new Intent();
		it.setClass(getContext(), FlashlightOpenService.class);
		getContext().startService(it);
		Log.e("GO LOCKER THEME--->>>", "Switer: onStart");
		super.onStart(extras);
	}
	
	@Override
	public void onPause() {
		if(flashlightOn) {
			sendSwitchState(5);
			flashlightOn = !flashlightOn;
			if (flashlightOn) {
				flashlightIcon.setAlpha(255);
			} else {
				flashlightIcon.setAlpha(92);
			}
		}
	}
}
