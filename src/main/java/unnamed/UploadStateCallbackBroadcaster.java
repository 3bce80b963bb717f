/*
 * Fans UploadState events out to every callback in the service's callbacks list by calling the
 * matching method on each one. All five methods follow the same pattern: lock on
 * service.callbackChangeListener, begin a broadcast to get the count for this round, call items 0
 * to count-1, and finish the broadcast in finally. Because every event takes the shared lock, the
 * begin/finish pairs of different events never overlap on the same list.
 */
package unnamed;

import android.os.RemoteException;

import com.linecorp.lineec.android.service.UploadService;
import com.linecorp.lineec.android.upload.UploadState;
import com.linecorp.lineec.android.upload.UploadSubState;

/**
 * Upload 상태를 받아서 등록된 callback에 broadcast한다.
 */
public final class UploadStateCallbackBroadcaster implements UploadState.CallbackChangeListener {
    final UploadService service;

    public UploadStateCallbackBroadcaster(UploadService service) {
        this.service = service;
    }

    @Override
    public void changeState(UploadState state, int size, int succeededCnt) {
        synchronized (service.callbackChangeListener) {
            try {
                // beginBroadcast returns how many callbacks take part in this round, and
                // getBroadcastItem is only indexed below that count. With zero callbacks the loop
                // body never runs.
                int count = service.callbacks.beginBroadcast();
                for (int i = 0 ; i < count ; i +=1 ) {
                    try {
                        service.callbacks.getBroadcastItem(i).changeState(state, size, succeededCnt);
                    } catch (RemoteException e) {
                        // The break ends the round at the first RemoteException, so callbacks
                        // after index i get no changeState for this event. The exception itself is
                        // only printed.
                        e.printStackTrace();
                        break;
                    }
                }
            } finally {
                // finishBroadcast sits in finally so the round is closed even if a callback throws
                // an unchecked exception. Without it the broadcast would be left open for the next
                // event.
                service.callbacks.finishBroadcast();
            }
        }
    }

    @Override
    public void changeProgress(UploadState state, int size, int succeededCnt) {
        synchronized (service.callbackChangeListener) {
            try {
                int count = service.callbacks.beginBroadcast();
                for (int i = 0 ; i < count ; i +=1 ) {
                    try {
                        // When an item is an UploadServiceCallbackProxy, changeProgress is sent
                        // one-way, so this loop does not wait for the receiver to handle the
                        // event.
                        service.callbacks.getBroadcastItem(i).changeProgress(state, size, succeededCnt);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        break;
                    }
                }
            } finally {
                service.callbacks.finishBroadcast();
            }
        }
    }

    @Override
    public void notifyMessage(UploadState state, int size, int detailTypeId, String detail) {
        synchronized (service.callbackChangeListener) {
            try {
                int count = service.callbacks.beginBroadcast();
                for (int i=0;i<count;i+=1) {
                    try {
                        service.callbacks.getBroadcastItem(i).notifyMessage(state, size, detailTypeId, detail);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        break;
                    }
                }
            } finally {
                service.callbacks.finishBroadcast();
            }
        }
    }

    @Override
    public void changeUploadCompleted(UploadState state, int size, int succeededCnt, int failedCnt) {
        synchronized (service.callbackChangeListener) {
            try {
                int count = service.callbacks.beginBroadcast();
                for (int i = 0 ; i < count ; i +=1 ) {
                    try {
                        service.callbacks.getBroadcastItem(i).changeUploadCompleted(state, size, succeededCnt, failedCnt);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        break;
                    }
                }
            } finally {
                service.callbacks.finishBroadcast();
            }
        }
    }

    @Override
    public void cancelForRemakeUploader(UploadState state, UploadSubState subState) {
        synchronized (service.callbackChangeListener) {
            try {
                int count = service.callbacks.beginBroadcast();
                for (int i = 0 ; i < count ; i +=1 ) {
                    try {
                        service.callbacks.getBroadcastItem(i).cancelForRemakeUplaoder(state, subState);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        break;
                    }
                }
            } finally {
                service.callbacks.finishBroadcast();
            }
        }
    }
}
