/*
 * Item-click handler for the sort-order popup. It reads the sort type at the tapped position from
 * the controller's sort-order adapter. It passes that type to the controller's sort-order click
 * listener only when it differs from the current order.
 */
package unnamed;

import com.linecorp.lineec.android.R;

import android.view.View;
import android.widget.AdapterView;

import com.linecorp.lineec.android.app.fragment.category.CategoryFilteredHelper;
import com.linecorp.lineec.android.controller.shop.ShopMainInfoController;

final class SortOrderItemClickListener implements AdapterView.OnItemClickListener {
    final SortOrderPopupClickListener owner;

    SortOrderItemClickListener(SortOrderPopupClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long watId) {
                        CategoryFilteredHelper.SortOrderType selected = (CategoryFilteredHelper.SortOrderType) ShopMainInfoController.getSortOrderState(owner.controller).getItem(position);
                        // Reference comparison is enough for enum constants; tapping the current
                        // order does nothing.
                        if (ShopMainInfoController.getSortOrder(owner.controller) != selected) {
                            ShopMainInfoController.getSortOrderClickListener(owner.controller).onClickMenuItem(selected);
                        }
    }

}
