/*
 * Mutable record of one login attempt: creation time, progress, OTP, optional request token,
 * email-login flag and error. Each of the three result setters changes progress and then calls the
 * static observer synchronously on the caller's thread; AuthManagerImpl installs that observer and
 * posts results on to the main thread. AuthManagerImpl reads createdTime for the one-hour expiry
 * and the OTP id to match a result to the active login.
 */
package jp.elvivan.android.sdk.auth;

import jp.elvivan.android.sdk.exception.LineSdkLoginException;
import jp.elvivan.android.sdk.login.LineLoginFuture;
import jp.elvivan.android.sdk.model.Otp;
import jp.elvivan.android.sdk.model.RequestToken;

/**
 * ある時点のログイン状態。認証結果(リクエストトークン・キャンセル・エラー)が設定されると、
 * 進行中のログインを持つAuthManagerImplに知らせる。
 */
public final class LoginStateSnapshot {

    /** 認証結果の通知先 */
    interface Observer {
        void onStateChanged(LoginStateSnapshot state);
    }

    /**
     * Volatile, so a setter on any thread sees the observer installed by the latest
     * AuthManagerImpl. While it is null, results are recorded but reported nowhere.
     */
    static volatile Observer observer = null;

    private final long createdTime;
    /**
     * After construction, only the result setters below change this.
     */
    private LineLoginFuture.ProgressOfLogin progress;
    private final Otp otp;
    private RequestToken requestToken;
    private final boolean forceEmailLogin;
    private LineSdkLoginException error;

    public LoginStateSnapshot(long createdTime, LineLoginFuture.ProgressOfLogin progress, Otp otp,
            RequestToken requestToken, boolean forceEmailLogin) {
        this.createdTime = createdTime;
        this.progress = progress;
        this.otp = otp;
        this.requestToken = requestToken;
        this.forceEmailLogin = forceEmailLogin;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public LineLoginFuture.ProgressOfLogin getProgress() {
        return progress;
    }

    public Otp getOtp() {
        return otp;
    }

    public RequestToken getRequestToken() {
        return requestToken;
    }

    public boolean isForceEmailLogin() {
        return forceEmailLogin;
    }

    public LineSdkLoginException getError() {
        return error;
    }

    /**
     * 認証でリクエストトークンを得た。
     */
    public void setRequestToken(RequestToken requestToken) {
        this.requestToken = requestToken;
        this.progress = LineLoginFuture.ProgressOfLogin.REQUEST_TOKEN_RECEIVED;
        notifyObserver();
    }

    /**
     * 認証がキャンセルされた。
     */
    public void cancel() {
        this.progress = LineLoginFuture.ProgressOfLogin.CANCELED;
        notifyObserver();
    }

    /**
     * 認証が失敗した。
     */
    public void setError(LineSdkLoginException error) {
        this.error = error;
        this.progress = LineLoginFuture.ProgressOfLogin.FAILED;
        notifyObserver();
    }

    private void notifyObserver() {
        // Read once into a local so that the null check and the call use the same observer.
        Observer o = observer;
        if (o != null) {
            o.onStateChanged(this);
        }
    }
}
