package com.evrotia.goscreenlock.theme.animalcow.switcher.handler;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SyncStatusObserver;
import android.os.Build;

final class AutoSyncSwitch implements SwitchHandler {
    private Context context;
    private AutoSyncObserver syncListener;
    private Object listenerHandle1;
    private Object listenerHandle2;
    private Object listenerHandle3;

    
    public AutoSyncSwitch(Context c) {
        context = c;
        broadcastState();
        syncListener = new AutoSyncObserver();
        int version = Build.VERSION.SDK_INT;
        listenerHandle1 = ContentResolver.addStatusChangeListener(
                ContentResolver.SYNC_OBSERVER_TYPE_PENDING, syncListener);
        listenerHandle2 = ContentResolver.addStatusChangeListener(
                ContentResolver.SYNC_OBSERVER_TYPE_ACTIVE, syncListener);
       
        listenerHandle3 = ContentResolver.addStatusChangeListener(
                ContentResolver.SYNC_OBSERVER_TYPE_SETTINGS, syncListener);
    }

    final class AutoSyncObserver implements SyncStatusObserver {

        @Override
        public final void onStatusChanged(int which)
        {
            AutoSyncSwitch.this.broadcastState();
        }
    }

    @Override
    public final void toggle() {

        boolean isSyncOn = ContentResolver.getMasterSyncAutomatically();
        if(isSyncOn)
        {
            ContentResolver.setMasterSyncAutomatically(false);
        }
        else
        {
            ContentResolver.setMasterSyncAutomatically(true);
        }  
    }

    @Override
    public final void broadcastState() 
    {
        Intent intentBroadcast = new Intent("animalcow_switch_auto_sync_change");
        //确认自动同步状态
        if (ContentResolver.getMasterSyncAutomatically())
        {
            intentBroadcast.putExtra("STATUS", 1);
        }
        else
        {
            intentBroadcast.putExtra("STATUS", 0);
        }
        //发送自动同步状态
        context.sendBroadcast(intentBroadcast);
    }

    @Override
    public final void unregister() {
        if (listenerHandle1 != null)
        {
            ContentResolver.removeStatusChangeListener(listenerHandle1);
            listenerHandle1 = null;
        }
        if (listenerHandle2 != null)
        {
            ContentResolver.removeStatusChangeListener(listenerHandle2);
            listenerHandle2 = null;
        }
        if (listenerHandle3 != null)
        {
            ContentResolver.removeStatusChangeListener(listenerHandle3);
            listenerHandle3 = null;
        }
    }
    
    @Override
    public final int getType()
    {
        return 17;
    }
}
