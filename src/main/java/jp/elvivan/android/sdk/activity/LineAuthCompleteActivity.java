/*
 * Handles the redirect that ends an app-to-app login. It parses the callback URI and matches it to
 * the cached login state by OTP id. It then records a token, a cancellation or an error on that
 * state. When the auth manager reports it is not ready, it also starts the activity class that the
 * SDK context supplies.
 */
package jp.elvivan.android.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import jp.elvivan.android.sdk.LineSdkContextManager;
import jp.elvivan.android.sdk.auth.AuthCallbackParser;
import jp.elvivan.android.sdk.auth.AuthManagerImpl;
import jp.elvivan.android.sdk.auth.LoginStateCache;
import jp.elvivan.android.sdk.auth.LoginStateSnapshot;
import jp.elvivan.android.sdk.exception.LineSdkLoginError;
import jp.elvivan.android.sdk.exception.LineSdkLoginException;
import jp.elvivan.android.sdk.login.LineAuthManager;
import jp.elvivan.android.sdk.login.LineLoginFuture;
import jp.elvivan.android.sdk.model.Otp;
import jp.elvivan.android.sdk.model.RequestToken;

/**
 * 認証完了時に戻ってくるためのActivity
 */
public class LineAuthCompleteActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri url = getIntent().getData();
        AuthCallbackParser.AuthCallbackResult result = AuthCallbackParser.parse(url);
        LineAuthManager authManager = LineSdkContextManager.getSdkContext().getAuthManager();
        // True only for an AuthManagerImpl that reports not ready, so any other manager type never
        // starts the follow-up activity.
        boolean recovered;
        if (authManager instanceof AuthManagerImpl) {
            recovered = !((AuthManagerImpl) authManager).isReady();
        } else {
            recovered = false;
        }

        LoginStateSnapshot state = LoginStateCache.getInstance().loadState();
        if (null != state) {
            Otp otp = state.getOtp();
            // Discard the cached state unless its OTP id equals the callback's OTP id. A missing
            // OTP or a null id on either side discards it too.
            if (null == otp || null == otp.id || !otp.id.equals(result.otpId)) {
                state = null;
            }
        }

        // Code 0 stores the returned token, 1 cancels, and any other code, say 5, becomes a
        // FAILED_A2A_LOGIN error carrying 5.
        if (null != state && state.getProgress() == LineLoginFuture.ProgressOfLogin.STARTED_A2A_LOGIN) {
            switch (result.code) {
                case 0:
                    RequestToken requestToken = RequestToken.createFromA2ALogin(result.token);
                    state.setRequestToken(requestToken);
                    LoginStateCache.getInstance().saveState(state);
                    break;
                case 1:
                    state.cancel();
                    break;
                default:
                    state.setError(new LineSdkLoginException(LineSdkLoginError.FAILED_A2A_LOGIN, result.code));
            }
        }
        // The launch needs both a not-ready manager and a matching state, and a null configured
        // class skips it.
        if (recovered) {
            if (null != state) {
                Class<? extends Activity> clz = LineSdkContextManager.getSdkContext().getActivityClassThatFiresWhenProcessWasKilled();
                if (null != clz) {
                    Intent intent = new Intent(this, clz);
                    startActivity(intent);
                }
            }
        }
        // Finishes on every path.
        finish();
    }
}
