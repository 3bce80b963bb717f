/*
 * Broadcasts a sync intent so that other processes can update their state. sync() lets each local
 * listener add to the intent through onPrepare, then sends the broadcast. ProcessSyncReceiver
 * calls onSync on the listeners registered in the receiving process. The listener list is static
 * and is only touched while holding the class lock, which is shared by registration, sync and
 * receive.
 */
package com.linecorp.lineec.android.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.linecorp.lineec.android.ApplicationKeeper;

import java.util.ArrayList;
import java.util.List;

import unnamed.ProcessSyncHolder;

/**
 * sync to sub-process(eg: remote services)
 */
public class ProcessSyncManager {

    /**
     * Listeners add data to the outgoing intent and apply the data carried by incoming ones.
     */
    public static interface OnSyncListener {

        /**
         * compliment intent when prepare sync
         */
        public void onPrepare(Intent intent);

        /**
         * update remote status when sync
         */
        public void onSync(Intent intent);

    }

    public static class ProcessSyncReceiver extends BroadcastReceiver {

        /**
         * update remote status
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each process has its own copy of the static list, so only listeners registered in
            // the receiving process run.
            synchronized (ProcessSyncManager.class) {
                for (OnSyncListener listener : listeners) {
                    listener.onSync(intent);
                }
            }
        }
    }

    /*package*/static final List<OnSyncListener> listeners = new ArrayList<OnSyncListener>();

    /**
     * Public route to the private constructor; the byte argument is ignored.
     */
    public ProcessSyncManager(byte b) {
        this();
    }

    public void addOnSyncListener(OnSyncListener listener) {
        synchronized (ProcessSyncManager.class) {
            // Removing first prevents duplicates; re-adding a listener moves it to the end of the
            // call order.
            listeners.remove(listener);
            listeners.add(listener);
        }
    }

    public void removeOnSyncListener(OnSyncListener listener) {
        synchronized (ProcessSyncManager.class) {
            listeners.remove(listener);
        }
    }

    public static ProcessSyncManager getInstance() {
        return ProcessSyncHolder.manager;
    }

    private ProcessSyncManager() {
    }

    /**
     * call when need to sync remote/local status
     */
    public void sync() {
        // The intent is filled by every listener and sent while the class lock is held, so
        // listeners cannot change during a sync.
        synchronized (ProcessSyncManager.class) {
            Intent intent = new Intent();
            intent.setAction("com.linecorp.linemusic.android.intent.action.SYNC");
            for (OnSyncListener listener : listeners) {
                listener.onPrepare(intent);
            }
            ApplicationKeeper.getApplication().sendBroadcast(intent);
        }
    }

}
