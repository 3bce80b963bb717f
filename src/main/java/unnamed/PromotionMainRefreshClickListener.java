/*
 * Passes refresh clicks to the fragment's requestUpdate. The clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.promotion.PromotionMainFragment;

public final class PromotionMainRefreshClickListener implements View.OnClickListener {

    final PromotionMainFragment fragment;

    public PromotionMainRefreshClickListener(PromotionMainFragment owner) {
        this.fragment = owner;
    }

    @Override
    public final void onClick(View v) {
        PromotionMainFragment.requestUpdate(fragment);

    }

}
