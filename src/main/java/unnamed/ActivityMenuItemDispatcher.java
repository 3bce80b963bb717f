/*
 * Routes a menu item selection to the activity's onOptionsItemSelected and returns its result, so
 * an activity can serve wherever a MenuItemSelectionHandler is expected.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

public final class ActivityMenuItemDispatcher implements MenuItemSelectionHandler {
    final FragmentActivity activity;

    public ActivityMenuItemDispatcher(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemSelected(MenuItem item) {
        return this.activity.onOptionsItemSelected(item);
    }
}
