/*
 * Tracks and flips the system airplane-mode setting. The constructor registers a receiver for the
 * airplane-mode broadcast; each time it fires, the Settings.System value is reread and sent as
 * animalcow_switch_airplane_change with STATUS 1 for on and 0 for off, the same message
 * broadcastState sends on demand. toggle either launches a fixed activity intent through
 * ActivityLauncher or writes the inverted setting and announces it, and unregister drops the
 * receiver.
 */
package com.evrotia.goscreenlock.theme.animalcow.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import com.evrotia.goscreenlock.theme.animalcow.util.ActivityLauncher;
import com.evrotia.goscreenlock.theme.animalcow.switcher.SwitchConfig;

final class AirplaneModeSwitch implements SwitchHandler 
{
    private Context context;
    private BroadcastReceiver airplaneReceiver;

    public AirplaneModeSwitch(final Context c) 
    {
        context = c;
        IntentFilter filter = new IntentFilter("android.intent.action.AIRPLANE_MODE");
        this.airplaneReceiver = new BroadcastReceiver() 
        {
            @Override
            public final void onReceive(final Context context, final Intent intent) 
            {
                Intent intentBroadcast = new Intent("animalcow_switch_airplane_change");
                if (isAirplaneModeOn())
                {
                    intentBroadcast.putExtra("STATUS", 1);
                }
                else
                {
                    intentBroadcast.putExtra("STATUS", 0);
                }
                context.sendBroadcast(intentBroadcast);
            }
        };
        // Registered in the constructor, so each instance needs a later unregister call to release
        // it.
        c.registerReceiver(this.airplaneReceiver, filter);
    }

    /**
     * 飞行模式状态查询
     * @return true - 开; false - 未开
     */
    private boolean isAirplaneModeOn()
    {
        // A missing setting defaults to 0 and so reads as off; only the value 1 counts as on.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1;
    }

    /**
     * 反转飞行模式状态
     */
    @Override
    public final void toggle() 
    {
        if (context != null)
        {
            boolean airplaneOn = isAirplaneModeOn();
            
            // When this flag is set, the setting is left untouched and only the intent is
            // launched; launch failures are printed, not rethrown.
            if (SwitchConfig.hideOnAirplaneToggle)
            {
                try
                {
                    Intent intent = new Intent("com.evrotia.goscreenlock.theme.loveisback.hide");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityLauncher.launch(context, null, null, null, intent);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                // Writes the inverted value, so a stored 1 becomes 0. It then sends the
                // airplane-mode broadcast with the new state as the boolean state extra, and that
                // broadcast also reaches the receiver registered above, which triggers a STATUS
                // rebroadcast.
                Settings.System.putInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, airplaneOn ? 0 : 1);
                Intent airplaneIntent = new Intent("android.intent.action.AIRPLANE_MODE");
                airplaneIntent.putExtra("state", !airplaneOn);
                context.sendBroadcast(airplaneIntent);
            }
        }
    }

    @Override
    public final void broadcastState() 
    {
        Intent intentBroadcast = new Intent("animalcow_switch_airplane_change");
        if (isAirplaneModeOn())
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
    public final void unregister() 
    {
        // Nulling the field after unregistering makes a second call a no-op.
        if (airplaneReceiver != null)
        {
            context.unregisterReceiver(airplaneReceiver);
            airplaneReceiver = null;
        }
    }
    
    @Override
    public final int getType()
    {
        return 19;
    }
}
