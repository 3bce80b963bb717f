/*
 * Receiving side of the upload callback channel. A process that hands this binder to
 * IUploadService.register gets status calls through onTransact. onTransact checks the interface
 * token, rebuilds the arguments and dispatches to the abstract IUploadServiceCallback methods a
 * subclass implements. asInterface returns the local object in the same process and otherwise
 * wraps the binder in UploadServiceCallbackProxy. None of the five callbacks writes to reply, so
 * senders get no result back.
 */
package com.linecorp.lineec.android.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.linecorp.lineec.android.upload.UploadState;
import com.linecorp.lineec.android.upload.UploadSubState;

import unnamed.UploadServiceCallbackProxy;

public abstract class IUploadServiceCallback$Stub extends Binder implements IUploadServiceCallback {
	private static final String DESCRIPTOR = "com.linecorp.lineec.android.service.IUploadServiceCallback";
	
	/**
	 * Offsets 0 to 4, one per callback method; they are independent of the IUploadService codes
	 * because they arrive on a different binder.
	 */
	private static final int TRANSACTION_changeState = (IBinder.FIRST_CALL_TRANSACTION + 0);
	private static final int TRANSACTION_changeProgress = (IBinder.FIRST_CALL_TRANSACTION + 1);
	private static final int TRANSACTION_changeUploadCompleted = (IBinder.FIRST_CALL_TRANSACTION + 2);
	private static final int TRANSACTION_notifyMessage = (IBinder.FIRST_CALL_TRANSACTION + 3);
	private static final int TRANSACTION_cancelForRemakeUploader = (IBinder.FIRST_CALL_TRANSACTION + 4);
	
	static public IUploadServiceCallback asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface( DESCRIPTOR );
		// instanceof is false for null, so no separate null check on iin is needed.
		if ( iin instanceof IUploadServiceCallback) {
			return ((IUploadServiceCallback) iin);
		}
		return new UploadServiceCallbackProxy(obj);
	}
	
	/**
	 * Constructor
	 */
	public IUploadServiceCallback$Stub() {
		this.attachInterface( this, DESCRIPTOR );
	}
	
	@Override
	public IBinder asBinder() {
		return this;
	}
	
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
		throws RemoteException {
	
		switch (code) {
		case INTERFACE_TRANSACTION: {
			reply.writeString(DESCRIPTOR);
			return true;
		}
		
		case TRANSACTION_changeState: {
			data.enforceInterface(DESCRIPTOR);
			UploadState _state = null;
			// 0 means a null state; otherwise the UploadState is read before the two ints, so the
			// sender must write them in that order.
			if (0 != data.readInt()) {
				_state = UploadState.CREATOR.createFromParcel(data);
			}
			
			int _arg1 = data.readInt();
			int _arg2 = data.readInt();
			
			this.changeState(_state, _arg1, _arg2);
		}
		return true;
		
		case TRANSACTION_changeProgress: {
			data.enforceInterface(DESCRIPTOR);
			UploadState _state = null;
			if (0 != data.readInt()) {
				_state = UploadState.CREATOR.createFromParcel(data);
			}
			
			int _arg1 = data.readInt();
			int _arg2 = data.readInt();
			
			this.changeProgress(_state, _arg1, _arg2);
		}
		return true;
		
		case TRANSACTION_changeUploadCompleted: {
			data.enforceInterface(DESCRIPTOR);
			UploadState _state = null;
			if (0 != data.readInt()) {
				_state = UploadState.CREATOR.createFromParcel(data);
			}
			
			int _arg1 = data.readInt();
			int _arg2 = data.readInt();
			// changeUploadCompleted takes one more int than changeState, passed as its cancel
			// argument.
			int _arg3 = data.readInt();
			
			this.changeUploadCompleted(_state, _arg1, _arg2, _arg3);
		}
		return true;
		
		case TRANSACTION_notifyMessage: {
			data.enforceInterface(DESCRIPTOR);
			UploadState _state = null;
			if (0 != data.readInt()) {
				_state = UploadState.CREATOR.createFromParcel(data);
			}
			
			int _arg1 = data.readInt();
			int _arg2 = data.readInt();
			// notifyMessage carries a string after the two ints.
			String _arg3 = data.readString();
			
			this.notifyMessage(_state, _arg1, _arg2, _arg3);
		}
		return true;
		
		case TRANSACTION_cancelForRemakeUploader: {
			data.enforceInterface(DESCRIPTOR);
			UploadState _state = null;
			if (0 != data.readInt()) {
				_state = UploadState.CREATOR.createFromParcel(data);
			}
            
            UploadSubState _substate = null;
            // Each of the two objects has its own presence flag, so either may arrive as null
            // independently of the other.
            if (0 != data.readInt()) {
                _substate = UploadSubState.CREATOR.createFromParcel(data);
            }
			
			this.cancelForRemakeUplaoder(_state, _substate);
		}
		return true;
		
		}
		return super.onTransact(code, data, reply, flags);
	}
	
}
