/*
 * Animation listener that hides the photo detail fragment's thumbnail once the animation finishes;
 * start and repeat events do nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.linecorp.lineec.android.app.fragment.image.LecPhotoDetailEndFragment;

public final class HideAnimationListener implements Animation.AnimationListener {
    /**
     * Fragment whose thumbnail view is reached through its static getThumbImageView accessor.
     */
    final LecPhotoDetailEndFragment fragment;

    public HideAnimationListener(LecPhotoDetailEndFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Hides the thumbnail only when the animation ends, so it stays visible while
        // it animates.
        LecPhotoDetailEndFragment.getThumbImageView(fragment).setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
