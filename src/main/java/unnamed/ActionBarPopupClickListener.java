/*
 * Handles a click on an action bar item that owns a sub menu. The handler gets the first chance at
 * the item, and only when it declines is the sub menu shown as a popup anchored to the clicked
 * view.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import com.linecorp.lineec.android.helper.ActionBarHelper;

public final class ActionBarPopupClickListener implements View.OnClickListener {
    final MenuItemSelectionHandler selector;
    final MenuItem item;
    final FragmentActivity activity;
    final SubMenu popup;
    final ActionBarHelper.PopupWindowAdapter adapter;

    public ActionBarPopupClickListener(MenuItemSelectionHandler selector, MenuItem item,
            FragmentActivity activity, SubMenu popup, ActionBarHelper.PopupWindowAdapter adapter) {
        this.selector = selector;
        this.item = item;
        this.activity = activity;
        this.popup = popup;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        boolean consumed = this.selector.onItemSelected(this.item);
        // A true return means the handler consumed the click, so no popup opens.
        if (!consumed) {
            ActionBarHelper.showPopup(this.activity, this.popup, v, this.selector, this.adapter);
        }
    }
}
