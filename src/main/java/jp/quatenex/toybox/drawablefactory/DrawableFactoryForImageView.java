package jp.quatenex.toybox.drawablefactory;

import android.widget.ImageView;

/**
 * Helpers for plain ImageViews: the drawable being made for a view is kept as the view's tag until
 * its bitmap is ready.
 */
public final class DrawableFactoryForImageView {

    private DrawableFactoryForImageView() {
    }

    /**
     * The drawable the view waits for, or null.
     */
    public static BitmapHolderDrawable getDrawable(final ImageView imageView) {
        if (imageView == null) {
            return null;
        }
        final Object tag = imageView.getTag();
        return (tag instanceof BitmapHolderDrawable) ? (BitmapHolderDrawable) tag : null;
    }
}
