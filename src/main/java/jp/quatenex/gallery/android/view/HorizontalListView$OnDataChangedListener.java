/*
 * Callback that HorizontalListView invokes after rebuilding its children when data changes.
 */
package jp.quatenex.gallery.android.view;

public interface HorizontalListView$OnDataChangedListener {

	/**
	 * データの変化listener
	 */
	void onChanged();
}
