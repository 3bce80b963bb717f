/*
 * Runnable that reports a cancelled login to the listener's loginCallback when run.
 */
package unnamed;

final class LoginCancelRunnable implements Runnable {
    final LineSdkLoginProgressListener callbacks;
    
    LoginCancelRunnable(LineSdkLoginProgressListener listener) {
        super();
        this.callbacks = listener;
    }

    public final void run() {
        this.callbacks.loginCallback.onLoginCancel();
    }
}
