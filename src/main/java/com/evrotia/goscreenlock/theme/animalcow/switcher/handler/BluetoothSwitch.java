/*
 * Reports and flips Bluetooth through the default BluetoothAdapter. The constructor registers
 * BluetoothStateReceiver for adapter state changes and airplane-mode changes, and each of these
 * rebroadcasts animalcow_switch_blue_tooth_change through broadcastState. STATUS is 1 for on and 0
 * for off. It is 2 when there is no adapter, or when airplane mode is on before Honeycomb. The
 * turning-on and turning-off states send nothing. toggle classifies the current state, then
 * disables, enables, or starts ToastActivity with a tip string id.
 */
package com.evrotia.goscreenlock.theme.animalcow.switcher.handler;

import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Settings;

import com.evrotia.goscreenlock.theme.animalcow.R;

final class BluetoothSwitch implements SwitchHandler {
    private Context context;

    private BluetoothAdapter adapter;
    private BluetoothStateReceiver receiver;
    
    /**
     * Negative sentinels that cannot collide with BluetoothAdapter's state constants: -1 marks a
     * missing adapter, -2 marks airplane mode before Honeycomb.
     */
    private static final int STATE_DISABLED = -1;
    private static final int STATE_ERROR = -2;//Android 3.0以下飞行模式有效

    /**
     * Receiver that receives events from phone and Bluetooth.
     */
    final class BluetoothStateReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(final Context context, final Intent intent) {
            BluetoothSwitch.this.broadcastState();
        }
    }

    public BluetoothSwitch(final Context c) 
    {
        context = c;

        // May be null on hardware without Bluetooth; every later use sits behind a null check.
        adapter = BluetoothAdapter.getDefaultAdapter();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        intentFilter.addAction("android.intent.action.AIRPLANE_MODE");
        receiver = new BluetoothSwitch.BluetoothStateReceiver();
        // Registered in the constructor, so unregister must be called to release it.
        context.registerReceiver(receiver, intentFilter);
    }
      
    /**
     * Same state-to-STATUS mapping as broadcastState; toggle's error branches use it to refresh
     * the shown state.
     */
    private void sendBluetoothState() {
        int on = STATE_DISABLED;
        Intent i = new Intent("animalcow_switch_blue_tooth_change");

        // 飞行模式
        boolean isAPMode = Settings.System.getInt(context.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0) == 1;
        // Airplane mode overrides the adapter state only below API level 11; later releases always
        // read adapter.getState().
        if (isAPMode && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
        {
            on = STATE_ERROR;
        }
        else if (adapter != null)
        {
            on = adapter.getState();
        }
        switch (on) {
        case STATE_ERROR:
        case STATE_DISABLED:
            i.putExtra("STATUS", 2);
            context.sendBroadcast(i);
            break;
        case BluetoothAdapter.STATE_OFF:
            i.putExtra("STATUS", 0);
            context.sendBroadcast(i);
            break;
        case BluetoothAdapter.STATE_ON:
            i.putExtra("STATUS", 1);
            context.sendBroadcast(i);
            break;
        default:
            break;
        }

    }
    @Override
    public final void toggle() 
    {
        // Sent on every tap, before the state is checked.
        Intent clickableIntent = new Intent("animalcow_failed_bluth_clickable");
        context.sendBroadcast(clickableIntent);
        
        int state = STATE_DISABLED;

        if (adapter == null)
        {
            state = STATE_DISABLED;
        }
        else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB && Settings.System.getInt(context.getContentResolver(),Settings.System.AIRPLANE_MODE_ON,0) == 1)
        {
            state = STATE_ERROR;
        }
        else
        {
            int on = adapter.getState();
            // A turning-on adapter counts as on and gets disabled; a turning-off adapter counts as
            // off and gets enabled.
            if (on == BluetoothAdapter.STATE_ON || on == BluetoothAdapter.STATE_TURNING_ON) 
            {
                // 蓝牙已经打开了
                state = 1;
            }
            else
            {
                // 蓝牙未打开
                state = 0;
            }
        }

        if (state == 1)
        {
            try
            {
                // disable can throw SecurityException. In that case the state is left unchanged,
                // and the code sends a toast request carrying the internal-error string plus the
                // animalcow_failed_bluth_change broadcast.
                adapter.disable();
            }
            catch (SecurityException e)
            {
                Intent toast = new Intent("com.gau.go.launcherex.gowidget.framework.ACTION_GO_WIDGET_TOAST_SWITCH");
                toast.putExtra("extra_toast_string", context.getResources().getString(R.string.bluetooth_internal_error));
                context.sendBroadcast(toast);
                try
                {
                    Intent failedIntent = new Intent("animalcow_failed_bluth_change");
                    context.sendBroadcast(failedIntent);
                }
                catch (ActivityNotFoundException ignored)
                {
                }
            }
        }
        else if (state == 0)
        {
            // No catch here, so an exception from enable propagates to the caller.
            adapter.enable();
        }
        else if (state == STATE_ERROR)
        {
            //飞行模式
            sendBluetoothState();
            // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this activity; the tip is
            // passed as the stringId extra.
            Intent intent = new Intent(context, ToastActivity.class); 
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("stringId", R.string.bluetooth_airplane_on_tips);
            context.startActivity(intent);
        }
        else
        {
            //没有蓝牙设备
            sendBluetoothState();
            Intent intent = new Intent(context, ToastActivity.class); 
            intent.putExtra("stringId", R.string.bluetooth_no_adapter);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public final void broadcastState() {
        
        int on = STATE_DISABLED;
        Intent i = new Intent("animalcow_switch_blue_tooth_change");
        
        //判断蓝牙状态
        boolean isAPMode = Settings.System.getInt(context.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0) == 1;
        if (isAPMode && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
        {
            on = STATE_ERROR;
        }
        else if (adapter != null)
        {
            on = adapter.getState();
        }
        // Example: a null adapter leaves -1 and sends STATUS 2; STATE_ON sends STATUS 1;
        // STATE_TURNING_ON falls to default and sends nothing.
        switch (on) {
        case STATE_ERROR:
        case STATE_DISABLED:
            i.putExtra("STATUS", 2);
            context.sendBroadcast(i);
            break;
        case BluetoothAdapter.STATE_OFF:
            i.putExtra("STATUS", 0);
            context.sendBroadcast(i);
            break;
        case BluetoothAdapter.STATE_ON:
            i.putExtra("STATUS", 1);
            context.sendBroadcast(i);
            break;
        default:
            break;
        }

    }

    @Override
    public final void unregister() {
        // Nulling the field makes repeat calls no-ops.
        if (receiver != null)
        {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
    
    @Override
    public final int getType()
    {
        return 15;
    }
}
