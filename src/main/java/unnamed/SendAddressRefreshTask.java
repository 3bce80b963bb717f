/*
 * Runnable that calls query on the send-address adapter; its body is the same as
 * SendAddressQueryTask's.
 */
package unnamed;

import com.linecorp.lineec.android.app.activity.chat.extra.ChatSendAddressActivity;
import com.linecorp.lineec.android.base.concurrent.RunnableSafely;

public final class SendAddressRefreshTask extends RunnableSafely {

    final ChatSendAddressActivity activity;

    public SendAddressRefreshTask(final ChatSendAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void runSafely() throws Exception {
        ChatSendAddressActivity.getAdapter(this.activity).query();
    }
}
