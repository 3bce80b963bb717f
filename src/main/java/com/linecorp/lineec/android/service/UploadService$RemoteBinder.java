/*
 * Implements the upload interface by forwarding each incoming call to the owning UploadService,
 * mostly to its uploadManager, and logs most calls at debug level. Callback registration goes to
 * the service's RemoteCallbackList while holding the service's callbackChangeListener as a lock,
 * so it is serialized with any code that synchronizes on that listener. Retry and the
 * stop-reserved pair go through UploadService methods; the stop-reserved ones skip the call while
 * uploadManager is null. Remote calls run on Binder pool threads, so the manager methods can be
 * entered concurrently.
 */
package com.linecorp.lineec.android.service;

import android.os.RemoteException;

import com.linecorp.lineec.android.data.model.common.OBSRequestModel;
import com.linecorp.lineec.android.upload.UploadState;
import com.linecorp.lineec.android.util.LecLog;

/**
 * 
 * 각 통신 함수들에 대한 구현을 하는 부분 
 */
public class UploadService$RemoteBinder extends IUploadService$Stub {

    /**
     * Owning service; uploadManager and the other fields are read on each call rather than cached,
     * so the manager created later in onCreate is picked up.
     */
    final UploadService service;
    public UploadService$RemoteBinder(UploadService srv) {
        this.service = srv;
    }
    
    @Override
    public void register(IUploadServiceCallback callback) throws RemoteException {
        final UploadService srv = this.service;
        LecLog.d("UploadService.register()");
        // Synchronizing on the listener requires it to be non-null; UploadService assigns it in
        // its constructor.
        synchronized( srv.callbackChangeListener ) {
            // A null callback, which comes from a null binder, is ignored instead of being passed
            // to RemoteCallbackList.
            if (null != callback) {
                srv.callbacks.register( callback );
            }
        }
    }
    
    @Override
    public void unregister(IUploadServiceCallback callback) throws RemoteException {
        final UploadService srv = this.service;
        LecLog.d("UploadService.unregister()");
        synchronized(srv.callbackChangeListener) {
            if (null != callback) {
                srv.callbacks.unregister(callback);
            }
        }
    }
    
    @Override
    public void upload(OBSRequestModel request) throws RemoteException {
        final UploadService srv = this.service;
        LecLog.d("UploadService.upload(String json, Bitmap bitmap)" + request);
        srv.uploadManager.upload(request);
    }
    
    @Override
    public void remove(int localId) throws RemoteException {
        final UploadService srv = this.service;
        LecLog.d(String.format("UploadService.remove(%d)", localId));
        srv.uploadManager.remove(localId);
    }
    
    @Override
    public void retry(int localId, boolean tempetoray) throws RemoteException {
        // Goes through UploadService.retryUpload, which logs and forwards to uploadManager.retry
        // with the same two arguments.
        service.retryUpload(localId, tempetoray);
    }
    
    @Override
    public void flush() throws RemoteException {
        final UploadService srv = this.service;
        LecLog.d("UploadService.flush()");
        srv.uploadManager.flush();
    }
    
    @Override
    public void clear() throws RemoteException {
        final UploadService srv = this.service;
        LecLog.d("UploadService.clear()");
        srv.uploadManager.clear();
    }
    
    @Override
    public int reserveId() throws RemoteException {
        final int ret = this.service.uploadManager.reserveId();
        LecLog.d(String.format("UploadService.reserveId(%d)", ret));
        return ret;
    }
    
    @Override
    public int uploadExSync(String path) throws RemoteException {
        final UploadService srv = this.service;
        LecLog.d("UploadService.upload(String uploadObjectPath)");
        // The manager's int result is returned, and the stub writes it into the reply after the
        // no-exception header.
        return srv.uploadManager.uploadByPath(path);
    }
    
    @Override
    public UploadState getUploadState() throws RemoteException {
        // The result may be null; the stub then writes only a 0 flag.
        return service.uploadManager.getUploadState();
    }
    
    @Override
    public void setTag(String tagKey, String tagVal) throws RemoteException {
        service.uploadManager.setTag(tagKey, tagVal);
    }
    
    @Override
    public String getTag(String tagKey) throws RemoteException {
        return service.uploadManager.getTag(tagKey);
    }
    
    @Override
    public void removeAllPendingState() throws RemoteException {
        final UploadService srv = this.service;
        LecLog.d("UploadService.removeAllPendingState");
        srv.uploadManager.removeAllPendingState();
    }
    
    @Override
    public void stopReserved() throws RemoteException {
        service.stopReserved();
    }
    
    @Override
    public void clearStopReserved() throws RemoteException {
        service.clearStopReserved();
    }
    
    @Override
    public void deleteOids(long expiredTime, String[] oids) throws RemoteException {
        // expiredTime and oids are passed through unchanged; the array may be null if the sender
        // wrote a null array.
        service.uploadManager.deleteOids( expiredTime, oids);
    }
    
    @Override
    public void cancelForRemakeUplaoder(int localId) throws RemoteException {
        final UploadService srv = this.service;
        LecLog.d(String.format("UploadService.cancelForRemakeUploader(%d)", localId));
        srv.uploadManager.cancelForRemakeUploader(localId);
    }

    @Override
    public void removeAllState() throws RemoteException {
        final UploadService srv = this.service;
        LecLog.d("UploadService.removeAll");
        srv.uploadManager.removeAllState();
    }

}
