/*
 * When run, scrolls a VisibleChildDetectableHorizontalScrollView to a fixed horizontal offset and
 * always sets the vertical offset to 0.
 */
package unnamed;

import com.linecorp.lineec.android.view.VisibleChildDetectableHorizontalScrollView;

public final class ScrollToRunnable
    implements Runnable
{

    /**
     * scrollX is captured at construction, so later changes to the caller's value do not move the
     * scroll.
     */
    public ScrollToRunnable(VisibleChildDetectableHorizontalScrollView visiblechilddetectablehorizontalscrollview, int scrollX)
    {
        scrollView = visiblechilddetectablehorizontalscrollview;
        this.scrollX = scrollX;
    }

    public final void run()
    {
        scrollView.scrollTo(scrollX, 0);
    }

    final int scrollX;
    final VisibleChildDetectableHorizontalScrollView scrollView;
}
