/*
 * When a swipe layout animation ends, either enters the refreshing state or takes the spinner
 * down, and in both cases records the circle view's current top as the stored target offset.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.linecorp.lineec.android.base.replica.widget.SwipeRefreshLayoutRe;

public final class RefreshAnimationListener implements Animation.AnimationListener {

    final SwipeRefreshLayoutRe mSwipeLayout;

    public RefreshAnimationListener(SwipeRefreshLayoutRe swipeLayout) {
        this.mSwipeLayout = swipeLayout;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // While refreshing, the drawable is made fully opaque (255) and started, and the refresh
        // callback fires only when the notify flag is set and a listener exists.
        if (SwipeRefreshLayoutRe.isRefreshing(this.mSwipeLayout)) {
            SwipeRefreshLayoutRe.getProgressDrawable(this.mSwipeLayout).setAlpha(255);
            SwipeRefreshLayoutRe.getProgressDrawable(this.mSwipeLayout).start();
            if (SwipeRefreshLayoutRe.shouldNotify(this.mSwipeLayout) && SwipeRefreshLayoutRe.getRefreshListener(this.mSwipeLayout) != null) {
                SwipeRefreshLayoutRe.getRefreshListener(this.mSwipeLayout).onRefresh();
            }
        } else {
            // When not refreshing, the drawable is stopped, the circle is hidden and the state is
            // reset; then either the scale goes back to 0 or the position goes back to the
            // original offset.
            SwipeRefreshLayoutRe.getProgressDrawable(this.mSwipeLayout).stop();
            SwipeRefreshLayoutRe.getCircleView(this.mSwipeLayout).setVisibility(View.GONE);
            SwipeRefreshLayoutRe.resetState(this.mSwipeLayout);
            if (SwipeRefreshLayoutRe.isScaleMode(this.mSwipeLayout)) {
                SwipeRefreshLayoutRe.setAnimationProgress(this.mSwipeLayout, 0.0F);
            } else {
                // The offset is passed as a delta; e.g. original -40 and current 60 give a move of
                // -100, landing at -40.
                SwipeRefreshLayoutRe.setTargetOffsetTopAndBottom(this.mSwipeLayout, mSwipeLayout.mOriginalOffsetTop - SwipeRefreshLayoutRe.getCurrentTargetOffsetTop(this.mSwipeLayout), true);
            }
        }

        // This runs on both branches, so the stored offset matches where the circle actually
        // ended.
        SwipeRefreshLayoutRe.setCurrentTargetOffsetTop(this.mSwipeLayout, SwipeRefreshLayoutRe.getCircleView(this.mSwipeLayout).getTop());
    }
}
