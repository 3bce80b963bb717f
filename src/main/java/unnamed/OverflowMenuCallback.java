package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

/**
 * An item picked from a web view screen's overflow popup goes to the activity's
 * onOptionsItemSelected.
 */
public final class OverflowMenuCallback implements MenuItemSelectionHandler {
    final FragmentActivity activity;

    public OverflowMenuCallback(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemSelected(MenuItem item) {
        return activity.onOptionsItemSelected(item);
    }
}
