/*
 * Dataset callback for the send-bank-account list. It shows the empty view when the item count is
 * zero, hides it otherwise, and ends the loading animation either way.
 */
package unnamed;

import com.linecorp.lineec.android.app.activity.chat.extra.ChatSendBankAccountActivity;
import com.linecorp.lineec.android.definition.listener.OnDatasetChangedListener;

public final class SendBankAccountDatasetListener implements OnDatasetChangedListener {

    final ChatSendBankAccountActivity activity;

    public SendBankAccountDatasetListener(final ChatSendBankAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDatasetChanged(final int itemCount) {
        if (itemCount == 0) {
            this.activity.showEmptyView();
        } else {
            this.activity.hideEmptyView();
        }
        // Placed after the branch so loading stops even when the list is empty.
        this.activity.endLoadingAnimation();
    }
}
