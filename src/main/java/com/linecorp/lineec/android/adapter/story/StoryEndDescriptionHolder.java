/*
 * Binds the description row at the top of STORY-type stories. draw casts the payload to the String
 * that StoryEndAdapter.setContent took from storyModel.text and hands it, together with the
 * story_description TextView, to LecTextLinkify. The holder keeps no state besides that view.
 */
package com.linecorp.lineec.android.adapter.story;

import android.view.View;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.util.LecTextLinkify;

public class StoryEndDescriptionHolder extends StoryEndHolder {
    public TextView storyDescription;

    public StoryEndDescriptionHolder(View baseView, StoryEndHolder$OnHolderItemClickListener onHolderItemClickListener) {
        super(baseView, onHolderItemClickListener);
        this.storyDescription = (TextView) baseView.findViewById(R.id.story_description);
    }

    @Override
    public void draw(Object object, LecImageDrawableFactory imageFactory, LecThumbImageDrawableFactory thumbImageFactory) {
        String text = (String) object;
        LecTextLinkify.setAndLinkifyTextToTextView(storyDescription, text);
    }
}
