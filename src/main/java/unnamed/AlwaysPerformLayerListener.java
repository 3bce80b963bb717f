/*
 * Layer event callback that allows layer movement in both directions, whatever the view or header
 * and footer position, and reports the visible height as the layer height.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.base.widget.LayerViewLayout;

public final class AlwaysPerformLayerListener implements LayerViewLayout.OnLayerEvent {

    @Override
    public boolean isPerformDownDirection(View v, boolean onHeader) {
        return true;
    }

    @Override
    public boolean isPerformUpDirection(View v, boolean onFooter) {
        return true;
    }

    @Override
    public int getHeight(View view, int totalHeight, int visibleHeight) {
        return visibleHeight;
    }
}
