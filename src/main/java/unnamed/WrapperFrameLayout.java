/*
 * Puts a view inside a new frame layout that takes over the view's layout params, while the view
 * fills the wrapper.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

// Wraps a view so that its own state is saved and restored without its children.
final class WrapperFrameLayout extends FrameLayout {

    /**
     * The view's params must be read before they are replaced. The view must also have no parent,
     * or addView throws IllegalStateException.
     */
    static ViewGroup wrap(View view) {
        WrapperFrameLayout wrapperFrameLayout = new WrapperFrameLayout(view.getContext());
        ViewGroup.LayoutParams originalWrapperLayoutParams = view.getLayoutParams();
        if (originalWrapperLayoutParams != null) {
            wrapperFrameLayout.setLayoutParams(originalWrapperLayoutParams);
        }
        // The old params now belong to the wrapper, so the child gets fresh FrameLayout params
        // that match the parent in both directions.
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        wrapperFrameLayout.addView(view);
        return wrapperFrameLayout;
    }

    private WrapperFrameLayout(Context context) {
        super(context);
    }

    @Override
    protected final void dispatchSaveInstanceState(SparseArray<Parcelable> sparsearray) {
        // Saves only this layout's own state, so the wrapped child and its descendants are
        // skipped.
        dispatchFreezeSelfOnly(sparsearray);
    }

    @Override
    protected final void dispatchRestoreInstanceState(SparseArray<Parcelable> sparsearray) {
        // Restores only this layout's own state, matching the save step above.
        dispatchThawSelfOnly(sparsearray);
    }
}
