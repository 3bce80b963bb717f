/*
 * Ties bitmap status events to one ImageView and forwards every event to an optional delegate. On
 * prepare it stores the drawable as the view's tag. On completion it shows the drawable only if
 * DrawableFactoryForImageView.getDrawable for the view returns that very drawable, and on cancel
 * or failure it clears the tag under the same check. The identity check keeps a late result from
 * an earlier request off a view that now belongs to a newer one.
 */
package unnamed;

import android.widget.ImageView;

import jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable;
import jp.quatenex.toybox.drawablefactory.BitmapStatusListener;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;
import jp.quatenex.toybox.drawablefactory.DrawableFactoryForImageView;

/**
 * ImageView用のステータスリスナー。
 */
public final class ImageViewStatusListener implements BitmapStatusListener {

    final DrawableFactoryForImageView imageViewFactory;

    /**
     * View whose tag and image these events update.
     */
    private ImageView imageView;

    /**
     * May be null, in which case events stop at this listener.
     */
    private BitmapStatusListener delegate;

    public ImageViewStatusListener(DrawableFactoryForImageView imageViewFactory,
                                   ImageView imageView,
                                   BitmapStatusListener delegate) {
        this.imageViewFactory = imageViewFactory;
        this.imageView = imageView;
        // 通知を転送する先のリスナー。
        this.delegate = delegate;
    }

    @Override
    public final void onPrepareCreate(final DrawableFactory factory, final BitmapHolderDrawable drawable) {
        // The tag is set before the delegate hears the event.
        this.imageView.setTag(drawable);

        if (this.delegate != null) {
            this.delegate.onPrepareCreate(factory, drawable);
        }
    }

    @Override
    public final void onCompleteCreate(final DrawableFactory factory,
                                 final BitmapHolderDrawable drawable,
                                 final boolean isSameThread) {
        final BitmapHolderDrawable holderDrawable = DrawableFactoryForImageView.getDrawable(this.imageView);

        // Identity, not equality: a view reused for another request returns a different drawable,
        // so the stale result is not shown.
        if (holderDrawable != null && holderDrawable == drawable) {
            this.imageView.setImageDrawable(drawable);
        }

        // The delegate is notified whether or not the view matched.
        if (this.delegate != null) {
            this.delegate.onCompleteCreate(factory, drawable, isSameThread);
        }
    }

    @Override
    public final void onCancelCreate(final DrawableFactory factory,
                               final BitmapHolderDrawable drawable) {
        final BitmapHolderDrawable holderDrawable = DrawableFactoryForImageView.getDrawable(this.imageView);

        if (holderDrawable != null && holderDrawable == drawable) {
            // Clears only the tag; whatever image the view shows is left in place.
            this.imageView.setTag(null);
        }

        if (this.delegate != null) {
            this.delegate.onCancelCreate(factory, drawable);
        }
    }

    @Override
    public final void onFailCreate(final DrawableFactory factory,
                             final BitmapHolderDrawable drawable,
                             final Exception exception) {
        final BitmapHolderDrawable holderDrawable = DrawableFactoryForImageView.getDrawable(this.imageView);

        if (holderDrawable != null && holderDrawable == drawable) {
            // Same identity check as on cancel, so a failure for an older request leaves a newer
            // tag alone.
            this.imageView.setTag(null);
        }

        if (this.delegate != null) {
            this.delegate.onFailCreate(factory, drawable, exception);
        }
    }
}
