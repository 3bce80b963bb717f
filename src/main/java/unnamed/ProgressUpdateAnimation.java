/*
 * On each frame, passes the interpolated time to moveToStart, which receives a fraction from 0 to
 * 1; scale and alpha are not touched.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe;

public final class ProgressUpdateAnimation extends Animation {

    final SwipeRefreshLayoutRe mSwipeLayout;

    public ProgressUpdateAnimation(SwipeRefreshLayoutRe swipeLayout) {
        super();
        this.mSwipeLayout = swipeLayout;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        SwipeRefreshLayoutRe.moveToStart(this.mSwipeLayout, interpolatedTime);
    }
}
