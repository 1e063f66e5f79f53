/*
 * Cycles screen brightness through automatic mode and three manual levels, and reports which one
 * is active. brightnessLevel caches the step: 0 for automatic, 1 below 150, 2 from 150 to 254, and
 * 3 at 255 or more. The constructor sets it, and BrightnessObserver recomputes it whenever the
 * brightness or mode setting changes; broadcastState then sends it as STATUS. toggle writes the
 * next setting and, for manual steps, starts BrightnessSettingActivity.
 */
package com.evrotia.goscreenlock.theme.animalcow.switcher.handler;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

final class BrightnessSwitch implements SwitchHandler {
    /**
     * Updated only by the constructor and BrightnessObserver, not by toggle, so it follows the
     * stored settings rather than the last tap.
     */
    private int brightnessLevel;
    /**
     * toggle writes entries 1, 2 and 3 as the manual brightness values 25, 150 and 255.
     */
    private int[] brightnessLevels;
    private Context context;
    private Uri brightnessUri;
    private Uri brightnessModeUri;
    private BrightnessObserver observer;

    public BrightnessSwitch(final Context c) {
        brightnessLevel = 0;
        brightnessLevels = new int[]{
                -1, 25, 150, 255
        };
        context = c;
        brightnessUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
        brightnessModeUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
        if (BrightnessSwitch.isAutoBrightness(context.getContentResolver())) {
            brightnessLevel = 0;
        } else {
            // Example: a stored 200 is below 255 but at least 150, so the level is 2.
            int n = BrightnessSwitch.readScreenBrightness(context);
            if (n >= 255) {
                brightnessLevel = 3;
            } else if (n >= 150) {
                brightnessLevel = 2;
            } else {
                brightnessLevel = 1;
            }
        }
        Handler handler = new Handler();
        observer = new BrightnessObserver(handler);
        // Both URIs share one observer, and their descendants are not watched.
        c.getContentResolver().registerContentObserver(brightnessUri, false, observer);
        c.getContentResolver().registerContentObserver(brightnessModeUri, false, observer);
    }

    /**
     * Starts true, then drops to false for any mode other than automatic or when the mode setting
     * is missing; other exceptions are not caught here.
     */
    public static boolean isAutoBrightness(final ContentResolver contentResolver) {
        boolean auto = false;
        try {
            auto = true;
            int mode = Settings.System.getInt(contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS_MODE);
            if (mode != Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                auto = false;
            }
        } catch (Settings.SettingNotFoundException e) {
            auto = false;
        }
        return auto;
    }

    /**
     * Notifies observers of the brightness URI after the write, which reaches BrightnessObserver.
     */
    private void setScreenBrightness(final ContentResolver contentResolver, final int brightness) {
        Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
        contentResolver.notifyChange(brightnessUri, null);
    }
    
    
    /**
     * 1.读取当前亮度
     * @param context
     * @return
     */
    public static int readScreenBrightness(Context context)
    {
        // Any failure to read, including a missing setting, yields 0, which the level mapping
        // treats as level 1.
        int value = 0;
        
        ContentResolver cr = context.getContentResolver();
        try
        {
            value = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
        }
        catch (Exception e)
        {
            value = 0;
        }
        
        return value;
    }
    
    private static void openBrightnessSettings(Context context) 
    {
        Intent intent = new Intent(context, BrightnessSettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    
    /**
     * Cycle: automatic goes to manual at 25; below 150 goes to 150; 150 to 254 goes to 255; 255 or
     * more goes back to automatic. Example: a stored 100 becomes 150 and the activity opens.
     */
    @Override
    public final void toggle() {
        if (BrightnessSwitch.isAutoBrightness(context.getContentResolver())) {
            Settings.System.putInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            context.getContentResolver().notifyChange(brightnessModeUri, null);
            // 调整亮度为低亮度
            setScreenBrightness(context.getContentResolver(), brightnessLevels[1]);
            openBrightnessSettings(context);
        } else {
            // 读取当前亮度
            int n = BrightnessSwitch.readScreenBrightness(context);
            // This branch changes only the mode and does not open the activity.
            if (n >= 255) {
                // 读取之后设置屏幕模式
                Settings.System.putInt(context.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                context.getContentResolver().notifyChange(brightnessModeUri, null);
            } else if (n >= 150) {
                // 当前亮度设置为高亮度
                setScreenBrightness(context.getContentResolver(), brightnessLevels[3]);
                // 打开设置屏幕
                openBrightnessSettings(context);
            } else {
                // 设置亮度为中等亮度
                setScreenBrightness(context.getContentResolver(), brightnessLevels[2]);
                openBrightnessSettings(context);
            }
        }

    }

    @Override
    public final void broadcastState() {
        Intent intentBroadcast = new Intent("animalcow_switch_brightness_change");

        // A level outside 0..3 adds no STATUS extra, though the intent is still sent.
        if (brightnessLevel == 0)
        {
            intentBroadcast.putExtra("STATUS", 0);
        }
        else if (brightnessLevel == 1)
        {
            intentBroadcast.putExtra("STATUS", 1);
        }
        else if (brightnessLevel == 2)
        {
            intentBroadcast.putExtra("STATUS", 2);
        }
        else if (brightnessLevel == 3)
        {
            intentBroadcast.putExtra("STATUS", 3);
        }

        context.sendBroadcast(intentBroadcast);
    }

    @Override
    public final void unregister() {
        // Nulled after removal so that repeat calls do nothing.
        if (observer != null)
        {
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }
    
    @Override
    public final int getType()
    {
        return 14;
    }

    final class BrightnessObserver extends ContentObserver {
        public BrightnessObserver(final Handler handler) {
            super(handler);
        }

        @Override
        public final void onChange(final boolean selfChange) {
            super.onChange(selfChange);
            // Same mapping as the constructor, so automatic mode gives 0 and a stored 255 gives 3;
            // the new level is then broadcast.
            if (BrightnessSwitch.isAutoBrightness(context.getContentResolver())) {
                brightnessLevel = 0;
            } else {
                int n = BrightnessSwitch.readScreenBrightness(context);
                if (n >= 255) {
                    brightnessLevel = 3;
                } else if (n >= 150) {
                    brightnessLevel = 2;
                } else {
                    brightnessLevel = 1;
                }
            }
            BrightnessSwitch.this.broadcastState();
        }

    }
}
