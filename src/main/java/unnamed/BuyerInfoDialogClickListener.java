/*
 * Dialog button handler for the buyer info screen that, for any button, leaves edit mode and then
 * redraws the layout.
 */
package unnamed;

import android.content.DialogInterface;

import com.linecorp.lineec.android.app.activity.user.BuyerInfoActivity;

public final class BuyerInfoDialogClickListener implements DialogInterface.OnClickListener {
    final BuyerInfoActivity activity;

    public BuyerInfoDialogClickListener(BuyerInfoActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Edit mode is left first, so the redraw that follows shows the non-editing state.
        BuyerInfoActivity.exitEditMode(this.activity);
        BuyerInfoActivity.refreshLayout(this.activity);
    }
}
