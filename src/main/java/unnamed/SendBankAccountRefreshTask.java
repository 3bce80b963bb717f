/*
 * Runnable that calls query on the send-bank-account adapter; its body is the same as
 * SendBankAccountQueryTask's.
 */
package unnamed;

import com.linecorp.lineec.android.app.activity.chat.extra.ChatSendBankAccountActivity;
import com.linecorp.lineec.android.base.concurrent.RunnableSafely;

public final class SendBankAccountRefreshTask extends RunnableSafely {

    final ChatSendBankAccountActivity activity;

    public SendBankAccountRefreshTask(final ChatSendBankAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void runSafely() throws Exception {
        ChatSendBankAccountActivity.getAdapter(this.activity).query();
    }
}
