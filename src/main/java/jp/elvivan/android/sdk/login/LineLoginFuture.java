/*
 * Thread-safe progress holder for one login. updateProgress changes the state under the object's
 * lock, copies the listener lists, and then calls the listeners outside the lock. Once SUCCESS,
 * FAILED or CANCELED is set, further updates return false and the lists are cleared, so listeners
 * added later are called at once instead of being stored.
 */
package jp.elvivan.android.sdk.login;

import java.util.ArrayList;
import java.util.List;

import jp.elvivan.android.sdk.model.AccessToken;

/**
 * 1回のログインの進捗と結果。リスナは進捗が変わるたびに呼ばれ、終了後に追加されたリスナは即時に呼ばれる。
 */
public class LineLoginFuture {

    /**
     * ログインの進捗。codeは保存用の値。
     */
    public enum ProgressOfLogin {
        STARTED(0),
        STARTED_A2A_LOGIN(1),
        STARTED_WEB_LOGIN(2),
        REQUEST_TOKEN_RECEIVED(3),
        SUCCESS(4),
        FAILED(5),
        CANCELED(6);

        public final int code;

        ProgressOfLogin(int code) {
            this.code = code;
        }

        /**
         * Unknown codes fall back to STARTED; for example, code 9 yields STARTED.
         */
        public static ProgressOfLogin findValueByCode(int code) {
            for (ProgressOfLogin p : values()) {
                if (p.code == code) {
                    return p;
                }
            }
            return STARTED;
        }

        public boolean isEnd() {
            return this == SUCCESS || this == FAILED || this == CANCELED;
        }
    }

    /**
     * Guarded by this object's lock and emptied when the login ends.
     */
    private final List<LineLoginFutureListener> listeners = new ArrayList<LineLoginFutureListener>();
    private final List<LineLoginFutureProgressListener> progressListeners = new ArrayList<LineLoginFutureProgressListener>();

    private ProgressOfLogin progress = ProgressOfLogin.STARTED;
    private AccessToken accessToken;
    private Throwable cause;

    public final synchronized ProgressOfLogin getProgress() {
        return progress;
    }

    public final synchronized AccessToken getAccessToken() {
        return accessToken;
    }

    public final synchronized Throwable getCause() {
        return cause;
    }

    public final synchronized boolean isDone() {
        return progress.isEnd();
    }

    /**
     * Checks and registers under the lock but calls outside it, so a listener added after the end
     * runs once, on the thread that adds it.
     */
    public final void addFutureListener(LineLoginFutureListener listener) {
        boolean done;
        synchronized (this) {
            done = progress.isEnd();
            if (!done) {
                listeners.add(listener);
            }
        }
        if (done) {
            listener.loginComplete(this);
        }
    }

    public final void addProgressListener(LineLoginFutureProgressListener listener) {
        boolean done;
        synchronized (this) {
            done = progress.isEnd();
            if (!done) {
                progressListeners.add(listener);
            }
        }
        if (done) {
            listener.onUpdateProgress(this);
        }
    }

    /**
     * 進捗を更新する。終了済みのFutureは変わらない。
     * @return 更新した場合true
     */
    public final boolean updateProgress(ProgressOfLogin newProgress, AccessToken token, Throwable error) {
        // Progress listeners receive every change, including the final one, before completion
        // listeners run. For example, a FAILED update calls all progress listeners, then all
        // completion listeners, and then returns true.
        List<LineLoginFutureProgressListener> pls;
        List<LineLoginFutureListener> ls = null;
        synchronized (this) {
            if (progress.isEnd()) {
                return false;
            }
            progress = newProgress;
            // token and error replace earlier values even when they are null, so a later update
            // clears a cause that was set before.
            accessToken = token;
            cause = error;
            pls = new ArrayList<LineLoginFutureProgressListener>(progressListeners);
            if (newProgress.isEnd()) {
                ls = new ArrayList<LineLoginFutureListener>(listeners);
                listeners.clear();
                progressListeners.clear();
            }
        }
        for (LineLoginFutureProgressListener l : pls) {
            l.onUpdateProgress(this);
        }
        if (ls != null) {
            for (LineLoginFutureListener l : ls) {
                l.loginComplete(this);
            }
        }
        return true;
    }

    /**
     * ログインをキャンセルする。
     */
    public final boolean cancel() {
        // Returns false if the login had already ended, and its result stays unchanged.
        return updateProgress(ProgressOfLogin.CANCELED, null, null);
    }
}
