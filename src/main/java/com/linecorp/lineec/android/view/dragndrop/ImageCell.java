/*
 * A cell in a reorderable attachment list that serves both as the item being dragged and as a
 * place to drop it. A DragController is supplied through setDragController, and a drop uses its
 * view controller to reorder the list. The drag info passed to every callback is the dragged
 * cell's number as an Integer. The highlight of the dragged cell is a layer found on a cell-base
 * ancestor. It is shown while the drag is over the cell it started from and hidden when the drag
 * leaves that cell or is dropped. Empty cells and cells without a position refuse drops, and empty
 * cells also ignore clicks.
 */
package com.linecorp.lineec.android.view.dragndrop;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.controller.attchment.HorizontalAttachmentListController;
import com.linecorp.lineec.android.util.LecLog;

import jp.quatenex.toybox.drawablefactory.DImageView;

public class ImageCell extends RelativeLayout implements DragSource, DropTarget {

    private DragController dragController;

    private int originalSize;
    private int enteringSize;
    private boolean empty;
    /**
     * -1 means no position has been assigned; acceptDrop and onDropCompleted treat any negative
     * number as not a real cell.
     */
    private int cellNumber = -1;

    private DImageView imageView;

    public ImageCell(Context context) {
        super(context);
    }

    public ImageCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getOriginalSize() {
        return originalSize;
    }

    public void setOriginalSize(int originalSize) {
        this.originalSize = originalSize;
    }

    public int getEnteringSize() {
        return enteringSize;
    }

    public void setEnteringSize(int enteringSize) {
        this.enteringSize = enteringSize;
    }

    public int getCellNumber() {
        return cellNumber;
    }

    public void setCellNumber(int cellNumber) {
        this.cellNumber = cellNumber;
    }

    public void setDragController(DragController dragController) {
        this.dragController = dragController;
    }

    public void onDropCompleted(View target, boolean success) {
        LecLog.d("onDropCompleted() target cellNumber: " + ((ImageCell) target).cellNumber);
        // Only a successful drop from a positioned cell clears the target's highlight. The cast
        // requires every target handed in here to be an ImageCell.
        if (success && this.cellNumber >= 0) {
            ((ImageCell) target).changeToInitialShape();
        }
    }

    public void onDrop(DragSource source, int x, int y, int xOffset, int yOffset,
                       DragView dragView, Object dragInfo) {
        LecLog.d("onDrop() source cellNumber: " + ((ImageCell) source).cellNumber + ", dragInfo: " + dragInfo + ", this.cellNumber: " + this.cellNumber);
        // dragInfo is the dragged cell's number, so dropping a cell on itself skips reordering.
        // Dragging cell 2 onto cell 5 calls changeOrder(2, 5) and then refreshes the list. In both
        // cases the source's highlight is cleared after this block.
        if (this.cellNumber != ((Integer) dragInfo)) {

            HorizontalAttachmentListController viewController = dragController.getViewController();
            viewController.changeOrder(((Integer) dragInfo), cellNumber);
            viewController.notifyDataSetChanged();

        }

        ((ImageCell) source).changeToInitialShape();

    }

    public void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset,
                            DragView dragView, Object dragInfo) {

        LecLog.d("onDragEnter() source cellNumber: " + ((ImageCell) source).cellNumber + ", dragInfo: " + dragInfo + ", this.cellNumber: " + this.cellNumber);

        // The highlight appears only when the drag is over the cell it started from, since its
        // number equals dragInfo.
        if (this.cellNumber == ((Integer) dragInfo)) {
            ((ImageCell) source).changeToEmphasizedShape();
        }
    }

    public void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset,
                           DragView dragView, Object dragInfo) {
        LecLog.d("onDragOver() source cellNumber: " + ((ImageCell) source).cellNumber + ", dragInfo: " + dragInfo + ", this.cellNumber: " + this.cellNumber);
    }

    public void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset,
                           DragView dragView, Object dragInfo) {
        LecLog.d("onDragExit() source cellNumber: " + ((ImageCell) source).cellNumber + ", dragInfo: " + dragInfo + ", this.cellNumber: " + this.cellNumber);

        // Leaving its own cell hides the source highlight again, mirroring onDragEnter.
        if (this.cellNumber == ((Integer) dragInfo)) {
            ((ImageCell) source).changeToInitialShape();
        }
    }

    public boolean acceptDrop(DragSource source, int x, int y, int w, int h, DragView dragView, Object dragInfo) {
        // Drops are accepted only on positioned, non-empty cells.
        return this.cellNumber >= 0 && !empty;
    }

    public Rect estimateDropLocation(DragSource source, int x, int y, int w, int h, DragView dragView, Object dragInfo, Rect recycle) {
        return null;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    @Override
    public boolean performClick() {
        // An empty cell returns false without calling super, so no click listener runs;
        // performLongClick below does the same.
        return !empty ? super.performClick() : false;
    }

    @Override
    public boolean performLongClick() {
        return !empty ? super.performLongClick() : false;
    }

    public void changeToEmphasizedShape() {
        // The highlight view is searched from the cell-base ancestor, not from this cell, so it
        // must sit inside that ancestor's subtree.
        View mLayoutHilight = getTopParent().findViewById(R.id.layout_hilight);
        mLayoutHilight.setVisibility(View.VISIBLE);
    }

    public void changeToInitialShape() {
        View mLayoutHilight = getTopParent().findViewById(R.id.layout_hilight);
        mLayoutHilight.setVisibility(View.GONE);
    }

    public void setCellVisible(boolean show) {
        // INVISIBLE keeps the cell's space, so neighbouring cells do not shift.
        getTopParent().setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Climbs at most five parents looking for the layout_gallery_cellbase id, e.g. a matching
     * grandparent is returned on the second pass. Reaching a null parent or going five levels
     * without a match throws IllegalStateException. The highlight and visibility methods above
     * depend on this lookup.
     */
    public View getTopParent() {
        final int topParentId = R.id.layout_gallery_cellbase;
        View topParent = this;
        for (int i = 0; i < 5; i++) {
            topParent = (View) topParent.getParent();
            if (topParent == null) {
                throw new IllegalStateException("baseView not exist on layout hierarchy");
            }
            if (topParent.getId() == topParentId) {
                return topParent;
            }
        }
        throw new IllegalStateException("baseView not exist on layout hierarchy");
    }

    public DImageView getImageView() {
        // Looked up once and cached; if the id is not found the field stays null and the lookup
        // repeats on the next call.
        if (imageView == null) {
            imageView = (DImageView) findViewById(R.id.imagecell_imageview);
        }
        return imageView;
    }
}
