/*
 * Base view holder for a filter list item: it keeps the owning filter controller plus the
 * thumbnail, label and container views that the adapter fills in after inflation.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.quatenex.gallery.android.deco.controller.FilterControllerImpl;

public class FilterItemViewBase {

    final FilterControllerImpl controller;
    public ImageView thumbnail;
    public TextView label;
    public LinearLayout container;

    FilterItemViewBase(FilterControllerImpl filterControllerImpl) {
        this.controller = filterControllerImpl;
    }
}
