/*
 * When the reset animation ends, starts the swipe layout's scale-down animation, but only outside
 * scale mode; start and repeat events are ignored.
 */
package unnamed;

import android.view.animation.Animation;

import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe;

public final class ResetAnimationListener implements Animation.AnimationListener {

    final SwipeRefreshLayoutRe mSwipeLayout;

    public ResetAnimationListener(SwipeRefreshLayoutRe swipeLayout) {
        this.mSwipeLayout = swipeLayout;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // In scale mode, nothing further is started from here.
        if (!SwipeRefreshLayoutRe.isScaleMode(mSwipeLayout)) {
            SwipeRefreshLayoutRe.startScaleDownAnimation(this.mSwipeLayout);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
