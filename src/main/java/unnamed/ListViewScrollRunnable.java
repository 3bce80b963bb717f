/*
 * When run, positions a list by pixel offset: it selects row 0, places it position pixels from the
 * top, and invalidates the view so it redraws.
 */
package unnamed;

import android.widget.ListView;

import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.linecorp.lineec.android.controller.observable.LecObservableController;

public final class ListViewScrollRunnable implements Runnable {

    final LecObservableController controller;

    final Scrollable scrollable;

    final int position;

    public ListViewScrollRunnable(LecObservableController controller, Scrollable scrollable, int position) {
        this.controller = controller;
        this.scrollable = scrollable;
        this.position = position;
    }

    /**
     * scrollable must be a ListView or the cast throws ClassCastException. A negative position is
     * passed through unchanged.
     */
    @Override
    public final void run() {
        ((ListView) scrollable).setSelectionFromTop(0, position);
        ((ListView) scrollable).invalidate();
    }
}
