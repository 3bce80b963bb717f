/*
 * Shows short toasts through a context stored by setContext. Before that context is set, and for
 * null text, calls do nothing. A call made off the main thread is posted to the main looper.
 */
package jp.quatenex.line.android.common.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows short toasts with the application context set at start, from any thread.
 */
public final class ToastHelper {

    private static volatile Context context;

    private ToastHelper() {
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static void show(int resId) {
        // The string is looked up on the calling thread; only the toast itself moves to the main
        // thread.
        if (context != null) {
            show(context.getString(resId));
        }
    }

    public static void show(final CharSequence text) {
        // The context is read once into a local so that a concurrent setContext cannot change it
        // between the null check and the posted toast.
        final Context ctx = context;
        if (ctx == null || text == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Shows the exception's message, or its class name when it has none.
     */
    public static void showExceptionError(Exception ex) {
        if (ex == null) {
            return;
        }
        String message = ex.getLocalizedMessage();
        // A null or empty message falls back to the simple class name, so a bare
        // NullPointerException shows "NullPointerException".
        show(message == null || message.length() == 0 ? ex.getClass().getSimpleName() : message);
    }
}
