/*
 * Item click handler for the send-address list that selects the tapped address in the adapter.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.linecorp.lineec.android.app.activity.chat.extra.ChatSendAddressActivity;

public final class SendAddressItemClickListener implements AdapterView.OnItemClickListener {

    final ChatSendAddressActivity activity;

    public SendAddressItemClickListener(final ChatSendAddressActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position,
                                  final long id) {
        // The list position counts header rows, so the header count is subtracted; with one
        // header, position 3 selects adapter item 2.
        ChatSendAddressActivity.getAdapter(this.activity)
                .select(position - ChatSendAddressActivity.getListView(this.activity).getHeaderViewsCount());
    }
}
