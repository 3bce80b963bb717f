/*
 * Shows a resend/delete options list for a sent message when its row is tapped. The labels and the
 * dialog listener are built once in the constructor and reused on every tap. The dialog listener
 * maps the chosen position back to an action.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.chat.ChatHistorySendHolder;
import com.linecorp.lineec.android.definition.exception.NullActivityException;
import com.linecorp.lineec.android.definition.listener.OnSafeViewClickListener;

public final class SendMessageOptionsClickListener extends OnSafeViewClickListener
{
    final ChatHistorySendHolder holder;
    String[] items;
    DialogInterface.OnClickListener listener;

    /**
     * NullActivityException can come only from getActivity here. If it is thrown, the constructor
     * fails before items and listener are set.
     */
    public SendMessageOptionsClickListener(final ChatHistorySendHolder holder) throws NullActivityException
    {
        this.holder = holder;

        // item 0: resend, item 1: delete
        this.items = new String[]{holder.getActivity().getResources().getString(R.string.send_message_options_click_listener),holder.getActivity().getResources().getString(R.string.delete)};
        // Passing this lets the dialog listener reach the holder through clickListener.holder.
        this.listener = new SendMessageOptionsDialogListener(this);
    }


    @Override
    public final void onSafeClick(View view) throws Exception
    {
        // Each tap builds and shows a new dialog. The order of items must match the indexes 0 and
        // 1 that SendMessageOptionsDialogListener checks.
        new AlertDialog.Builder(holder.getActivity())
                .setItems(items, listener)
                .show();
    }
}
