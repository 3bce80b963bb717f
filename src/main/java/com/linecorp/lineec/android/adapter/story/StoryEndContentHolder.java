/*
 * Binds the promotion body text row. draw casts the payload to the String that
 * StoryEndAdapter.setContent stored for CONTENT rows and hands it, together with the content
 * TextView, to LecTextLinkify.setAndLinkifyTextToTextView.
 */
package com.linecorp.lineec.android.adapter.story;

import android.view.View;
import android.widget.TextView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;
import com.linecorp.lineec.android.util.LecTextLinkify;

public class StoryEndContentHolder extends StoryEndHolder {

    public TextView content;

    public StoryEndContentHolder(View baseView, StoryEndHolder$OnHolderItemClickListener onHolderItemClickListener) {
        super(baseView, onHolderItemClickListener);
        this.content = (TextView) baseView.findViewById(R.id.content_text);
    }

    @Override
    public void draw(Object object, LecImageDrawableFactory imageFactory, LecThumbImageDrawableFactory thumbImageFactory) {
        String text = (String) object;
        LecTextLinkify.setAndLinkifyTextToTextView(content, text);
    }
}
