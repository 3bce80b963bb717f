/*
 * When run, scrolls a scroll view vertically to a pixel offset and then invalidates it so it
 * redraws.
 */
package unnamed;

import android.widget.ScrollView;

import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.linecorp.lineec.android.controller.observable.LecObservableController;

public final class ScrollViewScrollRunnable implements Runnable {

    final LecObservableController controller;

    final Scrollable scrollable;

    final int position;

    public ScrollViewScrollRunnable(LecObservableController controller, Scrollable scrollable, int position) {
        this.controller = controller;
        this.scrollable = scrollable;
        this.position = position;
    }

    /**
     * position is used as a magnitude: -120 and 120 both scroll to y 120. scrollable must be a
     * ScrollView or the cast throws.
     */
    @Override
    public final void run() {
        ((ScrollView) scrollable).scrollTo(0, Math.abs(position));
        ((ScrollView) scrollable).invalidate();
    }
}
