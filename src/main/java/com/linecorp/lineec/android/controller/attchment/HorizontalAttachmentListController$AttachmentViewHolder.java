/*
 * Caches the child views of one attachment item (the draggable ImageCell, the cancel icon and the
 * cover marker), found by fixed ids, plus the item's list position. Each getter looks its view up
 * on first use and keeps it, and the constructor calls all three so they are resolved when the
 * holder is built. The controller rebinds position and tags through this holder every time the
 * list is refreshed.
 */
package com.linecorp.lineec.android.controller.attchment;

import android.view.View;
import android.widget.ImageView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel;
import com.linecorp.lineec.android.view.dragndrop.ImageCell;

public class HorizontalAttachmentListController$AttachmentViewHolder {

    private View itemView;

    private ImageCell imageCell;

    private ImageView cancelImageView;

    private View coverImageView;

    private int position;

    public HorizontalAttachmentListController$AttachmentViewHolder(View itemView) {
        this.itemView = itemView;
        this.imageCell = getImageCell();
        this.cancelImageView = getAttachmentCancelImageView();
        this.coverImageView = getCoverImageView();
    }

    /**
     * Searches the item view on every call, without caching the result.
     */
    protected View findViewById(int id) {
        return itemView.findViewById(id);
    }

    /**
     * Binds the attachment to the cancel icon's tag; the controller resets it on each rebind
     * because positions can change.
     */
    public void setTagOnCancelImageView(MediaAttachmentModel data) {
        cancelImageView.setTag(data);
    }

    public ImageCell getImageCell() {
        if (imageCell == null) {
            // The cast assumes the view under this id is an ImageCell; if none is found the field
            // stays null and the next call searches again.
            imageCell = (ImageCell) itemView.findViewById(R.id.ec_attachment_icon);
        }
        return imageCell;
    }

    public ImageView getAttachmentCancelImageView() {
        if (cancelImageView == null) {
            cancelImageView = (ImageView) itemView.findViewById(R.id.ec_attachment_cancel);
        }
        return cancelImageView;
    }

    public View getCoverImageView() {
        if (coverImageView == null) {
            coverImageView = itemView.findViewById(R.id.ec_attachment_cover);
        }
        return coverImageView;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

}
