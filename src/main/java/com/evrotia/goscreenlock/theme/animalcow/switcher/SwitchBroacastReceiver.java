/*
 * Broadcast receiver that holds a SwitchCallback field; its onReceive tests that field for null
 * and runs an empty block.
 */
package com.evrotia.goscreenlock.theme.animalcow.switcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SwitchBroacastReceiver extends BroadcastReceiver
{
    private SwitchCallback switchCallback;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (null != switchCallback)
        {
        }
    }
}
