/*
 * Implements ScrollerDelegate by casting each untyped scroller argument to OverScroller and
 * calling the matching OverScroller method, so callers can keep the scroller typed as Object.
 * Scrollers passed in must be OverScroller instances, such as those from createScroller here, or
 * the cast throws ClassCastException. getCurrVelocity returns 0 here and is left non-final;
 * VelocityOverScroller overrides it with the real velocity.
 */
package unnamed;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

/**
 * ScrollerDelegate - 被作为 {@link OverScroller} 类的代理类使用
 */
public class OverScrollerDelegate implements ScrollerDelegate {

    @Override
    public final boolean isFinished(Object scroller) {
        return ((OverScroller) scroller).isFinished();
    }

    @Override
    public final int getCurrX(Object scroller) {
        return ((OverScroller) scroller).getCurrX();
    }

    @Override
    public final int getCurrY(Object scroller) {
        return ((OverScroller) scroller).getCurrY();
    }

    /**
     * Returns 0 whatever the scroller's motion, so callers get no velocity from this class itself.
     */
    @Override
    public float getCurrVelocity(Object scroller) {
        return 0.0F;
    }

    @Override
    public final boolean computeScrollOffset(Object scroller) {
        return ((OverScroller) scroller).computeScrollOffset();
    }

    /**
     * Uses OverScroller's default duration; startScrollWithDuration takes an explicit one in
     * milliseconds.
     */
    @Override
    public final void startScroll(Object scroller, int startX, int startY, int dx, int dy) {
        ((OverScroller) scroller).startScroll(startX, startY, dx, dy);
    }

    @Override
    public final void startScrollWithDuration(Object scroller, int startX, int startY, int dx, int dy, int duration) {
        ((OverScroller) scroller).startScroll(startX, startY, dx, dy, duration);
    }

    /**
     * The fling is clamped to the given min and max bounds, with no overshoot.
     */
    @Override
    public final void fling(Object scroller, int startX, int startY, int velocityX, int velocityY,
                            int minX, int maxX, int minY, int maxY) {
        ((OverScroller) scroller).fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    /**
     * overX and overY let the fling go past the bounds by up to that distance before it springs
     * back.
     */
    @Override
    public final void flingWithOverscroll(Object scroller, int startX, int startY,
                                          int velocityX, int velocityY,
                                          int minX, int maxX, int minY, int maxY,
                                          int overX, int overY) {

        ((OverScroller) scroller).fling(startX, startY, velocityX, velocityY,
                                        minX, maxX, minY, maxY, overX, overY);
    }

    @Override
    public final void abortAnimation(Object scroller) {
        ((OverScroller) scroller).abortAnimation();
    }

    /**
     * Tells OverScroller that an edge was hit so it can bounce from startX to finalX, overshooting
     * by up to overX.
     */
    @Override
    public final void notifyHorizontalEdgeReached(Object scroller, int startX, int finalX, int overX) {
        ((OverScroller) scroller).notifyHorizontalEdgeReached(startX, finalX, overX);
    }

    @Override
    public final void notifyVerticalEdgeReached(Object scroller, int startY, int finalY, int overY) {
        ((OverScroller) scroller).notifyVerticalEdgeReached(startY, finalY, overY);
    }

    /**
     * True while OverScroller is in an overscroll phase past its bounds.
     */
    @Override
    public final boolean isOverScrolled(Object scroller) {
        return ((OverScroller) scroller).isOverScrolled();
    }

    /**
     * For a fling, this is where the scroll will stop.
     */
    @Override
    public final int getFinalX(Object scroller) {
        return ((OverScroller) scroller).getFinalX();
    }

    @Override
    public final int getFinalY(Object scroller) {
        return ((OverScroller) scroller).getFinalY();
    }

    /**
     * A null interpolator falls back to the constructor without one, which uses OverScroller's
     * default interpolator.
     */
    @Override
    public final Object createScroller(Context context, Interpolator interpolator) {
        return interpolator != null ? new OverScroller(context, interpolator)
                                    : new OverScroller(context);
    }
}
