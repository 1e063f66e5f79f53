/*
 * Lazily builds one handler per type and caches it in one of two SparseArrays, chosen by the
 * shared flag, for all later callers. getSwitch maps a numeric type to a concrete handler built
 * with the application context. It falls back to an EmptySwitch for unlisted types or when no
 * context is given. The registry never removes entries, and handlers keep their registered
 * listeners until unregister is called on them.
 */
package com.evrotia.goscreenlock.theme.animalcow.switcher.handler;

import android.content.Context;
import android.util.SparseArray;

/**
 * 转换类注册表,用于注册
 * 
 */
public final class SwitchRegistry {
	
	/**
	 * Created on the first getInstance call, which is synchronized so that concurrent first calls
	 * share one instance.
	 */
	private static SwitchRegistry instance;
	
	/**
	 * SparseArrays keyed by type; shared and unshared handlers are kept apart so the same type can
	 * exist once in each.
	 */
	private SparseArray<SwitchHandler> handlers = new SparseArray<SwitchHandler>();
	private SparseArray<SwitchHandler> sharedHandlers = new SparseArray<SwitchHandler>();
	
	private SwitchRegistry() {}
	
	/**
	 * 获取单实例
	 */
	public static synchronized SwitchRegistry getInstance() {
		if (instance == null) {
			instance = new SwitchRegistry();
		}
		return instance;
	}
	
	public SwitchHandler getSwitch(Context context, int type) {
		// Uses the unshared table.
		return getSwitch(context, type, false);
	}
	
	/**
	 * 获取转换类，根据type参数进行获取对应的转换器
	 */
	public SwitchHandler getSwitch(Context context, int type, boolean shared) {
		SwitchHandler handler = null;
		if (shared) {
			handler = sharedHandlers.get(type);
		} else {
			handler = handlers.get(type);
		}
		// Without a context, an already cached handler is still returned. Only when none is cached
		// is a placeholder made and stored, and that goes in the unshared table.
		if (context == null) {
			if (handler == null) {
				//没有上下文的话,那么直接返回一个空壳对象
				handler = new EmptySwitch();
				handlers.put(handler.getType(), handler);
			}
		} else {
			//有上下文的话,看下对应类型的转换器是否被生成过了,如果没有生成过,那么先生成一个产品
			//然后把它存到表中,否则直接返回
			//每个转换器都是单实例,不会被重复建立的
			Context appContext = context.getApplicationContext();
			if (handler == null) {
				switch (type) {
					case 1:
						handler = new FlashlightSwitch(appContext);
						break;
					case 2:
						handler = new TimeoutSwitch(appContext);
						break;
					case 5:
						handler = new RingerSwitch(appContext);
						break;
					case 6:
						handler = new VibrateSwitch(appContext);
						break;
					case 10:
						handler = new HapticSwitch(appContext);
						break;
					case 11:
						handler = new LockScreenSwitch(appContext);
						break;
					case 12:
						handler = new GprsSwitch(appContext);
						break;
					case 14:
						handler = new BrightnessSwitch(appContext);
						break;
					case 15:
						handler = new BluetoothSwitch(appContext);
						break;
					case 17:
						handler = new AutoSyncSwitch(appContext);
						break;
					case 18:
						handler = new AutoRotateSwitch(appContext);
						break;
					case 19:
						handler = new AirplaneModeSwitch(appContext);
						break;
					case 20:
						// The shared flag is passed on, so a shared delegate also looks up its
						// type 12 target in the shared table. For example, getSwitch(ctx, 20,
						// true) builds a SwitchDelegate, which calls getSwitch(ctx, 12, true) and
						// caches a GprsSwitch in sharedHandlers.
						handler = new SwitchDelegate(appContext, shared);
						break;
					case 21:
						handler = new WifiSwitch(appContext);
						break;
					case 3:
					case 4:
					case 7:
					case 9:
					case 13:
					case 16:
						// no handler for these types: the empty one, as for unknown types
					default:
						handler = new EmptySwitch();
						break;
				}
				// Entries are keyed by handler.getType(), not by the requested type, so a later
				// lookup hits only when the two agree. A type 20 delegate reports 20 and is found
				// again.
				if (shared) {
					sharedHandlers.put(handler.getType(), handler);
				} else {
					handlers.put(handler.getType(), handler);
				}
			}
		}
		return handler;
	}
}
