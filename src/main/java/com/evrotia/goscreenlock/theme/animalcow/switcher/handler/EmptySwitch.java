/*
 * Given for a null context or a type with no handler; every method does nothing and its type is 0.
 */
package com.evrotia.goscreenlock.theme.animalcow.switcher.handler;

/**
 * 空壳转换器,没有上下文时返回,什么也不做
 */
final class EmptySwitch implements SwitchHandler {

	@Override
	public void toggle() {
	}

	@Override
	public void broadcastState() {
	}

	@Override
	public void unregister() {
	}

	@Override
	public int getType() {
		return 0;
	}
}
