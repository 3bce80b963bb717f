/*
 * Read-only view of the shared rotation, flip and per-type settings, so holders of it can read
 * filter parameters without the rest of FilterHandlerImpl.
 */
package jp.quatenex.gallery.android.deco.filter;

public interface FilterParamAware {
	int getRotatedDegrees();
	FilterTypeHolder getFilterTypeHolder(FilterType type);
	boolean isFlipped();
}
