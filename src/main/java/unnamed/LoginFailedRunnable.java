/*
 * Holds the failure cause and passes it to the listener's loginCallback.onLoginFailed when run,
 * for example after being posted to another thread.
 */
package unnamed;

final class LoginFailedRunnable implements Runnable {
    final LineSdkLoginProgressListener callbacks;
    final Throwable error;
    
    LoginFailedRunnable(LineSdkLoginProgressListener listener, Throwable cause) {
        super();
        this.callbacks = listener;
        this.error = cause;
    }

    public final void run() {
        this.callbacks.loginCallback.onLoginFailed(this.error);
    }
}
