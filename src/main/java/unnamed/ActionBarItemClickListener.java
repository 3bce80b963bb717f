/*
 * Forwards a click on an action bar view to the handler as a selection of the one MenuItem it was
 * built with, and ignores the handler's boolean result.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;

public final class ActionBarItemClickListener implements View.OnClickListener {
    final MenuItemSelectionHandler selector;
    final MenuItem item;

    public ActionBarItemClickListener(MenuItemSelectionHandler selector, MenuItem item) {
        this.selector = selector;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        selector.onItemSelected(item);
    }
}
