/*
 * Logs a debug line, then closes the shared WsClient with close(true), clears AutoResendManager's
 * timeout and flushes ClickLogger, in that order. It does this without any login check, unlike the
 * foreground tasks that resume the same client.
 */
package unnamed;

import com.linecorp.lineec.android.LecApplication;
import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.framework.chat.AutoResendManager;
import com.linecorp.lineec.android.framework.chat.WsClient;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class BackgroundWsCloseTask extends RunnableSafely {
    final LecApplication application;

    public
    BackgroundWsCloseTask(LecApplication application) {
        this.application = application;
    }

    @Override
    public final void runSafely() {
        LecApplication.getLogger().d("ApplicationForegroundEventMonitor.jobOnBackground: WsClient.close(), AutoResendManager.clearTimeout()");
        WsClient.getInstance().close(true);
        AutoResendManager.getInstance().clearTimeout();
        ClickLogger.flush();
    }
}
