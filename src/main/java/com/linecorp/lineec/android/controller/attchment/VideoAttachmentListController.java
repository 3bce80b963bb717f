/*
 * Supplies the views for a horizontal strip of video attachments and fills each cell with the
 * item's thumbnail bitmap. The inherited list logic calls createViewWithTag to build a cell and
 * updateView to bind it to an item.
 */
package com.linecorp.lineec.android.controller.attchment;

import android.content.Context;
import android.view.View;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel;
import com.linecorp.lineec.android.data.type.AttachmentViewType;
import com.linecorp.lineec.android.view.OrderableHorizontalScrollView;

public class VideoAttachmentListController extends HorizontalAttachmentListController {

    public VideoAttachmentListController(Context context, OrderableHorizontalScrollView galleryView, LecThumbImageDrawableFactory imageFactory,
            AttachmentViewType viewType, float leftPadding, float rightPadding, float spacing) {
        super(context, galleryView, imageFactory, viewType, leftPadding, rightPadding, spacing);
    }

    @Override
    protected View createViewWithTag() {
        // The cell is inflated without a parent, and its holder is stored as the tag so updateView
        // can reach the child views without looking them up again.
        View view = View.inflate(context, R.layout.item_thumb_cell, null);
        view.setTag(new HorizontalAttachmentListController$AttachmentViewHolder(view));
        return view;
    }

    @Override
    protected void updateView(int position, int itemWidth, MediaAttachmentModel item, View view) {
        // Assumes the view came from createViewWithTag, because any other view would fail this
        // cast.
        HorizontalAttachmentListController$AttachmentViewHolder holder = (HorizontalAttachmentListController$AttachmentViewHolder) view.getTag();
        initDefaultHolder(position, itemWidth, holder);
        (holder.getImageCell().getImageView()).setImageBitmap(item.getThumbnail());
    }
}
