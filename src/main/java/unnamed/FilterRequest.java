package unnamed;

import android.widget.ImageView;

import jp.quatenex.gallery.android.deco.filter.FilterType;
import jp.quatenex.gallery.android.deco.filter.FilterTypeHolder;

/**
 * One queued filter job of FilterHandlerImpl.reserveFilter. A forced refresh of a random filter
 * rolls new random parameters; rotating or flipping always filters again; a request from another
 * source (a tap in the filter list, a changed bitmap) is cached under its link id.
 */
public final class FilterRequest {
    final FilterTypeHolder filterTypeHolder;
    final FilterType filterType;
    final ImageView imageView;
    final boolean newRandomParam;
    final boolean forceFilter;
    final boolean forceRefresh;
    final int linkId;
    final boolean perLinkCache;

    public FilterRequest(FilterTypeHolder filterTypeHolder, FilterType filterType, ImageView imageView, boolean forceRefresh,
            boolean doRotate, boolean doFlip, int linkId, boolean fromOther) {
        this.filterTypeHolder = filterTypeHolder;
        this.filterType = filterType;
        this.imageView = imageView;
        this.newRandomParam = forceRefresh;
        this.forceRefresh = forceRefresh;
        this.forceFilter = doRotate || doFlip;
        this.linkId = linkId;
        this.perLinkCache = fromOther;
    }
}
