package com.evrotia.goscreenlock.theme.animalcow.switcher.handler;

/**
 * 转换器处理类,用于处理对应的类型开关的功能
 * 
 */
public interface SwitchHandler {

	/**
	 * 切换转换器
	 */
	public void toggle();
	
	/**
	 * 当类型变化的时候,发出广播
	 */
	public void broadcastState();
	
	/**
	 * 取消注册的监听
	 */
	public void unregister();
	
	/**
	 * 获取转换器的类型
	 * 
	 * @return 类型
	 */
	public int getType();
}
