/*
 * On a click, reports the dialog's current grade type to the dialog's listener through
 * onShopTypeSelected, then closes the dialog.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.activity.shop.ShopMakeDialog;

public final class ShopMakeDialogConfirmListener implements View.OnClickListener {
    final ShopMakeDialog dialog;

    public ShopMakeDialogConfirmListener(ShopMakeDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ShopMakeDialog.getListener(this.dialog).onShopTypeSelected(ShopMakeDialog.getGradeType(this.dialog));
        // Dismissal comes after the callback, so the grade type is read while the dialog is still
        // open.
        this.dialog.dismiss();
    }
}
