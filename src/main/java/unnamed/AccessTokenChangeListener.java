/*
 * Saves the new access token through LoginFacade each time the SDK reports a token change, so
 * stored account info follows token refreshes.
 */
package unnamed;

import com.linecorp.lineec.android.framework.account.LineSdkManager;
import com.linecorp.lineec.android.framework.account.LoginFacade;

import jp.elvivan.android.sdk.login.OnAccessTokenChangedListener;
import jp.elvivan.android.sdk.model.AccessToken;

public final class AccessTokenChangeListener implements OnAccessTokenChangedListener {
    final LineSdkManager manager;
    
    public AccessTokenChangeListener(LineSdkManager sdkManager) {
        super();
        this.manager = sdkManager;
    }
    
    public final void onAccessTokenChanged(AccessToken token) {
        LoginFacade.saveLineAccountInfo(token);
    }
}
