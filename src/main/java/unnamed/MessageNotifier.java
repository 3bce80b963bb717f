/*
 * Runnable that passes one message, made of a code, an integer argument and a text, to every state
 * listener registered on the stub's provider.
 */
package unnamed;

import com.linecorp.lineec.android.upload.UploadLocalProvider;

public final class MessageNotifier implements Runnable {
    final int arg;
    final int code;
    final String message;
    final UploadLocalProvider.IUploadServiceCallbackStub stub;

    public MessageNotifier(final UploadLocalProvider.IUploadServiceCallbackStub stub, final int code, final int arg, final String message) {
        this.stub = stub;
        this.code = code;
        this.arg = arg;
        this.message = message;
    }

    @Override
    public final void run() {
        // The values are fixed at construction, so each listener sees the same message.
        for (final UploadLocalProvider.UpdateStateListener updateStateListener : this.stub.provider.updateStateListeners) {
            updateStateListener.notifyMessage(this.code, this.arg, this.message);
        }
    }
}
