/*
 * Server-side Binder stub for the upload interface. asInterface turns an IBinder into an
 * IUploadService: it returns the local object when the binder lives in this process, and otherwise
 * wraps the binder in UploadServiceProxy. Incoming calls reach onTransact, which checks the
 * interface token and reads the arguments in the order the sender wrote them. It then calls the
 * matching abstract IUploadService method, which a subclass implements. For calls that return a
 * value, it writes a no-exception header followed by the result. Each code is a fixed offset from
 * FIRST_CALL_TRANSACTION, so sender and receiver must use the same offset for the same method.
 */
package com.linecorp.lineec.android.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.linecorp.lineec.android.data.model.common.OBSRequestModel;
import com.linecorp.lineec.android.upload.UploadState;

import unnamed.UploadServiceProxy;

public abstract class IUploadService$Stub extends Binder implements IUploadService {
	
	/**
	 * Interface token: written back for INTERFACE_TRANSACTION, checked by enforceInterface on
	 * every method call, and the key the constructor uses to register this object for
	 * queryLocalInterface.
	 */
	private static final String DESCRIPTOR = "com.linecorp.lineec.android.service.IUploadService";
	/**
	 * Offsets 0 through 17 are each used exactly once, for example flush is FIRST_CALL_TRANSACTION
	 * + 8 and register is + 0; changing an offset breaks any caller still sending the old code.
	 */
	private static final int TRANSACTION_flush = (IBinder.FIRST_CALL_TRANSACTION +   8);
	private static final int TRANSACTION_getTag = (IBinder.FIRST_CALL_TRANSACTION +  17);
	private static final int TRANSACTION_register = (IBinder.FIRST_CALL_TRANSACTION +   0);
	private static final int TRANSACTION_reserveId = (IBinder.FIRST_CALL_TRANSACTION +  14);
	private static final int TRANSACTION_setTag = (IBinder.FIRST_CALL_TRANSACTION +  16);
	private static final int TRANSACTION_unregister = (IBinder.FIRST_CALL_TRANSACTION +   1);
	private static final int TRANSACTION_upload = (IBinder.FIRST_CALL_TRANSACTION +   2);	
	private static final int TRANSACTION_remove = (IBinder.FIRST_CALL_TRANSACTION +  3);
	private static final int TRANSACTION_retry = (IBinder.FIRST_CALL_TRANSACTION +   7);
	private static final int TRANSACTION_uploadExSync = (IBinder.FIRST_CALL_TRANSACTION +  13);
	private static final int TRANSACTION_removeAll = (IBinder.FIRST_CALL_TRANSACTION +   6);
	private static final int TRANSACTION_clear = (IBinder.FIRST_CALL_TRANSACTION +   9);
	private static final int TRANSACTION_getUploadState = (IBinder.FIRST_CALL_TRANSACTION +   15);
	private static final int TRANSACTION_removeAllPendingState = (IBinder.FIRST_CALL_TRANSACTION +   5);
	private static final int TRANSACTION_stoppedReserved = (IBinder.FIRST_CALL_TRANSACTION + 10);
	private static final int TRANSACTION_clearStoppedReserved = (IBinder.FIRST_CALL_TRANSACTION + 11);
	private static final int TRANSACTION_deleteOids = (IBinder.FIRST_CALL_TRANSACTION +  12);
	private static final int TRANSACTION_cancelForRemakeUploader = (IBinder.FIRST_CALL_TRANSACTION +   4);
	
	/**
	 *  임의의 인터페이스가 리턴되는 부분을 정의한다
	 */
	static public IUploadService asInterface(IBinder obj) {
		// A null binder gives null rather than a wrapper object.
		if (obj == null) {
			return null;
		}
		// IInterface 로 증명되면 IUploadService 를 리턴한다
		IInterface iin = obj.queryLocalInterface( DESCRIPTOR );
		// queryLocalInterface returns the attached object only when the binder belongs to this
		// process, so the call then goes straight to it without parcelling.
		if ( (iin != null) && (iin instanceof IUploadService)) {
			return ((IUploadService) iin);
		}
		return new UploadServiceProxy(obj);
	}
	
	/**
	 * Constructor
	 */
	public IUploadService$Stub() {
		// Registers this object under DESCRIPTOR so that asInterface in the same process finds it
		// through queryLocalInterface.
		this.attachInterface(this, DESCRIPTOR);
	}
	
	@Override
	public IBinder asBinder() {
		return this;
	}
	
	
	/**
	 * 
	 * 각 메소드별 함수를 정의하는 부분
	 * 
	 */
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		
		switch (code) {
			// Answers the framework's descriptor query without enforceInterface, because this
			// request carries no interface token.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_register: {
				// enforceInterface reads the token the caller wrote first and throws
				// SecurityException if it differs; reading it also moves the parcel position to
				// the first argument.
				data.enforceInterface( DESCRIPTOR );
				IUploadServiceCallback _arg0;
				// The callback arrives as a binder; asInterface turns it into the local callback
				// object or a wrapper, and null when the caller sent a null binder.
				_arg0 = IUploadServiceCallback$Stub.asInterface(data.readStrongBinder());
				this.register( _arg0 );
			}
			// Nothing is written to reply for this call.
			return true;
			case TRANSACTION_unregister: {
				data.enforceInterface( DESCRIPTOR );
				IUploadServiceCallback _arg0;
				_arg0 = IUploadServiceCallback$Stub.asInterface(data.readStrongBinder());
				this.unregister( _arg0 );
			}
			return true;
			
			case TRANSACTION_upload: {
				data.enforceInterface( DESCRIPTOR );
				OBSRequestModel _arg0 = null;
				// A leading int marks presence: 0 means the caller sent null and upload receives
				// null, any other value means an OBSRequestModel follows in the parcel.
				if (0 != data.readInt()) {
				    _arg0 = OBSRequestModel.CREATOR.createFromParcel(data);
				}
				
				this.upload(_arg0);
			}
			return true;
			
			case TRANSACTION_remove: {
				data.enforceInterface( DESCRIPTOR );
				int _arg0;
				_arg0 = data.readInt();
				this.remove( _arg0 );
			}
			return true;
			
			case TRANSACTION_retry: {
				data.enforceInterface( DESCRIPTOR );
				int _arg0;
				boolean _arg1; 
				_arg0 = data.readInt();
				// Booleans travel as ints: 0 is false, any other value is true.
				_arg1 = (0 != data.readInt());
				this.retry( _arg0, _arg1 );
			}
			return true;
			
			case TRANSACTION_flush: {
				data.enforceInterface( DESCRIPTOR );
				this.flush();
			}
			return true;

			case TRANSACTION_clear: {
				data.enforceInterface( DESCRIPTOR );
				this.clear();
			}
			return true;

			case TRANSACTION_removeAllPendingState: {
				data.enforceInterface( DESCRIPTOR );
				this.removeAllPendingState();
			}
			return true;
			
			case TRANSACTION_removeAll: {
				data.enforceInterface( DESCRIPTOR );
				// The code named removeAll dispatches to removeAllState.
				this.removeAllState();
			}
			return true;
				
			case TRANSACTION_uploadExSync: {
				data.enforceInterface( DESCRIPTOR );
				String _arg0;
				_arg0 = data.readString();
				int _result = this.uploadExSync( _arg0 );
				// Calls with a result write the no-exception header before the value, so the reply
				// reads as header then int.
				reply.writeNoException();
				reply.writeInt(_result);
			}
			return true;

			case TRANSACTION_reserveId: {
				data.enforceInterface( DESCRIPTOR );
				int _result = this.reserveId();
				reply.writeNoException();
				reply.writeInt(_result);
			}
			return true;

			case TRANSACTION_setTag: {
				data.enforceInterface( DESCRIPTOR );
				String tagKey = data.readString();
				String tagVal = data.readString();
				// Unlike the other void calls, setTag writes the no-exception header, so its reply
				// is not empty.
				this.setTag(tagKey, tagVal);
				reply.writeNoException();
			}
			return true;

			case TRANSACTION_getTag: {
				data.enforceInterface(DESCRIPTOR);
				String tagKey = data.readString();
				String tagVal = this.getTag(tagKey);
				reply.writeNoException();
				reply.writeString(tagVal);
			}
			return true;
			
			case TRANSACTION_getUploadState: {
			    data.enforceInterface( DESCRIPTOR );
			    UploadState uploadState = this.getUploadState();
			    reply.writeNoException();
			    // Same presence flag as in upload: 1 followed by the parcelled state, or 0 alone
			    // for null; PARCELABLE_WRITE_RETURN_VALUE tells writeToParcel the object is a
			    // return value.
			    if (uploadState != null) {
			        reply.writeInt(1);
			        uploadState.writeToParcel( reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE );
			    } else {
			        reply.writeInt(0);
			    }
			}
			return true;

			case TRANSACTION_deleteOids: {
				data.enforceInterface( DESCRIPTOR );
				// The long is read before the string array, matching the order of the deleteOids
				// parameters.
				long expiredTime = data.readLong();
				String[] oids = data.createStringArray();
				this.deleteOids(expiredTime, oids);
			}
			return true;

			case TRANSACTION_stoppedReserved: {
				data.enforceInterface( DESCRIPTOR );
				this.stopReserved();
			}
			return true;

			case TRANSACTION_clearStoppedReserved: {
				data.enforceInterface( DESCRIPTOR );
				this.clearStopReserved();
			}
			return true;
			
			case TRANSACTION_cancelForRemakeUploader: {
				data.enforceInterface( DESCRIPTOR );
				int _arg0;
				_arg0 = data.readInt();
				this.cancelForRemakeUplaoder( _arg0 );
			}
			return true;
		}
		
		// Unknown codes fall through to Binder.onTransact, which handles framework codes and
		// returns false for the rest.
		return super.onTransact(code, data, reply, flags);
	}
	
	
}
