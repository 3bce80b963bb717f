/*
 * Item click handler for the send-bank-account list that selects the tapped account in the
 * adapter.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.linecorp.lineec.android.app.activity.chat.extra.ChatSendBankAccountActivity;

public final class SendBankAccountItemClickListener implements AdapterView.OnItemClickListener {

    final ChatSendBankAccountActivity activity;

    public SendBankAccountItemClickListener(final ChatSendBankAccountActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position,
                                  final long id) {
        // A fixed offset of one is subtracted, so list position 1 selects adapter item 0; the
        // header count is not read here.
        ChatSendBankAccountActivity.getAdapter(this.activity).select(position - 1);
    }
}
