/*
 * Moves the spinner linearly with the interpolated time, from the layout's mFrom position to a
 * target top derived from the spinner's final offset.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe;

public final class ReturnToStartAnimation extends Animation {

    final SwipeRefreshLayoutRe mSwipeLayout;

    public ReturnToStartAnimation(SwipeRefreshLayoutRe swipeLayout) {
        super();
        this.mSwipeLayout = swipeLayout;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        int targetTop;
        // Without a custom start, the target is the final offset minus the absolute original
        // offset; e.g. 64 - |-40| = 24.
        if (!SwipeRefreshLayoutRe.isCustomStart(this.mSwipeLayout)) {
            targetTop = (int) (SwipeRefreshLayoutRe.getSpinnerFinalOffset(this.mSwipeLayout) - Math.abs(mSwipeLayout.mOriginalOffsetTop));
        } else {
            targetTop = (int) SwipeRefreshLayoutRe.getSpinnerFinalOffset(this.mSwipeLayout);
        }

        // A delta from the circle's current top is passed; e.g. mFrom 0, target 24 and time 0.5
        // give 12 minus the current top.
        SwipeRefreshLayoutRe.setTargetOffsetTopAndBottom(this.mSwipeLayout,
                this.mSwipeLayout.mFrom + (int) ((float) (targetTop - this.mSwipeLayout.mFrom) * interpolatedTime) - SwipeRefreshLayoutRe.getCircleView(this.mSwipeLayout).getTop()
        , false);
    }
}
