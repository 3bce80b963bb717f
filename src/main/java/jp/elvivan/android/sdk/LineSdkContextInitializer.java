/*
 * Factory contract for building the ApiClient and LineAuthManager, each given a LineSdkContext;
 * DefaultContextInitializer implements it with new instances.
 */
package jp.elvivan.android.sdk;

import jp.elvivan.android.sdk.api.ApiClient;
import jp.elvivan.android.sdk.login.LineAuthManager;

public interface LineSdkContextInitializer {

    /**
     * ApiClientの生成処理
     * @param context
     */
    public ApiClient createApiClient(LineSdkContext context);

    /**
     * AuthManagerの生成処理
     * @param context
     */
    public LineAuthManager createAuthManager(LineSdkContext context);

}
