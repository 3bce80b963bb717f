/*
 * Tracks the fade-in of a cover image by adding Animation.AnimationListener to a
 * TransitionBitmapStatusListener. The constructor requires the image view to be an ExDImageView
 * and passes this object to setAnimationListener. onAnimationStart and onAnimationEnd then log
 * through GoodsEndCoverImageController's logger and set the view's in-progress flag for the stored
 * URL, first to true and then to false.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.linecorp.lineec.android.controller.goods.GoodsEndCoverImageController;
import com.linecorp.lineec.android.definition.listener.TransitionBitmapStatusListener;
import com.linecorp.lineec.android.view.ExDImageView;

import jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable;
import jp.quatenex.toybox.drawablefactory.DImageView;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;

/**
 *  Animation 시작/종료 상태를 알려주는 리스너. 이 코드는 {@link GoodsEndCoverImageController}와 결합된다.
 *
 */
public final class CoverImageAnimationListener extends TransitionBitmapStatusListener implements Animation.AnimationListener {

    String url;

    public CoverImageAnimationListener(DImageView imageView, View loadView, int fadeinDuration, String imageUrl) {
        // Passes 0 as the third argument and the caller's fadeinDuration as the fourth.
        super(imageView, loadView, 0, fadeinDuration);

        // Checked after the superclass constructor runs, on the inherited imageView field.
        // Rejecting other view types with IllegalArgumentException means the casts in the
        // animation callbacks can't throw ClassCastException.
        if (!(this.imageView instanceof ExDImageView)) {
            throw new IllegalArgumentException("imageview must be an instance of ExDImageView");
        }
        // Kept so each callback can pass the image's URL as the key to setAnimationInProgress and
        // name it in the log.
        this.url = imageUrl;
        setAnimationListener(this);
    }

    @Override
    public void onCompleteCreate(DrawableFactory owner, BitmapHolderDrawable data, boolean success) {
        super.onCompleteCreate(owner, data, success);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        GoodsEndCoverImageController.getLogger().i("Animation Start : url={0}, view={1}", this.url, this.imageView.toString());
        ((ExDImageView) this.imageView).setAnimationInProgress(this.url, true);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        GoodsEndCoverImageController.getLogger().i("Animation End : url={0}, view={1}", this.url, this.imageView.toString());
        ((ExDImageView) this.imageView).setAnimationInProgress(this.url, false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
