/*
 * Turns a click on a row of the action bar popup list into a menu item selection. The adapter's
 * item at the clicked position is cast to MenuItem and passed to the handler, whose return value
 * is ignored.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.linecorp.lineec.android.helper.ActionBarHelper;

public final class PopupMenuItemClickListener implements AdapterView.OnItemClickListener {
    final MenuItemSelectionHandler selector;
    final ActionBarHelper.PopupWindowAdapter adapter;

    public PopupMenuItemClickListener(MenuItemSelectionHandler selector, ActionBarHelper.PopupWindowAdapter adapter) {
        this.selector = selector;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.selector.onItemSelected((MenuItem) this.adapter.getItem(position));
    }
}
