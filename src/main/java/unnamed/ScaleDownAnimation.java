/*
 * Shrinks the spinner by setting the animation progress to 1 minus the interpolated time, and
 * hides the circle view once the animation reaches its end.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe;
import com.linecorp.lineec.android.util.LecLog;

public final class ScaleDownAnimation extends Animation {

    final SwipeRefreshLayoutRe mSwipeLayout;

    public ScaleDownAnimation(SwipeRefreshLayoutRe swipeLayout) {
        super();
        this.mSwipeLayout = swipeLayout;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        SwipeRefreshLayoutRe.setAnimationProgress(mSwipeLayout, 1.0F - interpolatedTime);
        // The circle is hidden only on the frame where the interpolated time reaches 1, when the
        // progress has just reached 0; earlier frames leave it visible.
        if (interpolatedTime >= 1.0F) {
            LecLog.d("SwipeRefreshLayoutReplica : startScaleDownAnimation.applyTransformation");
            SwipeRefreshLayoutRe.getCircleView(mSwipeLayout).setVisibility(View.GONE);
        }
    }
}
