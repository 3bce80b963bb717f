/*
 * Yes-button handler for the sold-out chat dialog. It reaches the fragment through its parent
 * click listener and opens the chat with the originally clicked view.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

final class GoodsEndChatConfirmListener implements DialogInterface.OnClickListener
{
    final GoodsEndChatClickListener parent;
    /**
     * Kept so the confirmed path passes the same argument as the direct path.
     */
    final View view;

     GoodsEndChatConfirmListener(GoodsEndChatClickListener gecl, final View view) {
        this.parent = gecl;
        this.view = view;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        this.parent.fragment.onClickGotoChat(this.view);
    }
}
