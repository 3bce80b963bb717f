/*
 * Click handler that opens a popup of sort orders with the shared list divider and a listener that
 * applies the chosen order. The popup is anchored at the controller's sort-order spinner, not the
 * clicked view.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.helper.MenuPopupHelper;
import com.linecorp.lineec.android.controller.shop.ShopMainInfoController;

public final class SortOrderPopupClickListener implements View.OnClickListener {
    final ShopMainInfoController controller;

    public SortOrderPopupClickListener(ShopMainInfoController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
                // Anchoring at the spinner lines the popup up with it, whichever view received the
                // click.
                MenuPopupHelper popup = new MenuPopupHelper(ShopMainInfoController.getActivity(controller), ShopMainInfoController.getSortOrderSpinner(controller));
                popup.setAdapter(ShopMainInfoController.getSortOrderState(controller));
                popup.setDivider(ShopMainInfoController.getActivity(controller).getResources().getDrawable(R.drawable.list_06_divider));
                // Passing this gives the item listener its route to the controller.
                popup.setOnItemClickListener(new SortOrderItemClickListener(this));
                popup.show();

    }

}
