/*
 * Logs out through LoginFacade, then opens the login activity from the listener's activity. The
 * logout call comes first, so the login screen is opened only after logout has returned.
 */
package unnamed;

import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.framework.account.LoginFacade;

public final class LogoutAndLoginRunnable implements Runnable {
    final SimpleOnApiResultListener listener;

    public LogoutAndLoginRunnable(SimpleOnApiResultListener simpleOnApiResultListener) {
        this.listener = simpleOnApiResultListener;
    }

    @Override
    public final void run() {
        LoginFacade.logout();
        LoginFacade.startLoginActivity(this.listener.activity);
    }
}
