/*
 * Sets the swipe layout's animation progress straight from the interpolated time, so it goes from
 * 0 at the start to 1 at the end, the reverse of ScaleDownAnimation.
 */
package unnamed;

import com.linecorp.lineec.android.R;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe;

public final class ProgressAnimation extends Animation {

    final SwipeRefreshLayoutRe mSwipeLayout;

    public ProgressAnimation(SwipeRefreshLayoutRe swipeLayout) {
        super();
        this.mSwipeLayout = swipeLayout;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        SwipeRefreshLayoutRe.setAnimationProgress(mSwipeLayout, interpolatedTime);
    }
}
