/*
 * After a global layout pass, stacks the layout's layer views from the top and moves the direct
 * child below them. Each layer's top margin is the summed height of the layers before it, and its
 * bottom edge is stored as a tag under menu_top. The total height goes to updateContentRect and
 * into the child's top margin, and the child's height is set to the whole layout's height.
 */
package unnamed;

import com.linecorp.lineec.android.R;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.linecorp.lineec.android.base.helper.ViewTreeObserverHelper;
import com.linecorp.lineec.android.base.util.JavaUtils;
import com.linecorp.lineec.android.base.widget.LayerViewLayout;

public final class LayerGlobalLayoutListener extends ViewTreeObserverHelper.Listener {

    final LayerViewLayout mLayout;

    public LayerGlobalLayoutListener(LayerViewLayout layout) {
        super();
        this.mLayout = layout;
    }

    @Override
    public final void onGlobalLayout() {
        JavaUtils.log("LayerViewLayout", "mGlobalLayoutListener.onGlobalLayout()");
        int menuViewHeight = 0;
        LayerViewLayout.getObserverHelper(this.mLayout).end();

        int contentHeight;
        // Example: layers of heights 40 and 60 get top margins 0 and 40 and tags 40 and 100, and
        // menuViewHeight ends at 100; with no layers it stays 0.
        for (int i = 0; i < LayerViewLayout.getLayerViews(this.mLayout).size(); ++i) {
            View fl = (View) LayerViewLayout.getLayerViews(this.mLayout).get(i);
            contentHeight = menuViewHeight;
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) fl.getLayoutParams();
            lp.topMargin = contentHeight;
            // Gravity is forced to left and top so the top margin places the layer from the
            // layout's top edge.
            lp.gravity = Gravity.LEFT | Gravity.TOP;
            fl.setLayoutParams(lp);
            contentHeight += fl.getHeight();

            menuViewHeight = contentHeight;
            // The tag holds the layer's bottom edge, meaning its top margin plus its height.
            fl.setTag(R.id.menu_top, menuViewHeight);
        }

        JavaUtils.log("LayerViewLayout", "mGlobalLayoutListener.onGlobalLayout() - menuViewHeight: {0}", menuViewHeight);
        int[] working = new int[]{0};
        LayerViewLayout.updateContentRect(LayerViewLayout.getContentRect(this.mLayout), working, menuViewHeight);

        contentHeight = this.mLayout.getHeight();
        if (LayerViewLayout.getDirectChild(this.mLayout) != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) LayerViewLayout.getDirectChild(this.mLayout).getLayoutParams();
            // The child sits below all layers plus its own extra margin; e.g. 100 + 8 = 108.
            lp.topMargin = menuViewHeight + LayerViewLayout.getChildTopMargin(this.mLayout);
            // The height is the whole layout height and is not reduced by the layers above.
            lp.height = contentHeight;
            LayerViewLayout.getDirectChild(this.mLayout).setLayoutParams(lp);
        }

    }
}
