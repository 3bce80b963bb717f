/*
 * Runs on the filter controller's handler and reserves the chosen filter. The second argument is
 * true when the media item's selected filter still equals this type at run time, and the type's
 * ordinal is passed as its index.
 */
package unnamed;

import jp.quatenex.gallery.android.deco.filter.FilterType;

final class FilterReserveRunnable implements Runnable {
	final FilterItemClickListener parent;
	final FilterType type;

	FilterReserveRunnable(final FilterItemClickListener parent,
			final FilterType type) {
		this.parent = parent;
		this.type = type;
	}

	@Override
	public final void run() {
		final FilterType type = this.type;
		this.parent.controller.filterHandler.reserveFilter(type,
				this.parent.controller.mediaItem.selectedFilterType == type,
				false, false, type.ordinal(), true);
	}
}
