/*
 * Item-click handler for the category popup. It takes the category at the tapped position from the
 * controller's category adapter and passes it to the controller's category click listener,
 * reaching the controller through its owning popup listener.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.linecorp.lineec.android.controller.shop.ShopMainInfoController;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final MenuPopupClickListener owner;

    MenuItemClickListener(MenuPopupClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
                        // position indexes the same adapter the popup was given, so it maps
                        // straight to a category; arg3 is unused.
                        ShopMainInfoController.getCategoryClickListener(owner.controller).onClickMenuItem(ShopMainInfoController.getCategoryState(owner.controller).getCategory(position));
    }

}
