package jp.quatenex.line.android.common.helper;

import jp.quatenex.android.common.helper.AsyncCommand;

import unnamed.ToastExceptionNotifier;

/**
 * An AsyncCommand whose outcome callbacks default to doing nothing, except that an exception is
 * shown to the user as a toast. Subclasses implement executeExceptionSafely and override what they
 * need.
 */
public abstract class DefaultExtAsyncCommand implements AsyncCommand {

    protected ExceptionNotifiable exceptionNotifier = new ToastExceptionNotifier();

    @Override
    public abstract boolean executeExceptionSafely();

    @Override
    public void onSucceeded() {
    }

    @Override
    public void onFailed() {
    }

    @Override
    public void onException(Exception ex, String errorMessage) {
        if (exceptionNotifier != null) {
            exceptionNotifier.notifyException(ex);
        }
    }
}
