/*
 * Implements ScrollerDelegate on top of the plain Scroller: it creates Scroller objects and casts
 * each Object argument back to Scroller before calling it. Scroller has no overscroll, so the
 * overscroll variants drop or ignore their extra arguments and isOverScrolled always returns
 * false. getCurrVelocity always returns 0. A scroller that is not a Scroller, for example one made
 * by OverScrollerDelegate, fails the cast.
 */
package unnamed;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * ScrollerDelegate - 被作为 {@link Scroller} 类的代理类使用
 *
 * @see android.widget.OverScroller
 * @see android.widget.Scroller
 */
public final class PlatformScroller implements ScrollerDelegate {

    @Override
    public final Object createScroller(Context context, Interpolator interpolator) {
        // A null interpolator uses Scroller's own default.
        return interpolator != null ? new Scroller(context, interpolator) : new Scroller(context);
    }

    @Override
    public final boolean isFinished(Object scroller) {
        return ((Scroller) scroller).isFinished();
    }

    @Override
    public final int getCurrX(Object scroller) {
        return ((Scroller) scroller).getCurrX();
    }

    @Override
    public final int getCurrY(Object scroller) {
        return ((Scroller) scroller).getCurrY();
    }

    /**
     * Returns 0 whatever the motion, even during a fling.
     */
    @Override
    public final float getCurrVelocity(Object scroller) {
        return 0.0F;
    }

    @Override
    public final boolean computeScrollOffset(Object scroller) {
        return ((Scroller) scroller).computeScrollOffset();
    }

    /**
     * Uses Scroller's default duration; the next method passes an explicit duration in
     * milliseconds.
     */
    @Override
    public final void startScroll(Object scroller, int startX, int startY, int dx, int dy) {
        ((Scroller) scroller).startScroll(startX, startY, dx, dy);
    }

    @Override
    public final void startScrollWithDuration(Object scroller, int startX, int startY, int dx, int dy, int duration) {
        ((Scroller) scroller).startScroll(startX, startY, dx, dy, duration);
    }

    /**
     * Scroller clamps the fling to the min and max bounds.
     */
    @Override
    public final void fling(Object scroller, int startX, int startY, int velocityX, int velocityY,
                            int minX, int maxX, int minY, int maxY) {
        ((Scroller) scroller).fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    @Override
    public final void flingWithOverscroll(Object scroller, int startX, int startY,
                                          int velocityX, int velocityY,
                                          int minX, int maxX, int minY, int maxY, int overX, int overY) {
        // Scroller不支持overScroll，所以尽可能作为正常的fling进行处理吧
        ((Scroller) scroller).fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    @Override
    public final void abortAnimation(Object scroller) {
        ((Scroller) scroller).abortAnimation();
    }

    @Override
    public final void notifyHorizontalEdgeReached(Object scroller, int startX, int finalX, int overX) {
        // Scroller不支持overScroll，不需要实现该方法
    }

    @Override
    public final void notifyVerticalEdgeReached(Object scroller, int startY, int finalY, int overY) {
        // Scroller不支持overScroll，不需要实现该方法
    }

    @Override
    public final boolean isOverScrolled(Object scroller) {
        // Scroller不支持overScroll，默认返回false即可
        return false;
    }

    @Override
    public final int getFinalX(Object scroller) {
        // After a fling, this is the clamped end position.
        return ((Scroller) scroller).getFinalX();
    }

    @Override
    public final int getFinalY(Object scroller) {
        return ((Scroller) scroller).getFinalY();
    }
}
