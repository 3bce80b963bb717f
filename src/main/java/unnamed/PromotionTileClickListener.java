/*
 * Forwards a tile click in the promotion buyer list to the adapter's tile item listener, passing
 * the view and model bound at construction.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.adapter.promotion.PromotionBuyerListAdapter;
import com.linecorp.lineec.android.data.model.promotion.PromotionSimpleModel;

public final class PromotionTileClickListener implements View.OnClickListener {
    final PromotionBuyerListAdapter adapter;
    final PromotionSimpleModel model;
    final View view;

    public PromotionTileClickListener(PromotionBuyerListAdapter adapter, View view, PromotionSimpleModel model) {
        this.adapter = adapter;
        this.view = view;
        this.model = model;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Passes the stored view, not the clicked one. The adapter's listener is not null-checked,
        // so it must be set before clicks arrive.
        this.adapter.onTileItemClickListener.onTileItemClick(this.view, this.model);
    }
}
