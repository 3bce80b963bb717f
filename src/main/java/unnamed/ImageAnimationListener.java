/*
 * Bitmap status listener for an ExDImageView that also acts as its own animation listener. It
 * marks the view as animating under animationKey from animation start until animation end. The
 * constructor rejects any other image view type, so the casts in the animation callbacks cannot
 * fail.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.linecorp.lineec.android.definition.listener.TransitionBitmapStatusListener;
import com.linecorp.lineec.android.view.ExDImageView;

import jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable;
import jp.quatenex.toybox.drawablefactory.DImageView;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;

/**
 * 이미지 로딩과 에니메이션을 처리합니다.
 */
public final class ImageAnimationListener extends TransitionBitmapStatusListener implements Animation.AnimationListener {
    /**
     * Key passed to setAnimationInProgress in both the start and end callbacks.
     */
    String animationKey;

    public ImageAnimationListener(final DImageView imageView, final View loadingIndicator, final int viewNum, final String animationKey) {
        super(imageView, loadingIndicator, 0, viewNum);

        // Checks the imageView field set by the superclass constructor, so the check runs only
        // after super has stored the view.
        if (!(this.imageView instanceof ExDImageView)) {
            throw new IllegalArgumentException("imageview must be an instance of ExDImageView");
        }

        this.animationKey = animationKey;

        // Registers this object so that animation events started by the superclass are delivered
        // to the callbacks below.
        setAnimationListener(this);
    }

    @Override
    public final void onCompleteCreate(final DrawableFactory factory, final BitmapHolderDrawable drawable, final boolean directly) {
        // Only delegates to the superclass; no extra work on completion.
        super.onCompleteCreate(factory, drawable, directly);

    }

    @Override
    public final void onAnimationStart(final Animation animation) {
        ((ExDImageView) imageView).setAnimationInProgress(animationKey, true);
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        ((ExDImageView) imageView).setAnimationInProgress(animationKey, false);
    }

    /**
     * A repeat leaves the in-progress flag set until onAnimationEnd clears it.
     */
    @Override
    public final void onAnimationRepeat(final Animation animation) {
        // nothing
    }
}
