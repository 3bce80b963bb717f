/*
 * Binds the action row of the story end list: the constructor looks up the like and comment
 * buttons, both counters and the like icon inside the inflated row, and draw fills them from a
 * StoryModel. StoryEndAdapter builds this holder for ACTION_BUTTON rows through
 * StoryEndHolder.newInstance and calls draw on every bind, so draw resets the counts, listeners
 * and selected state each time a recycled row is shown.
 */
package com.linecorp.lineec.android.adapter.story;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.data.model.shop.StoryModel;

import jp.quatenex.line.android.common.lib.util.NumericUtils;

import unnamed.StoryEndActionButtonClickListener;
import unnamed.StoryEndActionButtonClickListenerB;

public class StoryEndActionHolder extends StoryEndHolder {
    public LinearLayout likeButton, commentButton;
    public TextView likeCount, commentCount;
    public ImageView likeImage;
    
    public StoryEndActionHolder(View baseView, StoryEndHolder$OnHolderItemClickListener onHolderItemClickListener) {
        super(baseView, onHolderItemClickListener);
        this.likeButton = (LinearLayout) baseView.findViewById(R.id.like_button);
        this.commentButton = (LinearLayout) baseView.findViewById(R.id.comment_button);
        this.likeCount = (TextView) baseView.findViewById(R.id.like_count);
        this.commentCount = (TextView) baseView.findViewById(R.id.comment_count);
        this.likeImage = (ImageView) baseView.findViewById(R.id.like_image);
    }

    @Override
    public void draw(Object object, LecImageDrawableFactory imageFactory, LecThumbImageDrawableFactory thumbImageFactory) {
        // The payload of this row is the whole StoryModel; the adapter adds it for ACTION_BUTTON.
        // Both counts go through NumericUtils.getConvertedNum before they are shown.
        final StoryModel storyModel = (StoryModel)object;
        if (storyModel != null) {
            this.likeCount.setText(NumericUtils.getConvertedNum(storyModel.likeCount));
            this.commentCount.setText(NumericUtils.getConvertedNum(storyModel.commentCount));
        }
        
        // New listeners are built on each bind, so a recycled row acts on the story it currently
        // shows rather than on the one it showed before.
        likeButton.setOnClickListener(new StoryEndActionButtonClickListener(this, storyModel));
        commentButton.setOnClickListener(new StoryEndActionButtonClickListenerB(this, storyModel));
        likeImage.setSelected(storyModel.liked);
    }
}
