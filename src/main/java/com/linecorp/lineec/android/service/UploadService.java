/*
 * Android Service that hosts the upload machinery. onCreate builds an UploadManager on a Handler,
 * attaches the state-change listener, starts the manager and registers for connectivity
 * broadcasts. onDestroy undoes these steps and then starts UploadProcessKiller on a new thread.
 * Clients start and bind through the static helpers and reach the service through the single
 * RemoteBinder returned from onBind, whose calls land on uploadManager. uploadManager stays null
 * until onCreate runs.
 */
package com.linecorp.lineec.android.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteCallbackList;

import jp.quatenex.gallery.android.helper.ProcessHelper;
import com.linecorp.lineec.android.upload.UploadManager;
import com.linecorp.lineec.android.upload.UploadState.CallbackChangeListener;
import com.linecorp.lineec.android.util.LecLog;

import unnamed.NetworkConnectivityReceiver;
import unnamed.UploadProcessKiller;
import unnamed.UploadStateCallbackBroadcaster;

public class UploadService extends Service {
    
    public static final String TAG = "UploadService";
    
    final static LecLog log = new LecLog();
    public static ProcessHelper processHelper = new ProcessHelper();
    
    private Handler handler = null;
    
    UploadManager uploadManager;
    
    /**
     * Built together with the instance, before onCreate; it reads uploadManager only when a call
     * arrives, and the same object is returned by every onBind.
     */
    final UploadService$RemoteBinder remoteBinder = new UploadService$RemoteBinder(this);

    /**
     * Registered client callbacks; RemoteCallbackList drops entries whose process dies, and kill
     * in onDestroy unregisters all of them.
     */
    final public RemoteCallbackList<IUploadServiceCallback> 
    callbacks = new RemoteCallbackList<IUploadServiceCallback>();

    private BroadcastReceiver connectivityReceiver;
    public CallbackChangeListener callbackChangeListener;
    
    public static void startService(final Context context) {
        LecLog.d( "UploadService.startService()" );
        // A SecurityException is logged and swallowed, so callers get no signal that the start
        // failed.
        try {
            context.startService(new Intent(context, UploadService.class));
        } catch (SecurityException e) {
            LecLog.w(e.getMessage());
        }
    }

    public static void bindService(final Context context, final ServiceConnection serviceConnection) {
        LecLog.d( "UploadService.bindService()" );
        try {
            final Intent intent = new Intent(context, UploadService.class);
            // Started before binding so the service keeps running after the last client unbinds,
            // until stopService; BIND_AUTO_CREATE creates it if it is not running.
            context.startService(intent);
            context.bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            LecLog.w(e.getMessage());
        }
    }
    
    public static void stopService(final Context context) {
        LecLog.d( "UploadService.stopService" );
        try {
            context.stopService(new Intent(context, UploadService.class));
        } catch (SecurityException e) {
            LecLog.w(e.getMessage());
        }
    }
    
    public UploadService() {
        super();
        // Both helpers are created here rather than in onCreate, so callbackChangeListener is
        // non-null for the synchronized blocks in RemoteBinder even before onCreate.
        this.callbackChangeListener = new UploadStateCallbackBroadcaster(this);
        this.connectivityReceiver = new NetworkConnectivityReceiver(this);
    }
    
    public void clearStopReserved() {
        // uploadManager is null before onCreate; the request is then dropped.
        if(null != uploadManager){
            uploadManager.setStopReserved(false);
        }
    }

    public void stopReserved() {
        if(null != uploadManager){
            uploadManager.setStopReserved(true);
        }
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        LecLog.d( "UploadService.onBind()" );
        return this.remoteBinder;
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LecLog.d( "UploadService.onStartCommand()" );
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // just to redeliver a start.
        return START_NOT_STICKY;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        LecLog.d( "UploadService.onCreate()" );
        // The Handler is bound to the looper of the thread running onCreate, so work posted
        // through it runs on that thread.
        handler = new Handler();
        uploadManager = new UploadManager(this, handler);
        // The listener is attached before begin, so it is in place when the manager starts.
        uploadManager.setCallbackChange(this.callbackChangeListener);
        uploadManager.begin();
        registerReceiver(this.connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
    
    @Override
    public void onDestroy() {
        LecLog.d( "UploadService.onDestroy()" );
        
        unregisterReceiver(this.connectivityReceiver);
        uploadManager.setCallbackChange(null);
        uploadManager.end();
        this.callbacks.kill();

        // UploadProcessKiller runs on its own thread, so onDestroy returns without waiting for it.
        final Thread thread = new Thread(new UploadProcessKiller(this));
        thread.start();
        
        super.onDestroy();
    }
    
    public final void retryUpload(final int localId, final boolean tempetoray) {
        
        LecLog.d( String.format("UploadService.retry(%d)", localId));
        // tempetoray is passed through unchanged; for remote callers it comes from the second int
        // of the retry transaction.
        uploadManager.retry(localId, tempetoray);
    }
}
