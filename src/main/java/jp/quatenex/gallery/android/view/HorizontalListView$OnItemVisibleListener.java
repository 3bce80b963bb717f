package jp.quatenex.gallery.android.view;

import android.view.View;

/**
 * Called once for each view added in a layout pass, recycled views included.
 */
public interface HorizontalListView$OnItemVisibleListener {
	/**
	 * visible listener
	 * @param view visible視view
	 */
	void onItemVisible(View view);
}
