/*
 * Runnable that triggers query on the send-bank-account adapter, so the list reload can be queued
 * on an executor.
 */
package unnamed;

import com.linecorp.lineec.android.app.activity.chat.extra.ChatSendBankAccountActivity;
import com.linecorp.lineec.android.base.concurrent.RunnableSafely;

public final class SendBankAccountQueryTask extends RunnableSafely {

    final ChatSendBankAccountActivity activity;

    public SendBankAccountQueryTask(final ChatSendBankAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void runSafely() throws Exception {
        ChatSendBankAccountActivity.getAdapter(this.activity).query();
    }
}
