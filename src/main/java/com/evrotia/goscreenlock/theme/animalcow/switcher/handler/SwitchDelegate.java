/*
 * Forwards every call to the handler the registry returns for type 12, using the same shared flag,
 * while reporting its own type as 20.
 */
package com.evrotia.goscreenlock.theme.animalcow.switcher.handler;

import android.content.Context;

/**
 * 转换器代理
 */
public final class SwitchDelegate implements SwitchHandler {
	
	private SwitchHandler delegate;
	
	public SwitchDelegate(Context context, boolean shared) {
		// The registry builds and caches the type 12 handler on first request. Delegates with the
		// same shared flag therefore reuse one instance.
		delegate = SwitchRegistry.getInstance().getSwitch(context, 12, shared);
	}

	@Override
	public void toggle() {
		if(delegate != null) {
			delegate.toggle();
		}
	}
	
	@Override
	public void broadcastState() {
		if(delegate != null) {
			delegate.broadcastState();
		}
	}

	@Override
	public void unregister() {
		if(delegate != null) {
			delegate.unregister();
		}
	}

	@Override
	public int getType() {
		return 20;
	}
}
