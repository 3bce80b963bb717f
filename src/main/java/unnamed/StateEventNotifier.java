/*
 * Runnable that turns one state event from the service callback into calls on every state listener
 * registered on the stub's provider. The event type picks which listener methods run, and in what
 * order relative to the state update. The integer argument and state are fixed at construction.
 */
package unnamed;

import com.linecorp.lineec.android.upload.UploadLocalProvider;
import com.linecorp.lineec.android.upload.UploadState;

public final class StateEventNotifier implements Runnable {
    final int arg;
    final int eventType;
    final UploadLocalProvider.IUploadServiceCallbackStub stub;
    final UploadState state;

    public StateEventNotifier(final UploadLocalProvider.IUploadServiceCallbackStub stub, final int eventType, final UploadState state, final int arg) {
        this.stub = stub;
        this.eventType = eventType;
        this.state = state;
        this.arg = arg;
    }

    @Override
    public final void run() {
        // Each event type notifies all listeners once; unknown types are ignored.
        switch (this.eventType) {
            default: {
                break;
            }
            case 6: {
                // For type 6, each listener hears added(arg) before updateState, so the new entry
                // is known before the refreshed state arrives.
                for (final UploadLocalProvider.UpdateStateListener updateStateListener : this.stub.provider.updateStateListeners) {
                    updateStateListener.added(this.arg);
                    updateStateListener.updateState(this.state);
                }
                break;
            }
            case 7: {
                // For type 7, deleted(arg) comes before updateState, mirroring type 6.
                for (final UploadLocalProvider.UpdateStateListener updateStateListener2 : this.stub.provider.updateStateListeners) {
                    updateStateListener2.deleted(this.arg);
                    updateStateListener2.updateState(this.state);
                }
                break;
            }
            case 4: {
                // For type 4, the order is reversed: the state is updated first, then failed(arg),
                // so listeners already see the new state when handling the failure.
                for (final UploadLocalProvider.UpdateStateListener updateStateListener3 : this.stub.provider.updateStateListeners) {
                    updateStateListener3.updateState(this.state);
                    updateStateListener3.failed(this.arg);
                }
                break;
            }
            case 3: {
                // For type 3, updateState also precedes begin(arg).
                for (final UploadLocalProvider.UpdateStateListener updateStateListener4 : this.stub.provider.updateStateListeners) {
                    updateStateListener4.updateState(this.state);
                    updateStateListener4.begin(this.arg);
                }
                break;
            }
            case 2: {
                // For type 2, only completed(arg) is sent; the state carried by this runnable is
                // not passed on.
                for (final UploadLocalProvider.UpdateStateListener updateStateListener5 : this.stub.provider.updateStateListeners) {
                    updateStateListener5.completed(this.arg);
                }
                break;
            }
            case 0: {
                // For type 0, flushed() takes no argument and is followed by updateState. The
                // types not listed, such as 1 and 5, fall to the default branch and notify no one.
                for (final UploadLocalProvider.UpdateStateListener updateStateListener6 : this.stub.provider.updateStateListeners) {
                    updateStateListener6.flushed();
                    updateStateListener6.updateState(this.state);
                }
                break;
            }
        }
    }
}
