/*
 * Passes the bound pick model to the adapter's item click listener when a pick row is clicked.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.goods.PickListAdapter;
import com.linecorp.lineec.android.data.model.goods.PickModel;

public final class PickItemClickListener implements View.OnClickListener {
    final PickListAdapter adapter;
    final PickModel model;

    public PickItemClickListener(PickListAdapter adapter, PickModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // The listener is checked at click time; with no listener the click is ignored.
        if (PickListAdapter.getItemClickListener(this.adapter) != null) {
            PickListAdapter.getItemClickListener(this.adapter).onClickPickItem(this.model);
        }
    }
}
