/*
 * View holder for a filter list item. It adds the item view, an image and a text view, and a
 * second reference to the same controller that it passes to the base class.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.quatenex.gallery.android.deco.controller.FilterControllerImpl;

public final class FilterItemViewHolder extends FilterItemViewBase {
    FilterItemViewHolder(FilterControllerImpl controller) {
        super(controller);
        this.itemController = controller;
    }

    public View itemView;
    public ImageView imageView;
    public TextView textView;
    /**
     * Set to the same controller that is passed to the superclass constructor.
     */
    final FilterControllerImpl itemController;
}
