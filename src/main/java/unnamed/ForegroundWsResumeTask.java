/*
 * While LoginFacade reports a login, reconnects the shared WsClient and then resets and restarts
 * AutoResendManager's timeout, in that order. When no user is logged in, only the debug line is
 * written.
 */
package unnamed;

import com.linecorp.lineec.android.LecApplication;
import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.chat.AutoResendManager;
import com.linecorp.lineec.android.framework.chat.WsClient;

public final class ForegroundWsResumeTask extends RunnableSafely {
    final LecApplication application;

    public
    ForegroundWsResumeTask(LecApplication application) {
        this.application = application;
    }

    @Override
    public final void runSafely() {
        LecApplication.getLogger().d("ApplicationForegroundEventMonitor.jobOnForeground: WsClient.reconnect(), AutoResendManager.restartTimeout()");
        if (LoginFacade.isLogined()) {
            WsClient.getInstance().reconnect();
            AutoResendManager.getInstance().resetAndStartTimeout();
        }
    }
}
