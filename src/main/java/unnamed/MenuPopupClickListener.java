/*
 * Click handler that opens a popup menu anchored at the clicked view, listing the controller's
 * categories with the shared list divider.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.helper.MenuPopupHelper;
import com.linecorp.lineec.android.controller.shop.ShopMainInfoController;

public final class MenuPopupClickListener implements View.OnClickListener {
    final ShopMainInfoController controller;

    public MenuPopupClickListener(ShopMainInfoController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
                MenuPopupHelper popup = new MenuPopupHelper(ShopMainInfoController.getActivity(controller), v);
                // The category adapter serves as the popup list, so the item listener can read the
                // clicked category back from it by position.
                popup.setAdapter(ShopMainInfoController.getCategoryState(controller));
                popup.setDivider(ShopMainInfoController.getActivity(controller).getResources().getDrawable(R.drawable.list_06_divider));
                // Passing this gives the item listener a route to the controller.
                popup.setOnItemClickListener(new MenuItemClickListener(this));
                // A new popup is built and fully configured on every click before it is shown.
                popup.show();
    }

}
