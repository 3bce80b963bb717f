package com.linecorp.lineec.android.service;

import android.os.IInterface;
import android.os.RemoteException;

import com.linecorp.lineec.android.upload.UploadState;
import com.linecorp.lineec.android.upload.UploadSubState;

/**
 * Status notifications the upload service sends to registered clients. Each carries an optional
 * UploadState plus ints for sub-state, version, progress or cancellation, or a text message; the
 * last one passes an UploadSubState object instead.
 */
public interface IUploadServiceCallback extends IInterface {
    
    void changeState(UploadState state, int subState, int version) throws RemoteException;
    void changeProgress( UploadState state, int finish, int percentage ) throws RemoteException;
    void changeUploadCompleted( UploadState state, int subState, int version, int cancel ) throws RemoteException;
    void notifyMessage( UploadState state, int subState, int version, String message ) throws RemoteException;
    void cancelForRemakeUplaoder(UploadState state, UploadSubState subState) throws RemoteException;
}
