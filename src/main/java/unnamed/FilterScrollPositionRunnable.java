/*
 * Applies a saved scroll position to the filter list when run, so the change can be posted to run
 * later instead of being applied at once.
 */
package unnamed;

import jp.quatenex.gallery.android.deco.controller.FilterControllerImpl;
import jp.quatenex.gallery.android.view.HorizontalListView$ScrollPosition;

public final class FilterScrollPositionRunnable implements Runnable {
	final FilterControllerImpl controller;
	final HorizontalListView$ScrollPosition position;

	public FilterScrollPositionRunnable(final FilterControllerImpl controller,
			final HorizontalListView$ScrollPosition position) {
		this.controller = controller;
		this.position = position;
	}

	@Override
	public final void run() {
		this.controller.filterListView.setScrollPosition(this.position);
	}

}
