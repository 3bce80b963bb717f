/*
 * Tells the ListFragment's list view that it has itself become available for focus when run.
 */
package unnamed;

import android.support.v4.app.ListFragment;

public final class ListFragmentFocusRunnable implements Runnable {

    final ListFragment listFragment;

    public ListFragmentFocusRunnable(final ListFragment listFragment) {
        this.listFragment = listFragment;
    }

    public void run() {
        listFragment.mList.focusableViewAvailable(listFragment.mList);
    }
}
