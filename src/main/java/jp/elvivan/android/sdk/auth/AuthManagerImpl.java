/*
 * Runs one login at a time. login() swaps in a new LineLoginFuture and cancels the previous one. A
 * single worker thread then fetches an OTP, saves a LoginStateSnapshot and opens either the LINE
 * app URI or the web login page. The LoginStateSnapshot observer installed by the constructor
 * sends every result set on a snapshot to the main thread, where onAuthResult matches it to the
 * current future by OTP id. A request token leads to fetchAccessToken on the worker, which
 * exchanges the token with the OTP password, stores the access token and notifies token listeners.
 * current and currentOtp are shared between threads and guarded by this object's monitor.
 */
package jp.elvivan.android.sdk.auth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import jp.elvivan.android.sdk.LineSdkContext;
import jp.elvivan.android.sdk.LineSdkContextManager;
import jp.elvivan.android.sdk.api.ApiRequestFuture;
import jp.elvivan.android.sdk.api.FutureStatus;
import jp.elvivan.android.sdk.exception.LineSdkLoginError;
import jp.elvivan.android.sdk.exception.LineSdkLoginException;
import jp.elvivan.android.sdk.login.LineAuthManager;
import jp.elvivan.android.sdk.login.LineLoginFuture;
import jp.elvivan.android.sdk.login.LineLoginFuture.ProgressOfLogin;
import jp.elvivan.android.sdk.login.OnAccessTokenChangedListener;
import jp.elvivan.android.sdk.model.AccessToken;
import jp.elvivan.android.sdk.model.Otp;
import jp.elvivan.android.sdk.model.RequestToken;
import jp.elvivan.android.sdk.request.DefaultRequestHandler;
import jp.elvivan.android.sdk.session.AccessTokenStore;

/**
 * ログインの流れ: OTPを取得し、LINEアプリ(アプリ間ログイン)かWebログイン画面を開く。
 * アプリ間ログインの結果はLineAuthCompleteActivityから、Webログインの結果はサーバへの問い合わせで
 * リクエストトークンとして受け取り、OTPと合わせてアクセストークンに交換して保存する。
 */
public final class AuthManagerImpl implements LineAuthManager {

    /** LINEアプリの認証画面を開くURI */
    public static final String A2A_AUTH_URI = "lineauth://authorize";

    /** ログイン状態の有効期間(LoginStateCacheと同じ1時間) */
    private static final long LOGIN_STATE_LIFETIME = 3600000L;

    /**
     * Pause between web result queries; at 500 ms the one-hour state lifetime allows at most about
     * 7200 queries.
     */
    private static final long WEB_LOGIN_POLL_INTERVAL = 500L;

    /**
     * Copy-on-write list, so notifyTokenChanged can iterate while listeners are added or removed
     * from other threads.
     */
    private final List<OnAccessTokenChangedListener> tokenListeners = new CopyOnWriteArrayList<OnAccessTokenChangedListener>();
    /**
     * One worker runs startLogin, pollWebLogin and fetchAccessToken in the order they are
     * submitted. Because pollWebLogin blocks this worker, an access-token fetch queued by
     * onAuthResult during polling starts only after the poll loop returns.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Lets the snapshot observer hand results to the main thread, whichever thread set them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** このプロセスで進行中のログイン */
    private LineLoginFuture current = null;
    /**
     * OTP of current; onAuthResult ignores any snapshot whose OTP id differs. It stays null until
     * startLogin has obtained or restored an OTP.
     */
    private Otp currentOtp = null;

    public AuthManagerImpl() {
        // Static hook: the most recently constructed instance receives the results of every
        // LoginStateSnapshot.
        LoginStateSnapshot.observer = new LoginStateSnapshot.Observer() {
            @Override
            public void onStateChanged(final LoginStateSnapshot state) {
                // LineAuthCompleteActivityが状態を保存し終えてから処理する
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onAuthResult(state);
                    }
                });
            }
        };
    }

    /**
     * このプロセスでログインが進行中ならtrue。falseで認証結果が届いた場合、プロセスは一度終了している。
     */
    public synchronized boolean isReady() {
        // Reads current under the same monitor that login() uses to replace it.
        return current != null && !current.isDone();
    }

    @Override
    public LineLoginFuture login(final Activity activity, final boolean forceEmailLogin) {
        final LineLoginFuture future = new LineLoginFuture();
        LineLoginFuture previous;
        // The swap happens under the lock, and currentOtp is cleared, so a late result for the old
        // OTP cannot match the new future.
        synchronized (this) {
            previous = current;
            current = future;
            currentOtp = null;
        }
        // Cancelled outside the lock, because cancel runs the old future's listeners
        // synchronously.
        if (previous != null) {
            previous.cancel();
        }
        // Returns at once and the network work runs on the worker, so callers attach their
        // listeners to the returned future.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                startLogin(activity, future, forceEmailLogin);
            }
        });
        return future;
    }

    private void startLogin(final Activity activity, LineLoginFuture future, boolean forceEmailLogin) {
        // プロセス終了前に受け取ったリクエストトークンがあれば、そこから続ける
        LoginStateSnapshot cached = LoginStateCache.getInstance().loadState();
        if (cached != null && cached.getProgress() == ProgressOfLogin.REQUEST_TOKEN_RECEIVED
                && cached.getOtp() != null && cached.getRequestToken() != null) {
            setCurrentOtp(future, cached.getOtp());
            fetchAccessToken(future, cached);
            return;
        }

        Otp otp;
        try {
            // Blocks this worker for up to 60 seconds through await; any failure or timeout ends
            // the future with FAILED_TO_GET_OTP.
            otp = await(sdk().getApiClient().getOtp(null));
        } catch (Throwable t) {
            future.updateProgress(ProgressOfLogin.FAILED, null,
                    new LineSdkLoginException(LineSdkLoginError.FAILED_TO_GET_OTP, t));
            return;
        }
        // Recorded only if this future is still current; after a newer login(), currentOtp is left
        // alone.
        setCurrentOtp(future, otp);

        LineSdkContext sdk = sdk();
        final Intent a2a = new Intent(Intent.ACTION_VIEW, Uri.parse(A2A_AUTH_URI).buildUpon()
                .appendQueryParameter("channelId", String.valueOf(sdk.getChannelId()))
                .appendQueryParameter("otpId", otp.id)
                .appendQueryParameter("callback", sdk.getAuthScheme() + "://authresult")
                .build());
        // The app route is used only when forceEmailLogin is false and some activity resolves the
        // lineauth URI; otherwise the server's web login page is opened.
        boolean useApp = !forceEmailLogin
                && activity.getPackageManager().resolveActivity(a2a, 0) != null;
        final Intent intent = useApp ? a2a : new Intent(Intent.ACTION_VIEW,
                Uri.parse(sdk.getServerUrl() + "/v1/web/login").buildUpon()
                        .appendQueryParameter("channelId", String.valueOf(sdk.getChannelId()))
                        .appendQueryParameter("otpId", otp.id)
                        .build());
        ProgressOfLogin progress = useApp ? ProgressOfLogin.STARTED_A2A_LOGIN : ProgressOfLogin.STARTED_WEB_LOGIN;
        // The snapshot is saved through LoginStateCache before the future reports progress or the
        // external screen opens, so that startLogin can later resume from it.
        LoginStateSnapshot state = new LoginStateSnapshot(System.currentTimeMillis(), progress, otp, null, forceEmailLogin);
        LoginStateCache.getInstance().saveState(state);
        // False means the future has already ended, for example when a newer login() cancelled it,
        // so nothing is opened.
        if (!future.updateProgress(progress, null, null)) {
            return;
        }
        // startActivity must run on the UI thread. If it throws, fail() marks whichever future is
        // current at that moment with FAILED_TO_START_LOGIN.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    fail(LineSdkLoginError.FAILED_TO_START_LOGIN, e);
                }
            }
        });
        // Results from the app arrive through the snapshot observer, so only the web route polls,
        // and it does so on this worker thread.
        if (!useApp) {
            pollWebLogin(future, state);
        }
    }

    /**
     * Webログインの結果をサーバに問い合わせる。ブラウザでの認証が終わるまで202が返る。
     */
    private void pollWebLogin(LineLoginFuture future, LoginStateSnapshot state) {
        Otp otp = state.getOtp();
        // Every query sends the same OTP id and password.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("otpId", otp.id);
        params.put("otp", otp.password);
        // The loop stops when the future is done, the state expires, a result arrives, an error
        // occurs or the sleep is interrupted.
        while (!future.isDone()) {
            // Expiry counts from the snapshot's creation time: for a snapshot created at T,
            // polling stops after T + 3600000 ms with LOGIN_STATE_EXPIRED.
            if (state.getCreatedTime() + LOGIN_STATE_LIFETIME < System.currentTimeMillis()) {
                future.updateProgress(ProgressOfLogin.FAILED, null,
                        new LineSdkLoginException(LineSdkLoginError.LOGIN_STATE_EXPIRED, -1));
                return;
            }
            try {
                JSONObject json = DefaultRequestHandler.post("/v1/web/result", params, null);
                // A reply with requestToken (expire defaults to -1 and refreshToken to null) goes
                // through the snapshot setter, which reports it to onAuthResult. A reply with
                // neither requestToken nor resultCode 1 means polling continues.
                if (json.has("requestToken")) {
                    state.setRequestToken(RequestToken.createFromWebLogin(json.getString("requestToken"),
                            json.optLong("expire", -1), json.optString("refreshToken", null)));
                    LoginStateCache.getInstance().saveState(state);
                    return;
                }
                // resultCode 1 means the user cancelled. A missing resultCode reads as 0, and
                // polling goes on.
                if (json.optInt("resultCode", 0) == 1) {
                    state.cancel();
                    return;
                }
            } catch (Throwable t) {
                state.setError(new LineSdkLoginException(LineSdkLoginError.FAILED_WEB_LOGIN, t));
                return;
            }
            try {
                Thread.sleep(WEB_LOGIN_POLL_INTERVAL);
            } catch (InterruptedException e) {
                // An interrupt stops polling and leaves the future unchanged.
                return;
            }
        }
    }

    /**
     * Keeps a stale startLogin from overwriting the OTP of a newer login.
     */
    private synchronized void setCurrentOtp(LineLoginFuture future, Otp otp) {
        if (current == future) {
            currentOtp = otp;
        }
    }

    /**
     * 認証の結果(LoginStateSnapshotに設定された値)を進行中のログインに反映する。
     */
    private void onAuthResult(final LoginStateSnapshot state) {
        final LineLoginFuture future;
        // Drops the result when there is no live login, or when the snapshot's OTP id differs from
        // the current one. This discards results that belong to an older or already finished
        // login.
        synchronized (this) {
            future = current;
            if (future == null || future.isDone() || currentOtp == null || state.getOtp() == null
                    || !currentOtp.id.equals(state.getOtp().id)) {
                return;
            }
        }
        // Runs on the main thread. REQUEST_TOKEN_RECEIVED reports progress here and passes the
        // blocking exchange to the worker; other progress values are ignored.
        switch (state.getProgress()) {
        case REQUEST_TOKEN_RECEIVED:
            future.updateProgress(ProgressOfLogin.REQUEST_TOKEN_RECEIVED, null, null);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    fetchAccessToken(future, state);
                }
            });
            break;
        case CANCELED:
            // Cancellation and failure both clear the saved login state before the future is
            // ended.
            LoginStateCache.clearPreferences();
            future.cancel();
            break;
        case FAILED:
            LoginStateCache.clearPreferences();
            future.updateProgress(ProgressOfLogin.FAILED, null, state.getError());
            break;
        default:
            break;
        }
    }

    /**
     * Runs on the worker and blocks for up to 60 seconds in await. In either outcome it saves a
     * terminal snapshot with no OTP or token and then clears the preferences, so no cached request
     * token is left to resume.
     */
    private void fetchAccessToken(LineLoginFuture future, LoginStateSnapshot state) {
        LoginStateSnapshot end;
        try {
            AccessToken token = await(sdk().getApiClient().getAccessToken(
                    state.getRequestToken().requestToken, state.getOtp().password, null));
            AccessTokenStore.getInstance().saveToken(token);
            end = new LoginStateSnapshot(state.getCreatedTime(), ProgressOfLogin.SUCCESS, null, null, state.isForceEmailLogin());
            LoginStateCache.getInstance().saveState(end);
            LoginStateCache.clearPreferences();
            // Token listeners are notified only if this call ended the future; a future that has
            // already ended makes updateProgress return false.
            if (future.updateProgress(ProgressOfLogin.SUCCESS, token, null)) {
                notifyTokenChanged(token);
            }
        } catch (Throwable t) {
            end = new LoginStateSnapshot(state.getCreatedTime(), ProgressOfLogin.FAILED, null, null, state.isForceEmailLogin());
            LoginStateCache.getInstance().saveState(end);
            LoginStateCache.clearPreferences();
            future.updateProgress(ProgressOfLogin.FAILED, null,
                    new LineSdkLoginException(LineSdkLoginError.FAILED_TO_GET_ACCESS_TOKEN, t));
        }
    }

    /**
     * Acts on current as it is at the time of the call, not on a particular future.
     */
    private void fail(LineSdkLoginError error, Throwable t) {
        LineLoginFuture future;
        synchronized (this) {
            future = current;
        }
        if (future != null) {
            future.updateProgress(ProgressOfLogin.FAILED, null, new LineSdkLoginException(error, t));
        }
    }

    @Override
    public void logout() {
        AccessToken token = AccessTokenStore.getInstance().getToken();
        if (token != null) {
            // サーバのセッション破棄は結果を待たない
            sdk().getApiClient().logout(token.accessToken, null);
        }
        // The local token and login state are cleared without waiting for the server logout call.
        AccessTokenStore.getInstance().clearToken();
        LoginStateCache.clearPreferences();
        // Listeners hear null only when a token existed, so a second logout in a row notifies no
        // one.
        if (token != null) {
            notifyTokenChanged(null);
        }
    }

    @Override
    public AccessToken getAccessToken() {
        return AccessTokenStore.getInstance().getToken();
    }

    @Override
    public synchronized AccessToken refreshAccessToken() {
        AccessToken token = AccessTokenStore.getInstance().getToken();
        if (token == null || token.refreshToken == null) {
            return null;
        }
        try {
            Map<String, String> params = new LinkedHashMap<String, String>();
            params.put("channelId", String.valueOf(sdk().getChannelId()));
            params.put("refreshToken", token.refreshToken);
            AccessToken refreshed = DefaultRequestHandler.toAccessToken(
                    DefaultRequestHandler.post("/v1/token/refresh", params, null));
            AccessTokenStore.getInstance().saveToken(refreshed);
            notifyTokenChanged(refreshed);
            return refreshed;
        } catch (Throwable t) {
            return null;
        }
    }

    @Override
    public void addOnAccessTokenChangedListener(OnAccessTokenChangedListener listener) {
        // A listener that is already registered, compared by equals, is not added again.
        if (!tokenListeners.contains(listener)) {
            tokenListeners.add(listener);
        }
    }

    @Override
    public void removeOnAccessTokenChangedListener(OnAccessTokenChangedListener listener) {
        tokenListeners.remove(listener);
    }

    private void notifyTokenChanged(AccessToken token) {
        // Listeners run on the calling thread: the worker for login, and the caller for refresh
        // and logout.
        for (OnAccessTokenChangedListener l : tokenListeners) {
            l.onAccessTokenChanged(token);
        }
    }

    private static LineSdkContext sdk() {
        return LineSdkContextManager.getSdkContext();
    }

    /**
     * Turns an asynchronous ApiRequestFuture into a blocking call by counting down a latch from
     * its completion listener. This relies on listeners added after completion being called at
     * once.
     */
    private static <T> T await(ApiRequestFuture<T> future) throws Throwable {
        final CountDownLatch latch = new CountDownLatch(1);
        future.addListener(new jp.elvivan.android.sdk.api.ApiRequestFutureListener<T>() {
            @Override
            public void requestComplete(ApiRequestFuture<T> f) {
                latch.countDown();
            }
        });
        // After 60 seconds without completion, it throws IllegalStateException("timeout") without
        // cancelling the request.
        if (!latch.await(60, TimeUnit.SECONDS)) {
            throw new IllegalStateException("timeout");
        }
        if (future.getStatus() == FutureStatus.SUCCESS) {
            return future.getResponseObject();
        }
        // A result other than success throws the request's cause, or, when there is none, an
        // IllegalStateException that carries the status name.
        throw future.getCause() != null ? future.getCause() : new IllegalStateException(String.valueOf(future.getStatus()));
    }
}
