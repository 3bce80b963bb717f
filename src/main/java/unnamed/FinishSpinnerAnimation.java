/*
 * Shrinks the spinner from its starting scale to zero while moving it back toward its start, with
 * both steps driven by the same interpolated time.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe;

public final class FinishSpinnerAnimation extends Animation {

    final SwipeRefreshLayoutRe mSwipeLayout;

    public FinishSpinnerAnimation(SwipeRefreshLayoutRe swipeLayout) {
        super();
        this.mSwipeLayout = swipeLayout;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear from the starting scale down to 0; e.g. starting scale 0.8 at time 0.25 gives 0.8
        // - 0.2 = 0.6.
        float scale = SwipeRefreshLayoutRe.getStartingScale(this.mSwipeLayout) + (-SwipeRefreshLayoutRe.getStartingScale(this.mSwipeLayout) * interpolatedTime);
        SwipeRefreshLayoutRe.setAnimationProgress(this.mSwipeLayout, scale);
        SwipeRefreshLayoutRe.moveToStart(this.mSwipeLayout, interpolatedTime);
    }
}
