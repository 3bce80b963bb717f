/*
 * Forwards a tile click in the promotion list to the adapter's tile item listener, passing the
 * view and model bound at construction.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.promotion.PromotionListAdapter;
import com.linecorp.lineec.android.data.model.promotion.PromotionSimpleModel;

public final class PromotionListTileClickListener implements View.OnClickListener {
    final PromotionListAdapter adapter;
    final PromotionSimpleModel model;
    final View view;

    public PromotionListTileClickListener(PromotionListAdapter adapter, View view, PromotionSimpleModel model) {
        this.adapter = adapter;
        this.view = view;
        this.model = model;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Passes the stored view rather than the clicked one. The adapter's listener is not
        // null-checked, so it must exist before any click.
        this.adapter.onTileItemClickListener.onTileItemClick(this.view, this.model);
    }
}
