/*
 * Shows a story title: draw casts the model to a String and passes it, together with the title
 * TextView, to LecTextLinkify.
 */
package com.linecorp.lineec.android.adapter.story;

import android.view.View;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.util.LecTextLinkify;

public class StoryEndTitleHolder extends StoryEndHolder {

    public TextView title;

    public StoryEndTitleHolder(View baseView, StoryEndHolder$OnHolderItemClickListener holderItemClickListener) {
        super(baseView, holderItemClickListener);

        title = (TextView) baseView.findViewById(R.id.story_end_title);
    }

    @Override
    public void draw(Object model, LecImageDrawableFactory imageFactory, LecThumbImageDrawableFactory thumbImageFactory) {
        // The model must be a String, or this cast throws ClassCastException; neither image
        // factory is used here.
        String data = (String) model;
        LecTextLinkify.setAndLinkifyTextToTextView(title, data);
    }

}
