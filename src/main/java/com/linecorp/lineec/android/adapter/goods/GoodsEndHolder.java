/*
 * Base type for every row holder on the goods detail list, tying a view type to the code that
 * draws it. newInstance picks the subclass for a view type. The adapter stores the holder in the
 * view's tag and calls draw on each bind. Holders keep the adapter as their
 * OnHolderItemClickListener so taps can be sent back along with the row's type and model.
 */
package com.linecorp.lineec.android.adapter.goods;

import android.view.View;

import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;

public abstract class GoodsEndHolder {

    /**
     * Implemented by the adapter; model is whatever object the tapped part stands for, such as a
     * comment, a user or a shop.
     */
    public interface OnHolderItemClickListener {
        public void onClickHolderItem(View view, GoodsEndViewType viewType, Object model);

        public void onLongClickHolderItem(View view, GoodsEndViewType viewType, Object model);
    }

    /**
     * The inflated row view that all subviews were found in; subclasses bind whole-row taps to it.
     */
    public View baseView;
    public OnHolderItemClickListener onHolderItemClickListener;

    public GoodsEndHolder(View baseView, OnHolderItemClickListener onHolderItemClickListener) {
        this.baseView = baseView;
        this.onHolderItemClickListener = onHolderItemClickListener;
    }

    /**
     * Maps each view type to its holder subclass, and the subclass finds its subviews in the
     * constructor; a type not listed yields null.
     */
    public static GoodsEndHolder newInstance(GoodsEndViewType viewType, View baseView, OnHolderItemClickListener onHolderItemClickListener) {

        GoodsEndHolder viewHolder = null;

        switch (viewType) {
            case DESCRIPTION:
                viewHolder = new GoodsEndDescriptionHolder(baseView, onHolderItemClickListener);
                break;
            case PHOTO:
                viewHolder = new GoodsEndPhotoHolder(baseView, onHolderItemClickListener);
                break;
            case COMMENT_TITLE:
                viewHolder = new GoodsEndCommentTitleHolder(baseView, onHolderItemClickListener);
                break;
            case COMMENT:
                viewHolder = new GoodsEndCommentHolder(baseView, onHolderItemClickListener);
                break;
            case COMMENT_BLIND:
                viewHolder = new GoodsEndBlindCommentHolder(baseView, onHolderItemClickListener);
                break;
            case COMMENT_EMPTY:
                viewHolder = new GoodsEndCommentEmptyHolder(baseView, onHolderItemClickListener);
                break;
            case WRITE_COMMENT:
                viewHolder = new GoodsEndWriteCommentHolder(baseView, onHolderItemClickListener);
                break;
            case PICK:
                viewHolder = new GoodsEndPickHolder(baseView, onHolderItemClickListener);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    /**
     * Fills the views for one row on every bind. The object's type depends on the view type:
     * String for DESCRIPTION, MediaModel for PHOTO, Integer for COMMENT_TITLE, a shop and comment
     * pair for COMMENT and COMMENT_BLIND, GoodsEndModel for PICK, and null for WRITE_COMMENT and
     * COMMENT_EMPTY.
     */
    public abstract void draw(Object object, LecImageDrawableFactory imageFactory, LecThumbImageDrawableFactory thumbImageFactory);
}
