/*
 * Contract of the upload service that clients call across processes. It covers callback
 * registration, control of uploads by local id, id reservation, overall upload state, string tags
 * and a stop-reserved flag. Every method declares RemoteException because calls may travel through
 * Binder.
 */
package com.linecorp.lineec.android.service;

import android.os.IInterface;
import android.os.RemoteException;

import com.linecorp.lineec.android.data.model.common.OBSRequestModel;
import com.linecorp.lineec.android.upload.UploadState;

public interface IUploadService extends IInterface {
    
    void register(IUploadServiceCallback callback) throws RemoteException;
    void unregister(IUploadServiceCallback callback) throws RemoteException;
    
    void upload(OBSRequestModel requestModel) throws RemoteException;
    void remove(int localId) throws RemoteException;
    /**
     * On the wire isRetry is sent as an int, where 0 is false.
     */
    void retry(int localId, boolean isRetry) throws RemoteException;
    void flush() throws RemoteException;
    void clear() throws RemoteException;
    void removeAllState() throws RemoteException; 
    
    int reserveId() throws RemoteException;
    /**
     * Unlike upload, this returns an int result to the caller when the call completes.
     */
    int uploadExSync(String path) throws RemoteException;
    
    UploadState getUploadState() throws RemoteException;
    
    void setTag(String key, String value) throws RemoteException;
    String getTag(String key) throws RemoteException;
    
    void removeAllPendingState() throws RemoteException;

    void stopReserved() throws RemoteException;
    void clearStopReserved() throws RemoteException;
    void deleteOids(long timestamp, String[] oids) throws RemoteException;
    
    void cancelForRemakeUplaoder(int localId) throws RemoteException;
}
