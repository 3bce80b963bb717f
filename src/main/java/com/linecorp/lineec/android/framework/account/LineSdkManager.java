package com.linecorp.lineec.android.framework.account;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import jp.elvivan.android.sdk.LineSdkContext;
import jp.elvivan.android.sdk.LineSdkContextManager;
import jp.elvivan.android.sdk.login.LineLoginFuture;
import jp.elvivan.android.sdk.api.ApiRequestFutureListener;
import jp.elvivan.android.sdk.model.AccessToken;
import jp.elvivan.android.sdk.model.Profile;

import unnamed.AccessTokenChangeListener;
import unnamed.LineSdkLoginProgressListener;
import unnamed.LineSdkManagerHolder;
import unnamed.ProfileFutureListener;

/**
 * The app's single entry to the LINE login SDK: login, logout, profile and access token.
 */
public class LineSdkManager {

    /**
     * Result of a login started from a screen; always delivered on the main thread.
     */
    public interface OnLogin {
        void onLoginSuccess();

        void onLoginFailed(Throwable e);

        void onLoginCancel();
    }

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final AccessTokenChangeListener tokenListener = new AccessTokenChangeListener(this);

    public static LineSdkManager getInstance() {
        return LineSdkManagerHolder.sharedManager;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Starts the SDK's asynchronous initialisation.
     */
    public void init(Context context) {
        LineSdkContextManager.initialize(context);
    }

    /**
     * The ready SDK context; on first use the account info starts following the SDK's token.
     */
    private LineSdkContext sdk() {
        LineSdkContext context = LineSdkContextManager.getSdkContext();
        context.getAuthManager().addOnAccessTokenChangedListener(tokenListener);
        return context;
    }

    /**
     * @param withLineApp true to sign in through the LINE app, false for e-mail (web) login
     */
    public void login(Activity activity, OnLogin onLogin, boolean withLineApp) {
        LineLoginFuture future = sdk().getAuthManager().login(activity, !withLineApp);
        future.addProgressListener(new LineSdkLoginProgressListener(this, onLogin));
    }

    public void logout() {
        sdk().getAuthManager().logout();
    }

    /**
     * The stored access token, or null when logged out.
     */
    public AccessToken getAccessToken() {
        return sdk().getAuthManager().getAccessToken();
    }

    public void getMyProfile(LineSdkManager$OnManage onManage) {
        sdk().getApiClient().getMyProfile(new ProfileFutureListener(this, onManage));
    }

    /**
     * Takes the SDK's current token into the account info and hands it to the callback, if any.
     */
    public void requestAccessToken(LineSdkManager$OnManage onManage) {
        AccessToken token = getAccessToken();
        if (token != null) {
            LoginFacade.saveLineAccountInfo(token);
            if (onManage != null) {
                onManage.onSuccess(token);
            }
        } else if (onManage != null) {
            onManage.onFail(new IllegalStateException("not logged in"));
        }
    }

    /**
     * Asks the LINE server for the profile: a working session keeps (and if needed refreshes) the
     * token, an unauthorized one logs out.
     */
    @SuppressWarnings("unchecked")
    public void checkAccessTokenExpired() {
        if (getAccessToken() != null) {
            ApiRequestFutureListener<Profile> listener;
            try {
                // Made by name: it logs out through LogoutCommand, which needs the app's screens,
                // and the account layer stays usable without them.
                listener = (ApiRequestFutureListener<Profile>) Class.forName("unnamed.UnauthorizedProfileListener")
                        .getConstructor(LineSdkManager.class).newInstance(this);
            } catch (Exception e) {
                return;
            }
            sdk().getApiClient().getMyProfile(listener);
        }
    }
}
