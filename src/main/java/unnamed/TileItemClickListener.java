/*
 * Forwards a click to the adapter's tile item listener, passing the view and item captured at
 * construction rather than the View that onClick receives.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.BaseTileAdapter;

public final class TileItemClickListener implements View.OnClickListener {
    final BaseTileAdapter adapter;
    final View view;
    final Object item;

    public
    TileItemClickListener(BaseTileAdapter adapter, View view, Object item) {
        this.adapter = adapter;
        this.view = view;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        this.adapter.getOnTileItemClickListener().onTileItemClick(this.view, this.item);
    }
}
