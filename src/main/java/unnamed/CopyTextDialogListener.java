/*
 * Dialog item handler used by CopyTextLongClickListener. Whichever item is picked, it copies the
 * owner's TextView text to the clipboard.
 */
package unnamed;

import android.content.DialogInterface;

import com.linecorp.lineec.android.adapter.chat.ChatHistoryHolderUtils;
import com.linecorp.lineec.android.util.UIUtils;

final class CopyTextDialogListener implements DialogInterface.OnClickListener
{
    final CopyTextLongClickListener owner;
    
    CopyTextDialogListener(final CopyTextLongClickListener owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // Any exception, including one from getActivity, is logged as a warning and not rethrown,
        // so a dialog click never fails.
        try {
            UIUtils.copyToClipboard(this.owner.holder.getActivity(), this.owner.textView.getText().toString());
        }
        catch (Exception ex) {
            ChatHistoryHolderUtils.getLogger().w(ex);
        }
    }
}
