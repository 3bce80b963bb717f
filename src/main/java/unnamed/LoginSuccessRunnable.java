/*
 * Posted by LineSdkLoginProgressListener on SUCCESS, and only when its OnLogin callback is
 * non-null. It calls that callback's onLoginSuccess.
 */
package unnamed;

final class LoginSuccessRunnable implements Runnable {
    final LineSdkLoginProgressListener parent;

    LoginSuccessRunnable(LineSdkLoginProgressListener lineSdkLoginProgressListener) {
        this.parent = lineSdkLoginProgressListener;
    }

    @Override
    public final void run() {
        this.parent.loginCallback.onLoginSuccess();
    }
}
