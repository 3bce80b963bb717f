/*
 * Adapts the data layer's result callbacks to typed handlers. onTry and onFinally start and stop
 * an optional loading animation, onResult casts the result to T, and onFail sorts an exception
 * into network, not-modified, server or unknown errors. A server error whose code maps to a
 * registered ErrorType first runs that type's runnable and then reaches onServerError. Every
 * failure is logged at the end.
 */
package com.linecorp.lineec.android.definition.listener;

import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.data.DataProvider.OnResultListener;
import com.linecorp.lineec.android.data.model.common.ServerError;
import com.linecorp.lineec.android.data.type.ErrorType;
import com.linecorp.lineec.android.helper.ExceptionHelper;
import com.linecorp.lineec.android.util.LecLog;

import java.util.HashMap;
import java.util.Map;

public abstract class OnApiResultListener<T> implements OnResultListener {
    private LoadingVisualizer visualizer;
    /**
     * Holds one runnable per error type; addCommand keeps the most recent registration for each
     * type.
     */
    private Map<ErrorType, Runnable> commands = new HashMap<ErrorType, Runnable>();

    /**
     * A runnable of this type is called with the parsed ServerError instead of the no-argument
     * run().
     */
    public interface ApiRunnable extends Runnable {
        public void run(ServerError serverError);
    }

    public OnApiResultListener(LoadingVisualizer visualizer) {
        this.visualizer = visualizer;
    }

    public OnApiResultListener() {
        this(null);
    }

    public void addCommand(ErrorType errorType, Runnable runnable) {
        if (commands.containsKey(errorType)) {
            commands.remove(errorType);
        }

        commands.put(errorType, runnable);
    }

    public boolean hasCommand(ErrorType errorType) {
        return commands.containsKey(errorType);
    }

    @Override
    public void onTry() {
        if (visualizer != null) {
            visualizer.startLoadingAnimation();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Object result) {
        try {
            // Because of erasure the cast itself checks nothing. A subclass with a concrete T
            // casts in its generated bridge method, and that ClassCastException, or any
            // ClassCastException thrown inside onSuccess, is routed to onFail.
            onSuccess((T) result);

        } catch (ClassCastException exception) {
            onFail(exception);

        }
    }

    public abstract void onSuccess(T result);

    @Override
    public void onFail(Exception exception) {
        if (ExceptionHelper.isNetworkException(exception)) {
            onNetworkError(exception);

        } else if (ExceptionHelper.isNotModifiedException(exception)) {
            onNotModifiedError(exception);

        } else  {
            ServerError error = ExceptionHelper.getServerError(exception);
            if (error != null) {
                ErrorType errorType = ErrorType.get(error.errorCode);

                // An UNKNOWN code never runs a command, even if one is registered for UNKNOWN, but
                // it still reaches onServerError.
                if (errorType != ErrorType.UNKNOWN) {
                    if (commands.containsKey(errorType)) {
                        Runnable runnable = commands.get(errorType);

                        if (runnable instanceof ApiRunnable) {
                            ((ApiRunnable) runnable).run(error);

                        } else {
                            runnable.run();
                        }
                    }
                }

                // Runs after the command whether or not one was found, so subclasses see every
                // server error.
                onServerError(exception, error);

            } else {
                onUnknownError(exception);

            }
        }

        LecLog.w(exception);
    }

    protected void onServerError(Exception exception, ServerError error) {
    }

    protected void onNetworkError(Exception exception) {
    }

    /**
     * 이전 요청과 비교하여 신규 데이터가 없을 때 반환되는 에러.
     * 기본적으로 사용자에게 Toast 로 에러 메시지를 보여주지 않는다.
     */
    protected void onNotModifiedError(Exception exception) {
        // no-op
    }

    protected void onUnknownError(Exception exception) {
    }

    @Override
    public void onFinally() {
        if (visualizer != null) {
            visualizer.endLoadingAnimation();
        }
    }
}
