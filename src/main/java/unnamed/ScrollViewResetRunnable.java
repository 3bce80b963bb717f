/*
 * Runs a deferred visible-child check on the scroll view: it clears resetPending, then calls
 * detectVisibleChild.
 */
package unnamed;

import com.linecorp.lineec.android.view.VisibleChildDetectableHorizontalScrollView;

public final class ScrollViewResetRunnable
    implements Runnable
{

    public ScrollViewResetRunnable(VisibleChildDetectableHorizontalScrollView visiblechilddetectablehorizontalscrollview)
    {
        scrollView = visiblechilddetectablehorizontalscrollview;
    }

    public final void run()
    {
        // The flag is cleared before detection, so it already reads false while detectVisibleChild
        // runs.
        scrollView.resetPending = false;
        scrollView.detectVisibleChild();
    }

    final VisibleChildDetectableHorizontalScrollView scrollView;
}
