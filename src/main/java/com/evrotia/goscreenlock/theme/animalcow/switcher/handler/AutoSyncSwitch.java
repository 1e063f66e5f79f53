/*
 * Reports and flips the global automatic-sync switch held by ContentResolver. The constructor
 * first broadcasts the current state. It then registers one AutoSyncObserver for pending, active
 * and settings sync-status events, keeping a handle for each. Any of these events rebroadcasts
 * animalcow_switch_auto_sync_change with STATUS 1 when master sync is on and 0 when it is off.
 * unregister removes the three handles.
 */
package com.evrotia.goscreenlock.theme.animalcow.switcher.handler;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SyncStatusObserver;

final class AutoSyncSwitch implements SwitchHandler {
    private Context context;
    private AutoSyncObserver syncListener;
    /**
     * Each handle is needed to remove its own listener; a null handle means that listener is
     * already removed.
     */
    private Object pendingListenerHandle;
    private Object activeListenerHandle;
    private Object settingsListenerHandle;

    
    public AutoSyncSwitch(Context c) {
        context = c;
        // Runs before any listener exists, so this first state broadcast comes straight from the
        // constructor.
        broadcastState();
        syncListener = new AutoSyncObserver();
        pendingListenerHandle = ContentResolver.addStatusChangeListener(
                ContentResolver.SYNC_OBSERVER_TYPE_PENDING, syncListener);
        activeListenerHandle = ContentResolver.addStatusChangeListener(
                ContentResolver.SYNC_OBSERVER_TYPE_ACTIVE, syncListener);
       
        settingsListenerHandle = ContentResolver.addStatusChangeListener(
                ContentResolver.SYNC_OBSERVER_TYPE_SETTINGS, syncListener);
    }

    /**
     * Ignores which event kind fired and always rebroadcasts the current master sync state.
     */
    final class AutoSyncObserver implements SyncStatusObserver {

        @Override
        public final void onStatusChanged(int which)
        {
            AutoSyncSwitch.this.broadcastState();
        }
    }

    @Override
    public final void toggle() {

        // Read once and written back negated, so true becomes false.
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
        if (pendingListenerHandle != null)
        {
            ContentResolver.removeStatusChangeListener(pendingListenerHandle);
            pendingListenerHandle = null;
        }
        if (activeListenerHandle != null)
        {
            ContentResolver.removeStatusChangeListener(activeListenerHandle);
            activeListenerHandle = null;
        }
        if (settingsListenerHandle != null)
        {
            ContentResolver.removeStatusChangeListener(settingsListenerHandle);
            settingsListenerHandle = null;
        }
    }
    
    @Override
    public final int getType()
    {
        return 17;
    }
}
