/*
 * Callback for when a filter type's thumbnail has finished.
 */
package jp.quatenex.gallery.android.deco.controller;

import jp.quatenex.gallery.android.deco.filter.FilterType;

public interface OnThumbnailListener {
    public void onThumbnailCompleted(FilterType type);
}
