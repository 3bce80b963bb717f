/*
 * Runnable that sets the given drag helper's drag state to 0 when run, and holds no other state.
 */
package unnamed;

import com.linecorp.lineec.android.base.replica.widget.ViewDragHelper;

public final class DragSettleRunnable implements Runnable {

    final ViewDragHelper mDragHelper;

    public DragSettleRunnable(ViewDragHelper dragHelper) {
        super();
        this.mDragHelper = dragHelper;
    }

    @Override
    public final void run() {
        mDragHelper.setDragState(0);
    }
}
