/*
 * Loads the auto-resend manager's state from the database, run through the RunnableSafely wrapper,
 * typically off the UI thread.
 */
package unnamed;

import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.framework.chat.AutoResendManager;

public final class AutoResendLoadTask extends RunnableSafely {
    final AutoResendManager manager;
    
    public AutoResendLoadTask(AutoResendManager resendManager) {
        super();
        this.manager = resendManager;
    }
    
    protected final void runSafely() throws Exception {
        this.manager.loadFromDB();
    }
}
