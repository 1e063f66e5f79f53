package com.evrotia.goscreenlock.theme.animalcow.view;

import android.os.Bundle;

public interface ThemeViewListener {
	public void onStart(final Bundle extras);
	
	public void onResume();
	
	public void onPause();
	
	public void onStop();
	
	public void onDestroy();
	
	public void onMonitor(final Bundle bundle);
	
	public void onShow();
	
	public void updateDateTime();
	
	public void updateWeatherInfos(Bundle bundle);
	
	public void onColorChange();
}
