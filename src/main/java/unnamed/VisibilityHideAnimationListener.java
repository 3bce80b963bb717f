/*
 * Drives a ViewVisibilityAnimator's hide animation: the view is set to GONE as soon as the
 * animation starts, and the animator's animation state is ended when it finishes.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.linecorp.lineec.android.helper.ViewVisibilityAnimator;

public final class VisibilityHideAnimationListener implements Animation.AnimationListener {
    final ViewVisibilityAnimator animator;

    public VisibilityHideAnimationListener(ViewVisibilityAnimator animator) {
        this.animator = animator;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // The animator may hold no view; in that case only the end step has an effect.
        if (ViewVisibilityAnimator.getView(this.animator) != null) {
            ViewVisibilityAnimator.getView(this.animator).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        ViewVisibilityAnimator.endAnimation(this.animator);
    }
}
