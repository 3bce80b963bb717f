/*
 * Same as OverScrollerDelegate except for getCurrVelocity, which returns the OverScroller's
 * current velocity instead of 0.
 */
package unnamed;

import android.widget.OverScroller;

/**
 * ScrollerDelegate - 被作为 {@link OverScroller} 类的代理类使用
 *
 */
public final class VelocityOverScroller extends OverScrollerDelegate {

    @Override
    public final float getCurrVelocity(Object scroller) {
        return ((OverScroller) scroller).getCurrVelocity();
    }
}
