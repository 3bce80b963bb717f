/*
 * Releases the bitmaps held by every thumbnail the filter adapter has bound whenever the filter
 * list's data changes.
 */
package unnamed;

import jp.quatenex.gallery.android.deco.controller.FilterControllerImpl;
import jp.quatenex.gallery.android.helper.ImageCacheHelper;
import jp.quatenex.gallery.android.view.HorizontalListView$OnDataChangedListener;

public final class FilterDataChangedListener implements HorizontalListView$OnDataChangedListener {
	final FilterControllerImpl controller;

	public FilterDataChangedListener(final FilterControllerImpl controller) {
		this.controller = controller;
	}

	@Override
	public final void onChanged() {
		ImageCacheHelper.releaseBitmapInHashSet(this.controller.filterAdapter.boundImages); 
	}
}
