/*
 * Logs a debug line and then calls LoginFacade.checkAccessTokenExpired; unlike the other
 * foreground tasks here, it does not first check whether a user is logged in.
 */
package unnamed;

import com.linecorp.lineec.android.LecApplication;
import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.framework.account.LoginFacade;

public final class ForegroundTokenCheckTask extends RunnableSafely {
    final LecApplication application;

    public
    ForegroundTokenCheckTask(LecApplication application) {
        this.application = application;
    }

    @Override
    public final void runSafely() throws Exception {
        LecApplication.getLogger().d("ApplicationForegroundEventMonitor.jobOnForeground: checkAccessTokenExpired()");
        LoginFacade.checkAccessTokenExpired();
    }
}
