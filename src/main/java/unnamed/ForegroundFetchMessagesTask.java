/*
 * Logs a debug line, then asks ChatManager to fetch messages through fetchMessagesV2, but only
 * while LoginFacade reports a login; otherwise the task ends after logging. Exceptions from the
 * fetch leave runSafely, which declares throws Exception.
 */
package unnamed;

import com.linecorp.lineec.android.LecApplication;
import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.framework.account.LoginFacade;
import com.linecorp.lineec.android.framework.chat.ChatManager;

public final class ForegroundFetchMessagesTask extends RunnableSafely {
    final LecApplication application;

    public
    ForegroundFetchMessagesTask(LecApplication application) {
        this.application = application;
    }

    @Override
    public final void runSafely() throws Exception {
        LecApplication.getLogger().d("ApplicationForegroundEventMonitor.jobOnForeground: ChatManager.fetchMessagesV2()");
        if (LoginFacade.isLogined()) {
            ChatManager.getInstance().fetchMessagesV2();
        }
    }
}
