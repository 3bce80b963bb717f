/*
 * Shows photo attachments in the strip, inflating one item layout per attachment from the
 * AttachmentViewType and binding it by position. Binding sizes the image from the view type's
 * dimension resources, shows the in-memory thumbnail when there is one and otherwise has the
 * drawable factory load an image from a download URL, then wires the cancel click handler. For the
 * goods-register photo type the first item acts as the cover: its cancel icon is hidden, the cover
 * marker shown and long-click dragging turned off.
 */
package com.linecorp.lineec.android.controller.attchment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.data.model.media.MediaAttachmentModel;
import com.linecorp.lineec.android.data.type.AttachmentViewType;
import com.linecorp.lineec.android.obs.TidType;
import com.linecorp.lineec.android.obs.net.OBSUrlBuilder;
import com.linecorp.lineec.android.view.OrderableHorizontalScrollView;

import unnamed.PhotoAttachmentCancelClickListener;

public class PhotoAttachmentListController extends HorizontalAttachmentListController {

    public PhotoAttachmentListController(Context context, OrderableHorizontalScrollView orderableHorizontalScrollView,
            LecThumbImageDrawableFactory drawableFactory, AttachmentViewType viewType, float firstItemMargin,
            float lastItemMargin, float itemMargin) {
        super(context, orderableHorizontalScrollView, drawableFactory, viewType,
                firstItemMargin, lastItemMargin, itemMargin);
    }

    @Override
    protected View createViewWithTag() {
        // The holder becomes the view's tag, which updateView reads back through its cast.
        View view = View.inflate(context, viewType.getAttachLayoutId(), null);
        HorizontalAttachmentListController$AttachmentViewHolder attachmentHolder =
                new HorizontalAttachmentListController$AttachmentViewHolder(view);
        view.setTag(attachmentHolder);
        return view;
    }

    @Override
    protected void updateView(int position, int count, MediaAttachmentModel data, View view) {
        HorizontalAttachmentListController$AttachmentViewHolder attachmentHolder =
                (HorizontalAttachmentListController$AttachmentViewHolder) view.getTag();
        initDefaultHolder(position, count, attachmentHolder);

        int width = context.getResources().getDimensionPixelSize(viewType.getViewWidthId());
        int height = context.getResources().getDimensionPixelSize(viewType.getViewHeightId());

        // Only the first item of the goods-register photo type gets these cover settings; other
        // types and positions leave the three views as they are.
        if (viewType == AttachmentViewType.GOODS_REGISTER_PHOTO && position == 0) {
            attachmentHolder.getAttachmentCancelImageView().setVisibility(View.GONE);
            attachmentHolder.getCoverImageView().setVisibility(View.VISIBLE);
            attachmentHolder.getImageCell().setLongClickable(false);
        }

        // The cast assumes the image view sits in a RelativeLayout; width and height are pixel
        // sizes from the view type's dimension resources.
        RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) attachmentHolder.getImageCell()
                .getImageView().getLayoutParams();
        imageLayoutParams.width = width;
        imageLayoutParams.height = height;

        attachmentHolder.getImageCell().getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
        attachmentHolder.getImageCell().getImageView().setLayoutParams(imageLayoutParams);
        // A non-null thumbnail bitmap wins; otherwise the URL is built from the view type's
        // storage type and the media's oid.
        if (data.getThumbnail() != null) {
            attachmentHolder.getImageCell().getImageView().setImageBitmap(data.getThumbnail());
        } else {
            String url = OBSUrlBuilder.buildDownloadUrl(viewType.getSidType(),
                    data.getMediaInfo().getOid(), TidType.IMAGE_F300x300);
            drawableFactory.setImage(attachmentHolder.getImageCell().getImageView(), url, null);
        }
        attachmentHolder.getImageCell().setOriginalSize(width);
        attachmentHolder.getImageCell().setEnteringSize(height);
        View cancelView = attachmentHolder.getAttachmentCancelImageView();
        // A new handler bound to this controller is created on every rebind, and none is set while
        // cancelListener is null.
        if (cancelListener != null) {
            cancelView.setOnClickListener(new PhotoAttachmentCancelClickListener(this));
        }
    }
}
