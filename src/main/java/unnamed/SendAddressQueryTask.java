/*
 * Runnable that asks the send-address adapter to run its query, so the reload can be handed to an
 * executor instead of being called directly.
 */
package unnamed;

import com.linecorp.lineec.android.R;

import com.linecorp.lineec.android.app.activity.chat.extra.ChatSendAddressActivity;
import com.linecorp.lineec.android.base.concurrent.RunnableSafely;

public final class SendAddressQueryTask extends RunnableSafely {

    final ChatSendAddressActivity activity;

    public SendAddressQueryTask(final ChatSendAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void runSafely() throws Exception {
        ChatSendAddressActivity.getAdapter(this.activity).query();
    }
}
