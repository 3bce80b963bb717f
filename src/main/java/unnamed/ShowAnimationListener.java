/*
 * Finishes a ViewVisibilityAnimator's show animation: when the animation ends, it ends the
 * animator's animation state and then makes the animator's view visible.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.linecorp.lineec.android.helper.ViewVisibilityAnimator;

public final class ShowAnimationListener implements Animation.AnimationListener {
    final ViewVisibilityAnimator animator;

    public ShowAnimationListener(ViewVisibilityAnimator animator) {
        this.animator = animator;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        ViewVisibilityAnimator.endAnimation(this.animator);
        // The animator may hold no view; in that case only the animation state is ended.
        if (ViewVisibilityAnimator.getView(this.animator) != null) {
            ViewVisibilityAnimator.getView(this.animator).setVisibility(View.VISIBLE);
        }
    }
}
