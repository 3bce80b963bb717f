/*
 * Dispatches a dialog item click to the per-item listener at the same index, and logs the item's
 * caption when that slot holds null.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.List;

import jp.quatenex.line.android.common.lib.util.Logger;

public final class DialogItemClickListener implements DialogInterface.OnClickListener
{
    final List captions;
    final List listeners;
    
    public DialogItemClickListener(final List listeners, final List captions) {
        this.listeners = listeners;
        this.captions = captions;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // The value of which must index both lists, since List.get throws on an out-of-range
        // index, and entries are cast from the raw list.
        final DialogInterface.OnClickListener onClickListener = (DialogInterface.OnClickListener)this.listeners.get(which);
        if (onClickListener == null) {
            Logger.w("No event hander is registered for caption: {0}, index: {1}", this.captions.get(which), which);
            return;
        }
        onClickListener.onClick(dialogInterface, which);
    }
}
