/*
 * Mirrors and flips the accelerometer auto-rotate setting. The constructor registers a content
 * observer on that setting's URI. Every change, including those written by toggle, makes the
 * observer call broadcastState, which sends animalcow_switch_auto_rotate_change with STATUS 1 or
 * 0. toggle itself broadcasts nothing and relies on the observer.
 */
package com.evrotia.goscreenlock.theme.animalcow.switcher.handler;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

final class AutoRotateSwitch implements SwitchHandler {
    private Context context;
    private Handler handler;
    private AutoRotateObserver observer;

    public AutoRotateSwitch(Context c) {
        context = c;
        // The no-argument Handler binds to the constructing thread's Looper, so the switch must be
        // built on a thread that has one; observer callbacks run on that thread.
        handler = new Handler();
        observer = new AutoRotateObserver(handler);
        Uri uri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
        context.getContentResolver().registerContentObserver(uri, true, observer);
    }

    private boolean isAutoRotateOn()
    {
        // Read as a string: null, or any value other than "1", counts as off.
        String value = Settings.System.getString(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);

        if (null == value)
        {
            return false;
        }

        if (value.equals("1"))
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    @Override
    public final void toggle() {
        // Writes the opposite string value, so "1" becomes "0" and anything else becomes "1".
        if(isAutoRotateOn())
        {
            Settings.System.putString(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, "0");
        }
        else
        {
            Settings.System.putString(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, "1");
        }
    }

    @Override
    public final void broadcastState() 
    {
        Intent intentBroadcast = new Intent("animalcow_switch_auto_rotate_change");

        if (isAutoRotateOn())
        {
            intentBroadcast.putExtra("STATUS", 1);
        }
        else
        {
            intentBroadcast.putExtra("STATUS", 0);
        }

        context.sendBroadcast(intentBroadcast);
    }

    @Override
    public final void unregister() {
        if (observer != null)
        {
            context.getContentResolver().unregisterContentObserver(observer);
            // Cleared so that repeated unregister calls do nothing.
            observer = null;
        }
    }
    
    @Override
    public final int getType()
    {
        return 18;
    }

    private final class AutoRotateObserver extends ContentObserver {
        public AutoRotateObserver(final Handler handler) {
            super(handler);
        }

        @Override
        public final void onChange(final boolean selfChange) 
        {
            AutoRotateSwitch.this.broadcastState();
        }

    }
}
