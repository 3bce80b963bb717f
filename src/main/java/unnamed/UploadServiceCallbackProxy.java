/*
 * Client-side binder proxy for the upload callback interface. Each method writes the interface
 * token and then its arguments into a pooled Parcel, and sends it to the remote binder as a
 * one-way transaction. Because FLAG_ONEWAY is used and no reply Parcel is passed, every call
 * returns without waiting for the receiver, and nothing is read back. The receiving side must use
 * the same transaction codes and read the fields in exactly this order, so the two sides have to
 * change together.
 */
package unnamed;

import static android.os.IBinder.FLAG_ONEWAY;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.linecorp.lineec.android.service.IUploadServiceCallback;
import com.linecorp.lineec.android.upload.UploadState;
import com.linecorp.lineec.android.upload.UploadSubState;

public final class UploadServiceCallbackProxy implements IUploadServiceCallback {
  private static final String DESCRIPTOR = "com.linecorp.lineec.android.service.IUploadServiceCallback";

  /**
   * Transaction codes. Each must equal the code the receiving side switches on for the same
   * method.
   */
  private static final int CHANGE_STATE = 1;
  private static final int CHANGE_PROGRESS = 2;
  private static final int CHANGE_UPLOAD_COMPLETE = 3;
  private static final int NOTIFY_MESSAGE = 4;
  private static final int CANCEL_FOR_REMAKE_UPLOADER = 5;

  private IBinder remote;

  public UploadServiceCallbackProxy(IBinder remote){
	  this.remote = remote;
  }

  public IBinder asBinder() {
    return remote;
  }

  public void changeState(UploadState state, int size, int succeededCnt) throws RemoteException {
    Parcel _data = Parcel.obtain();
    try {
      _data.writeInterfaceToken(DESCRIPTOR);
      // A leading int tells the reader whether an UploadState follows: 1 is followed by its
      // parcelled fields, and 0 stands for null.
      if ((state!=null)) {
        _data.writeInt(1);
        state.writeToParcel(_data, 0);
      }
      else {
        _data.writeInt(0);
      }
      _data.writeInt(size);
      _data.writeInt(succeededCnt);
      remote.transact(CHANGE_STATE, _data, null, FLAG_ONEWAY);
    }
    finally {
      // Recycling in finally returns the Parcel to the pool even when transact throws.
      _data.recycle();
    }
  }

  public void changeProgress(UploadState state, int size, int succeededCnt) throws RemoteException {
    Parcel _data = Parcel.obtain();
    try {
      _data.writeInterfaceToken(DESCRIPTOR);
      if ((state!=null)) {
        _data.writeInt(1);
        state.writeToParcel(_data, 0);
      }
      else {
        _data.writeInt(0);
      }
      _data.writeInt(size);
      _data.writeInt(succeededCnt);
      remote.transact(CHANGE_PROGRESS, _data, null, FLAG_ONEWAY);
    }
    finally {
      _data.recycle();
    }
  }

  public void changeUploadCompleted(UploadState state, int size, int succeededCnt, int failedCnt) throws RemoteException {
    Parcel _data = Parcel.obtain();
    try {
      _data.writeInterfaceToken(DESCRIPTOR);
      if ((state!=null)) {
        _data.writeInt(1);
        state.writeToParcel(_data, 0);
      }
      else {
        _data.writeInt(0);
      }
      _data.writeInt(size);
      _data.writeInt(succeededCnt);
      // failedCnt comes last, after the same state, size and succeededCnt layout that the other
      // progress calls use.
      _data.writeInt(failedCnt);
      remote.transact(CHANGE_UPLOAD_COMPLETE, _data, null, FLAG_ONEWAY);
    }
    finally {
      _data.recycle();
    }
  }

  public void notifyMessage(UploadState state, int size, int detailTypeId, String detail) throws RemoteException {
    Parcel _data = Parcel.obtain();
    try {
      _data.writeInterfaceToken(DESCRIPTOR);
      if ((state!=null)) {
        _data.writeInt(1);
        state.writeToParcel(_data, 0);
      }
      else {
        _data.writeInt(0);
      }
      _data.writeInt(size);
      _data.writeInt(detailTypeId);
      // writeString accepts a null detail, and the reader gets it back as null.
      _data.writeString(detail);
      remote.transact(NOTIFY_MESSAGE, _data, null, FLAG_ONEWAY);
    }
    finally {
      _data.recycle();
    }
  }

  public void cancelForRemakeUplaoder(UploadState state, UploadSubState subState) throws RemoteException {
    Parcel _data = Parcel.obtain();
    try {
      _data.writeInterfaceToken(DESCRIPTOR);
      if (state!=null) {
        _data.writeInt(1);
        state.writeToParcel(_data, 0);
      }
      else {
        _data.writeInt(0);
      }
      // The sub-state has its own 1/0 marker after the state's marker, so either one may be null
      // independently.
      if (subState!=null) {
        _data.writeInt(1);
        subState.writeToParcel(_data, 0);
      }
      else {
        _data.writeInt(0);
      }
      remote.transact(CANCEL_FOR_REMAKE_UPLOADER, _data, null, FLAG_ONEWAY);
    }
    finally {
      _data.recycle();
    }
  }
}
