/*
 * Service that hosts a torch preview in a tiny overlay window and turns commands broadcast to it
 * into switch actions. onCreate fetches five switch handlers from SwitchRegistry by number, adds
 * the overlay, and registers a receiver for the animalcow switch action. That receiver's
 * switch_state extra picks one of three things: a handler to toggle, the torch to flip, or a
 * rebroadcast of every handler's state. flashOn is static and shared across the process. onDestroy
 * undoes this setup, then kills its own process.
 */
package com.evrotia.goscreenlock.theme.animalcow.switcher.handler;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;

public class FlashlightOpenService extends Service {
    /**
     * Created in onCreate and added to the window manager; its startTorch result decides flashOn.
     */
    TorchPreview flashlightView = null;
    private WindowManager windowManager;
    /**
     * Static, so onDestroy resets it to false; it becomes true only when startTorch reports
     * success.
     */
    public static boolean flashOn = false;
    WindowManager.LayoutParams overlayParams;
    
    SwitchHandler gprsSwitch;
    SwitchHandler wifiSwitch;
    
    SwitchHandler ringerSwitch;
    
    SwitchHandler bluetoothSwitch;
    
    SwitchHandler brightnessSwitch;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    BroadcastReceiver switchReceiver;

    @Override
    public void onCreate() {
        super.onCreate();

        // The numbers are type codes passed to SwitchRegistry; 15 and 14 are the values
        // BluetoothSwitch and BrightnessSwitch return from getType. Every use of these fields
        // below checks for null.
        gprsSwitch = SwitchRegistry.getInstance().getSwitch(this, 20);
        wifiSwitch = SwitchRegistry.getInstance().getSwitch(this, 21);
               
        ringerSwitch = SwitchRegistry.getInstance().getSwitch(this, 5);
        
        bluetoothSwitch = SwitchRegistry.getInstance().getSwitch(this, 15);
        
        brightnessSwitch = SwitchRegistry.getInstance().getSwitch(this, 14);
        
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        flashlightView = new TorchPreview(this);
        flashlightView.setBackgroundColor(0xff000000);
        
        // 1x1 overlay window hosting the torch preview
        overlayParams = new WindowManager.LayoutParams();
        // TYPE_SYSTEM_ALERT needs the SYSTEM_ALERT_WINDOW permission. The flags stop this
        // one-pixel window from taking key focus or blocking touches outside it.
        overlayParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        overlayParams.format = PixelFormat.RGBA_8888;
        overlayParams.width = 1;
        overlayParams.height = 1;
        overlayParams.gravity = Gravity.TOP | Gravity.RIGHT;
        overlayParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // An exception from addView ends onCreate here, before the receiver below is registered.
        windowManager.addView(flashlightView, overlayParams);
        
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.evrotia.goscreenlock.theme.animalcow.switch");
        switchReceiver = new BroadcastReceiver() 
        {
            @Override
            public final void onReceive(final Context context, final Intent intent) {
                // An intent without extras is ignored; extras without switch_state read as 0 and
                // trigger the full rebroadcast.
                Bundle extras = intent.getExtras();
                if (null != extras) 
                {
                    // An exception from any handler or the torch stops only this one command and
                    // is printed.
                    try
                    {
                        int switchState = extras.getInt("switch_state", 0);
                        // Codes 1 wifi, 2 gprs, 3 ringer, 4 bluetooth and 6 brightness toggle
                        // those handlers; 5 flips the torch; 0 rebroadcasts all five handler
                        // states; other values do nothing.
                        switch (switchState) {
                            case 1: 
                                if (wifiSwitch != null)
                                {
                                    wifiSwitch.toggle();
                                }
                                break;
                            case 2:
                                if (gprsSwitch != null)
                                {
                                    gprsSwitch.toggle();
                                }
                                break;
                            case 3: 
                                if (ringerSwitch != null)
                                {
                                    ringerSwitch.toggle();
                                }
                                break;
                            case 4:
                                if (bluetoothSwitch != null)
                                {
                                    bluetoothSwitch.toggle();
                                }
                                break;
                            case 5:
                                // Example: if flashOn is false and startTorch returns false,
                                // flashOn stays false, so the broadcast below reports STATUS 0.
                                if (!FlashlightOpenService.flashOn) 
                                {
                                    // start flashlight
                                    FlashlightOpenService.flashOn = FlashlightOpenService.this.flashlightView.startTorch();
                                }
                                else 
                                {
                                    // stop flashlight
                                    FlashlightOpenService.flashOn = false;
                                    FlashlightOpenService.this.flashlightView.stopTorch();
                                }
                                
                                // Sent after either branch so listeners see the resulting torch
                                // state; STATUS goes in a Bundle added with putExtras.
                                Intent flashIntent = new Intent("animalcow_flash_light_change");
                                Bundle bundle = new Bundle();
                                bundle.putInt("STATUS", FlashlightOpenService.flashOn ? 1 : 0);
                                flashIntent.putExtras(bundle);
                                FlashlightOpenService.this.sendBroadcast(flashIntent);
                                
                                break;
                            case 6:
                                if (brightnessSwitch != null)
                                {
                                    brightnessSwitch.toggle();
                                }
                                break;
                            case 0:
                                if (gprsSwitch != null)
                                {
                                    gprsSwitch.broadcastState();
                                }
                                if (wifiSwitch != null)
                                {
                                    wifiSwitch.broadcastState();
                                }
                                if (ringerSwitch != null)
                                {
                                    ringerSwitch.broadcastState();
                                }
                                if (bluetoothSwitch != null)
                                {
                                    bluetoothSwitch.broadcastState();
                                }
                                if (brightnessSwitch != null)
                                {
                                    brightnessSwitch.broadcastState();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        };
        registerReceiver(switchReceiver, filter);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public void onDestroy()
    {
        // Unregistered first, so no new command is handled while the handlers are torn down.
        unregisterReceiver(switchReceiver);
        flashOn = false;
        try
        {
            // One try covers all five handlers, so an exception from one skips the unregister
            // calls after it and is discarded.
            if (gprsSwitch != null)
            {
                gprsSwitch.unregister();
            }
            if (wifiSwitch != null)
            {
                wifiSwitch.unregister();
            }
            if (ringerSwitch != null)
            {
                ringerSwitch.unregister();
            }
            if (bluetoothSwitch != null)
            {
                bluetoothSwitch.unregister();
            }
            if (brightnessSwitch != null)
            {
                brightnessSwitch.unregister();
            }
        }
        catch (Exception e)
        {

        }
        
        try
        {
            // The torch is stopped before the overlay view is removed; failures here are printed
            // and teardown continues.
            this.flashlightView.stopTorch();
            windowManager.removeView(flashlightView);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        // The process kill that follows ends everything else in this process too, including static
        // state such as flashOn.
        super.onDestroy();

        // Kill the service process
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
