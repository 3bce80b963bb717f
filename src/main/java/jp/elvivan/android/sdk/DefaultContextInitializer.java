/*
 * Supplies the stock parts for an SDK context: each call builds a new ApiClientImpl or
 * AuthManagerImpl and ignores the context argument.
 */
package jp.elvivan.android.sdk;

import jp.elvivan.android.sdk.auth.AuthManagerImpl;
import jp.elvivan.android.sdk.api.ApiClient;
import jp.elvivan.android.sdk.login.LineAuthManager;
import jp.elvivan.android.sdk.request.ApiClientImpl;

/**
 * デフォルトの初期化クラス。
 */
public final class DefaultContextInitializer implements LineSdkContextInitializer {

    @Override
    public final ApiClient createApiClient(final LineSdkContext context) {
        // A new client on each call, so each client has its own future map and thread pool.
        return new ApiClientImpl();
    }

    @Override
    public final LineAuthManager createAuthManager(final LineSdkContext context) {
        return new AuthManagerImpl();
    }

}
