package locker;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.evrotia.goscreenlock.theme.animalcow.view.AnimalCowView;

/**
 * Stand-in for the locker app, the host program that loads this theme: it shows the theme's root
 * view in its window and calls the view's callbacks from its own lifecycle, and nothing else.
 */
public class LockerActivity extends Activity {
	private AnimalCowView themeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		themeView = new AnimalCowView(this);
		setContentView(themeView);
	}

	@Override
	protected void onStart() {
		super.onStart();
		themeView.onStart(getIntent().getExtras());
	}

	@Override
	protected void onResume() {
		super.onResume();
		themeView.onResume();
	}

	@Override
	protected void onPause() {
		themeView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		themeView.onDestroy();
		super.onDestroy();
	}
}
