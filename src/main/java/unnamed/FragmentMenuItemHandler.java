/*
 * Adapts a support Fragment to MenuItemSelectionHandler by passing each selected item to the
 * fragment's onOptionsItemSelected and returning its result.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.view.MenuItem;

public final class FragmentMenuItemHandler implements MenuItemSelectionHandler {
    final Fragment fragment;

    public FragmentMenuItemHandler(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onItemSelected(MenuItem item) {
        return fragment.onOptionsItemSelected(item);
    }
}
