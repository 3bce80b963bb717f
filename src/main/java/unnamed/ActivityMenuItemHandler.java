/*
 * Adapts a FragmentActivity to MenuItemSelectionHandler by passing each selected item to
 * onOptionsItemSelected and returning whether the activity handled it.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

public final class ActivityMenuItemHandler implements MenuItemSelectionHandler {
    final FragmentActivity activity;

    public ActivityMenuItemHandler(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemSelected(MenuItem item) {
        return activity.onOptionsItemSelected(item);
    }
}
