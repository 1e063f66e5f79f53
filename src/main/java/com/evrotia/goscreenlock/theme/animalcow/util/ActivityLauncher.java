package com.evrotia.goscreenlock.theme.animalcow.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.util.Log;

/**
 * Starts activities for the theme's views, each as a new task, and gives the vibration feedback.
 */
public final class ActivityLauncher {
	private static final String TAG = "ActivityLauncher";
	private static final long VIBRATE_MILLIS = 100;

	/**
	 * Starts intent or, when it is null, the given activity of the given package.
	 */
	public static void launch(Context context, String action, String packageName, String className, Intent intent) {
		// When no intent is given, the explicit component comes from packageName and className.
		if (intent == null) {
			intent = new Intent(action);
			intent.setClassName(packageName, className);
		}
		// The flag is added to the caller's own intent; it is needed when context is not an
		// Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.w(TAG, "no activity for " + intent, e);
		}
	}

	/**
	 * @return className when that package holds that activity, else "none"
	 */
	public static String findActivity(Context context, String packageName, String className) {
		Intent intent = new Intent().setClassName(packageName, className);
		// "none" is the answer when no activity resolves.
		return context.getPackageManager().resolveActivity(intent, 0) != null ? className : "none";
	}

	/**
	 * "home" starts the home screen.
	 */
	public static void launch(Context context, String target) {
		// Any other target is ignored.
		if ("home".equals(target)) {
			launch(context, null, null, null, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
		}
	}

	/**
	 * A short vibration, the feedback for entering vibrate mode.
	 */
	public static void vibrate(Context context) {
		((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(VIBRATE_MILLIS);
	}
}
