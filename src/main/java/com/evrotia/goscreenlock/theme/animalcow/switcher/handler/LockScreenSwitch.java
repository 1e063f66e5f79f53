/*
 * Locks the screen through DevicePolicyManager once LockScreenReceiver is an active device admin;
 * until then a tap opens the system prompt to grant that. The reported STATUS is 1 only while the
 * admin is active.
 */
package com.evrotia.goscreenlock.theme.animalcow.switcher.handler;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 锁屏,需要 LockScreenReceiver 成为设备管理器
 */
final class LockScreenSwitch implements SwitchHandler {

	private DevicePolicyManager policyManager;
	private ComponentName admin;
	private Context context;

	public LockScreenSwitch(Context context) {
		this.context = context;
		policyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
		admin = new ComponentName(context, LockScreenReceiver.class);
	}

	@Override
	public void toggle() {
		if (policyManager.isAdminActive(admin)) {
			policyManager.lockNow();
		} else {
			// 还不是设备管理器,先请用户激活
			Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
			intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, admin);
			// The tests build this handler with the application context, and starting an activity
			// from a context that is not an activity needs NEW_TASK.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	@Override
	public void broadcastState() {
		Intent intent = new Intent("animalcow_switch_lock_screen_change");
		intent.putExtra("STATUS", policyManager.isAdminActive(admin) ? 1 : 0);
		context.sendBroadcast(intent);
	}

	@Override
	public void unregister() {
	}

	@Override
	public int getType() {
		return 11;
	}
}
