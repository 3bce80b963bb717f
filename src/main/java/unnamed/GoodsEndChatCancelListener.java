/*
 * Cancel-button handler for the sold-out chat confirmation dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class GoodsEndChatCancelListener implements DialogInterface.OnClickListener
{
     final GoodsEndChatClickListener parent;

     GoodsEndChatCancelListener(GoodsEndChatClickListener parent) {
        this.parent = parent;
    }

    /**
     * Does nothing, so choosing cancel never opens the chat.
     */
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
    }
}
