/*
 * Base listener for drawable-factory image callbacks that reacts only to failure, by putting the
 * default image resource into the view. Subclasses override the other stages and call super.
 */
package com.linecorp.lineec.android.definition.listener;

import jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable;
import jp.quatenex.toybox.drawablefactory.BitmapStatusListener;
import jp.quatenex.toybox.drawablefactory.DImageView;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;

public class SimpleBitmapStatusListener implements BitmapStatusListener {

    public DImageView imageView;
    protected int defaultImage;

    public SimpleBitmapStatusListener(DImageView imageView, int defaultImage) {
        this.imageView = imageView;
        this.defaultImage = defaultImage;
    }

    @Override
    public void onPrepareCreate(DrawableFactory df, BitmapHolderDrawable drawable) {

    }

    @Override
    public void onFailCreate(DrawableFactory df, BitmapHolderDrawable drawable, Exception e) {
        // Needs a non-null imageView; a failed creation always falls back to defaultImage.
        imageView.setImageResource(defaultImage);
    }

    @Override
    public void onCompleteCreate(DrawableFactory df, BitmapHolderDrawable drawable, boolean inCache) {

    }

    @Override
    public void onCancelCreate(DrawableFactory df, BitmapHolderDrawable drawable) {
    }
}
