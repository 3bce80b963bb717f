/*
 * Holds a root view for subclasses that look up and cache its children.
 */
package jp.quatenex.gallery.android.view;

import android.view.View;

public class ViewWrapper {

	public View base;

	public ViewWrapper(final View base) {
		this.base = base;
	}

}
