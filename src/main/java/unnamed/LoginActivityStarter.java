/*
 * When run, opens the login activity from the listener's activity through LoginFacade without
 * logging out first. LogoutAndLoginRunnable is the variant that calls LoginFacade.logout before
 * doing the same.
 */
package unnamed;

import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;
import com.linecorp.lineec.android.framework.account.LoginFacade;

public final class LoginActivityStarter implements Runnable {
    final SimpleOnApiResultListener listener;

    public LoginActivityStarter(SimpleOnApiResultListener simpleOnApiResultListener) {
        this.listener = simpleOnApiResultListener;
    }

    @Override
    public final void run() {
        LoginFacade.startLoginActivity(this.listener.activity);
    }
}
