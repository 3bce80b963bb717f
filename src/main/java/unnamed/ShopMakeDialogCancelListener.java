/*
 * Closes the ShopMakeDialog it was built with when its view is clicked, without passing any choice
 * to the dialog's listener.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.shop.ShopMakeDialog;

public final class ShopMakeDialogCancelListener implements View.OnClickListener {
    final ShopMakeDialog dialog;

    public ShopMakeDialogCancelListener(ShopMakeDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
