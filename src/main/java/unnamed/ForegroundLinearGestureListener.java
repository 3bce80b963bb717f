/*
 * Turns confirmed single taps and double taps on a foreground linear layout into calls on that
 * layout's event listener, if one is set.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.linecorp.lineec.android.base.view.ForegroundLinearLayout;

public final class ForegroundLinearGestureListener extends GestureDetector.SimpleOnGestureListener {

    final ForegroundLinearLayout mForegroundLayout;

    public ForegroundLinearGestureListener(ForegroundLinearLayout foregroundLayout) {
        super();
        this.mForegroundLayout = foregroundLayout;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        // The tap is consumed with true only when a listener receives it; with no listener it
        // returns false and stays unhandled.
        if (ForegroundLinearLayout.getEventListener(this.mForegroundLayout) != null) {
            ForegroundLinearLayout.getEventListener(this.mForegroundLayout).onSingleTapEvent();
            return true;
        }

        return false;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        // Double taps follow the same rule; GestureDetector does not report onSingleTapConfirmed
        // for a tap that becomes a double tap.
        if (ForegroundLinearLayout.getEventListener(this.mForegroundLayout) != null) {
            ForegroundLinearLayout.getEventListener(this.mForegroundLayout).onDoubleTapEvent();
            return true;
        }

        return false;
    }
}
