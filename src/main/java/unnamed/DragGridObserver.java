/*
 * Re-registers a drag controller's drop targets whenever the observed data set changes, mapping
 * each image cell in the grid layout to a drop index.
 */
package unnamed;

import android.database.DataSetObserver;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.view.dragndrop.DragController;
import com.linecorp.lineec.android.view.dragndrop.ImageCell;

public final class DragGridObserver extends DataSetObserver {

    public DragGridObserver(DragController dragController)
    {
        this.dragController = dragController;
    }

    public final void onChanged()
    {
        int i = 0;
        int excludedCount;
        int offset;
        // Some attachment types reserve leading/trailing cells that are not drop targets
        switch(DragController.getAttachmentViewType(dragController))
        {
        case GOODS_REGISTER_PHOTO:
            excludedCount = 2;
            offset = 1;
            break;

        case STORY_REGISTER_PHOTO:
            offset = 0;
            excludedCount = 1;
            break;

        default:
            offset = 0;
            excludedCount = 0;
            break;
        }
        // Cells from the offset onward become targets 0, 1, 2 and so on. For example, a
        // GOODS_REGISTER_PHOTO grid with 6 cells registers cells 1–4 as targets 0–3, and a
        // STORY_REGISTER_PHOTO grid with 6 cells registers cells 0–4.
        for(; i < dragController.gridLayout.getGrandChildCount() - excludedCount; i++)
        {
            ImageCell imagecell = (ImageCell)dragController.gridLayout.getGrandChildAt(i + offset).findViewById(R.id.imageCell);
            dragController.addDropTarget(i, imagecell);
        }

        // All targets are registered before the superclass notification runs.
        super.onChanged();
    }

    final DragController dragController;
}
