/*
 * Client-side binder proxy for the upload service. The first thirteen commands go out as one-way
 * transactions that return at once with no reply. uploadExSync, reserveId, getUploadState, setTag
 * and getTag pass a reply Parcel and block until the service answers. They then rethrow any
 * exception the service wrote, via readException, before reading the result. Each call writes the
 * interface token first and then its arguments in a fixed order, which the service side must read
 * back the same way.
 */
package unnamed;

import static android.os.IBinder.FLAG_ONEWAY;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.linecorp.lineec.android.data.model.common.OBSRequestModel;
import com.linecorp.lineec.android.service.IUploadService;
import com.linecorp.lineec.android.service.IUploadServiceCallback;
import com.linecorp.lineec.android.upload.UploadState;

public final class UploadServiceProxy implements IUploadService
{
  private static final String DESCRIPTOR = "com.linecorp.lineec.android.service.IUploadService";

  /**
   * Codes 1 to 13 are sent one-way and 14 to 18 synchronously. Each number must match the service
   * stub's code for the same method; renumbering them would route calls to the wrong handler.
   */
  private static final int REGISTER = 1;
  private static final int UNREGISTER = 2;
  private static final int UPLOAD = 3;
  private static final int REMOVE = 4;
  private static final int CANCEL_FOR_REMAKE_UPLOADER = 5;
  private static final int REMOVE_ALL_PENDING_STATE = 6;
  private static final int REMOVE_ALL_STATE = 7;
  private static final int RETRY = 8;
  private static final int FLUSH = 9;
  private static final int CLEAR = 10;
  private static final int STOP_RESERVED = 11;
  private static final int CLEAR_STOP_RESERVED = 12;
  private static final int DELETE_OIDS = 13;
  private static final int UPLOAD_EX_SYNC = 14;
  private static final int RESERVE_ID = 15;
  private static final int GET_UPLOAD_STATE = 16;
  private static final int SET_TAG = 17;
  private static final int GET_TAG = 18;

  /**
   * The remote binder that every transaction goes to. asBinder returns this same object.
   */
  private IBinder remote;

  public UploadServiceProxy(IBinder remote) {
	  this.remote = remote;
  }

  public IBinder asBinder() {
    return remote;
  }

  public void register(IUploadServiceCallback callback) throws RemoteException {
    Parcel _data = Parcel.obtain();
    try {
      _data.writeInterfaceToken(DESCRIPTOR);
      // A null callback is written as a null binder instead of failing here.
      _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
      remote.transact(REGISTER, _data, null, FLAG_ONEWAY);
    }
    finally {
      _data.recycle();
    }
  }

  public void unregister(IUploadServiceCallback callback) throws RemoteException {
    Parcel _data = Parcel.obtain();
    try {
      _data.writeInterfaceToken(DESCRIPTOR);
      _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
      remote.transact(UNREGISTER, _data, null, FLAG_ONEWAY);
    }
    finally {
      _data.recycle();
    }
  }

  public void upload(OBSRequestModel requestData) throws RemoteException {
    Parcel _data = Parcel.obtain();
    try {
      _data.writeInterfaceToken(DESCRIPTOR);
      // Nullable Parcelable convention: a 1 followed by the request's fields, or a lone 0 when
      // requestData is null.
      if (requestData!=null) {
        _data.writeInt(1);
        requestData.writeToParcel(_data, 0);
      }
      else {
        _data.writeInt(0);
      }
      remote.transact(UPLOAD, _data, null, FLAG_ONEWAY);
    }
    finally {
      _data.recycle();
    }
  }

  /**
   * Only the int id follows the token, and as a one-way call it brings no confirmation back to
   * this caller.
   */
  public void remove(int id) throws RemoteException {
    Parcel _data = Parcel.obtain();
    try {
      _data.writeInterfaceToken(DESCRIPTOR);
      _data.writeInt(id);
      remote.transact(REMOVE, _data, null, FLAG_ONEWAY);
    }
    finally {
      _data.recycle();
    }
  }

  @Override
  public void cancelForRemakeUplaoder(int id) throws RemoteException {
    Parcel _data = Parcel.obtain();
    try {
      _data.writeInterfaceToken(DESCRIPTOR);
      _data.writeInt(id);
      remote.transact(CANCEL_FOR_REMAKE_UPLOADER, _data, null, FLAG_ONEWAY);
    }
    finally {
      _data.recycle();
    }
  }

  /**
   * No arguments follow the token; the transaction code alone selects the operation.
   */
  public void removeAllPendingState() throws RemoteException {
    Parcel _data = Parcel.obtain();
    try {
      _data.writeInterfaceToken(DESCRIPTOR);
      remote.transact(REMOVE_ALL_PENDING_STATE, _data, null, FLAG_ONEWAY);
    }
    finally {
      _data.recycle();
    }
  }

  public void removeAllState() throws RemoteException {
    Parcel _data = Parcel.obtain();
    try {
      _data.writeInterfaceToken(DESCRIPTOR);
      remote.transact(REMOVE_ALL_STATE, _data, null, FLAG_ONEWAY);
    }
    finally {
      _data.recycle();
    }
  }

  public void retry(int retryIndex, boolean forceUpload) throws RemoteException {
    Parcel _data = Parcel.obtain();
    try {
      _data.writeInterfaceToken(DESCRIPTOR);
      _data.writeInt(retryIndex);
      // Booleans travel as ints: true becomes 1 and false becomes 0.
      _data.writeInt(forceUpload?1:0);
      remote.transact(RETRY, _data, null, FLAG_ONEWAY);
    }
    finally {
      _data.recycle();
    }
  }

  public void flush() throws RemoteException {
    Parcel _data = Parcel.obtain();
    try {
      _data.writeInterfaceToken(DESCRIPTOR);
      remote.transact(FLUSH, _data, null, FLAG_ONEWAY);
    }
    finally {
      _data.recycle();
    }
  }

  public void clear() throws RemoteException {
    Parcel _data = Parcel.obtain();
    try {
      _data.writeInterfaceToken(DESCRIPTOR);
      remote.transact(CLEAR, _data, null, FLAG_ONEWAY);
    }
    finally {
      _data.recycle();
    }
  }

  public void stopReserved() throws RemoteException {
    Parcel _data = Parcel.obtain();
    try {
      _data.writeInterfaceToken(DESCRIPTOR);
      remote.transact(STOP_RESERVED, _data, null, FLAG_ONEWAY);
    }
    finally {
      _data.recycle();
    }
  }

  public void clearStopReserved() throws RemoteException {
    Parcel _data = Parcel.obtain();
    try {
      _data.writeInterfaceToken(DESCRIPTOR);
      remote.transact(CLEAR_STOP_RESERVED, _data, null, FLAG_ONEWAY);
    }
    finally {
      _data.recycle();
    }
  }

  public void deleteOids(long userMid, String[] oids) throws RemoteException {
    Parcel _data = Parcel.obtain();
    try {
      _data.writeInterfaceToken(DESCRIPTOR);
      _data.writeLong(userMid);
      // writeStringArray writes the length and then each string. A null oids array is written as
      // length -1.
      _data.writeStringArray(oids);
      remote.transact(DELETE_OIDS, _data, null, FLAG_ONEWAY);
    }
    finally {
      _data.recycle();
    }
  }

  public int uploadExSync(final String jsonString) throws RemoteException {
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    int _result;
    try {
      _data.writeInterfaceToken(DESCRIPTOR);
      _data.writeString(jsonString);
      // Flags 0 and a reply Parcel make this call block until the service returns. readException
      // then rethrows any exception the service wrote, before the int result is read.
      remote.transact(UPLOAD_EX_SYNC, _data, _reply, 0);
      _reply.readException();
      _result = _reply.readInt();
    }
    finally {
      // Both Parcels go back to the pool in finally, so a throwing transact or readException does
      // not leave them unrecycled.
      _reply.recycle();
      _data.recycle();
    }
    return _result;
  }

  public int reserveId() throws RemoteException {
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    int _result;
    try {
      _data.writeInterfaceToken(DESCRIPTOR);
      remote.transact(RESERVE_ID, _data, _reply, 0);
      _reply.readException();
      // The int read after the exception header is the reserved id, which ReserveIdDispatcher
      // forwards to its listener.
      _result = _reply.readInt();
    }
    finally {
      _reply.recycle();
      _data.recycle();
    }
    return _result;
  }

  public UploadState getUploadState() throws RemoteException {
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    UploadState _result;
    try {
      _data.writeInterfaceToken(DESCRIPTOR);
      remote.transact(GET_UPLOAD_STATE, _data, _reply, 0);
      _reply.readException();
      // A 0 marker means the service sent no state, and null is returned. Otherwise
      // UploadState.CREATOR rebuilds the state from the reply, mirroring how the callback proxy
      // writes states.
      if ((0!=_reply.readInt())) {
        _result = UploadState.CREATOR.createFromParcel(_reply);
      }
      else {
        _result = null;
      }
    }
    finally {
      _reply.recycle();
      _data.recycle();
    }
    return _result;
  }

  @Override
  public void setTag(final String key, final String value) throws RemoteException {
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    try {
      _data.writeInterfaceToken(DESCRIPTOR);
      _data.writeString(key);
      _data.writeString(value);
      // Unlike the other void commands, setTag waits for a reply. It returns only after the
      // service has handled the tag, and a service-side exception surfaces here through
      // readException.
      remote.transact(SET_TAG, _data, _reply, 0);
      _reply.readException();
    }
    finally {
      _reply.recycle();
      _data.recycle();
    }
  }

  @Override
  public String getTag(final String key) throws RemoteException {
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    String _result;
    try {
      _data.writeInterfaceToken(DESCRIPTOR);
      _data.writeString(key);
      remote.transact(GET_TAG, _data, _reply, 0);
      _reply.readException();
      // readString returns null when the service wrote a null string.
      _result = _reply.readString();
    }
    finally {
      _reply.recycle();
      _data.recycle();
    }
    return _result;
  }
}
