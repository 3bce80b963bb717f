/*
 * Holder for spacer rows: comment, image and goods-grid gaps, headers and footers. Only the
 * inflated layout is shown, so draw ignores its payload and binds nothing.
 */
package com.linecorp.lineec.android.adapter.story;

import android.view.View;

import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;

public class StoryEndEmptyHolder extends StoryEndHolder {

    public StoryEndEmptyHolder(View baseView, StoryEndHolder$OnHolderItemClickListener onHolderItemClickListener) {
        super(baseView, onHolderItemClickListener);
    }

    @Override
    public void draw(Object model, LecImageDrawableFactory imageFactory, LecThumbImageDrawableFactory thumbImageFactory) {}
}
