/*
 * Base class of the row holders for the story end list. Each holder keeps its inflated row view
 * and the callback it reports taps to. newInstance maps a StoryEndViewType to a concrete holder.
 * StoryEndAdapter.getView creates one holder per inflated view, stores it as the view's tag and
 * calls draw with the row's payload on every bind.
 */
package com.linecorp.lineec.android.adapter.story;

import android.view.View;

import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;

public abstract class StoryEndHolder {
    /**
     * Root of the row. Subclasses look up their child views in it, and some attach row-wide
     * listeners to it.
     */
    public View baseView;
    /**
     * StoryEndAdapter passes itself here.
     */
    public StoryEndHolder$OnHolderItemClickListener onHolderItemClickListener;

    public StoryEndHolder(View baseView, StoryEndHolder$OnHolderItemClickListener onHolderItemClickListener) {
        this.baseView = baseView;
        this.onHolderItemClickListener = onHolderItemClickListener;
    }

    /**
     * All five spacer types share StoryEndEmptyHolder, because their rows bind nothing. Any type
     * without a case yields null, so a new StoryEndViewType needs a case here before setContent
     * emits it.
     */
    public static StoryEndHolder newInstance(StoryEndViewType viewType, View baseView, StoryEndHolder$OnHolderItemClickListener onHolderItemClickListener) {
        StoryEndHolder holder;
        switch(viewType) {
        case PHOTO:
            holder = new StoryEndPhotoHolder(baseView, onHolderItemClickListener);
            break;
        case PROMOTION_PHOTO:
            holder = new StoryEndPromotionPhotoHolder(baseView, onHolderItemClickListener);
            break;
        case DESCRIPTION:
            holder = new StoryEndDescriptionHolder(baseView, onHolderItemClickListener);
            break;
        case ACTION_BUTTON:
            holder = new StoryEndActionHolder(baseView, onHolderItemClickListener);
            break;
        case LIKE:
            holder = new StoryEndLikeHolder(baseView, onHolderItemClickListener);
            break;
        case COMMENT_MORE:
            holder = new StoryEndCommentMoreHolder(baseView, onHolderItemClickListener);
            break;
        case COMMENT:
            holder = new StoryEndCommentHolder(baseView, onHolderItemClickListener);
            break;
        case CONTENT:
            holder = new StoryEndContentHolder(baseView, onHolderItemClickListener);
            break;
        case TITLE:
            holder = new StoryEndTitleHolder(baseView, onHolderItemClickListener);
            break;
        case ITEMS:
            holder = new StoryEndItemsHolder(baseView, onHolderItemClickListener);
            break;
        case COMMENT_BLIND:
            holder = new StoryEndBlindCommentHolder(baseView, onHolderItemClickListener);
            break;
        case COMMENT_EMPTY:
            holder = new StoryEndEmptyHolder(baseView, onHolderItemClickListener);
            break;
        case IMAGE_BETWEEN_EMPTY:
            holder = new StoryEndEmptyHolder(baseView, onHolderItemClickListener);
            break;
        case IMAGE_EMPTY:
            holder = new StoryEndEmptyHolder(baseView, onHolderItemClickListener);
            break;
        case ITEMS_HEADER:
            holder = new StoryEndEmptyHolder(baseView, onHolderItemClickListener);
            break;
        case ITEMS_FOOTER:
            holder = new StoryEndEmptyHolder(baseView, onHolderItemClickListener);
            break;     
        default:
            holder = null;
            break;
        }
        return holder;
    }
    
    /**
     * Called on every bind, including reuse of a recycled view, so implementations must set every
     * view state they vary. model is the payload of the row's StoryEndViewModel.
     */
    public abstract void draw(Object model, LecImageDrawableFactory imageFactory, LecThumbImageDrawableFactory thumbImageFactory);
}
